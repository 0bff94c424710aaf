/*
 * Gives the company user type a code made from LoginItem.LOGIN_COMPANY's item id as text, read
 * through getCode().
 */
package com.valmefen.jobexpress.enums;

import com.valmefen.jobexpress.entity.other.LoginItem;

/**
 * 用户类型
 * */
public enum UType {
	COMPANY(String.valueOf(LoginItem.LOGIN_COMPANY.getItemId()));

	private String code;

	private UType(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
