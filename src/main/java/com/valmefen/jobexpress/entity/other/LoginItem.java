/*
 * Fixed entries of the login page, each pairing a numeric id from 0 to 3 with its display label.
 */
package com.valmefen.jobexpress.entity.other;

/**
 * 登陆页面的条目
 * */
public enum LoginItem {
	GET_PASSWORD(0, "找回密码"),
	LOGIN_STUDENT(1, "学生登录"),
	LOGIN_TEACTHER(2, "教师登录"),
	LOGIN_COMPANY(3, "企业登录");
	
	private int itemId;
	private String itemName;
	
	private LoginItem(int i, String name){
		itemId = i;
		itemName = name;
	}
	
	public int getItemId(){
		return itemId;
	}
	
	public String getItemName(){
		return itemName;
	}
}
