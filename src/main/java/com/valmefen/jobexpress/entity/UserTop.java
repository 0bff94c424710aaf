/*
 * Holds the user's real name and school from a login answer; both stay null until set.
 */
package com.valmefen.jobexpress.entity;

/**
 * 用户基本信息
 * */
public class UserTop {
	private String realname;
	private String school;

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}
}
