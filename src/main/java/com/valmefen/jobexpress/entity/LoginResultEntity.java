/*
 * Pairs the token data of a login answer with the user's name and school; the constructor's middle
 * data argument is dropped, not stored.
 */
package com.valmefen.jobexpress.entity;

/**
 * 登录结果: 令牌信息, data, 用户基本信息
 * */
public class LoginResultEntity {
	private UserLogin userLogin;
	private UserTop userTop;

	public LoginResultEntity(UserLogin userLogin, Object data, UserTop userTop) {
		this.userLogin = userLogin;
		this.userTop = userTop;
	}

	public UserLogin getUserLogin() {
		return userLogin;
	}

	public UserTop getUserTop() {
		return userTop;
	}
}
