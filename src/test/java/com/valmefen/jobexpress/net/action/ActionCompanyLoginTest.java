/*
 * Checks the company login request and its answer under Robolectric: the packet's form must start
 * with domain, username and password and end with dtoken, vtype and a utype of 3, and the handler
 * must turn a flat JSON answer into a LoginResultEntity.
 */
package com.valmefen.jobexpress.net.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valmefen.jobexpress.entity.LoginResultEntity;
import com.valmefen.jobexpress.entity.UserLogin;
import com.valmefen.jobexpress.net.action.ActionCompanyLogin.CompanyLoginHandler;
import com.valmefen.jobexpress.net.action.ActionCompanyLogin.CompanyLoginPacket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionCompanyLoginTest {
	/**
	 * Token and user fields share one flat object with single-quoted keys.
	 */
	private static final String ANSWER = "{'access_token':'at','token_type':'Bearer','refresh_token':'rt','expires_in':3600,'scope':'s','realname':'张三','school':'某大学'}";

	@Test
	public void packetCarriesLoginForm() {
		CompanyLoginPacket packet = new CompanyLoginPacket("d.cn", "acc", "pw", "dev", "1.2");
		packet.encodeKVs();
		String form = packet.mParams.toString();
		// Only both ends of the form are checked, so other fields may sit between password and
		// dtoken.
		assertTrue(form, form.startsWith("[domain=d.cn, username=acc, password=pw,") && form.endsWith("dtoken=dev, vtype=1.2, utype=3]"));
	}

	@Test
	public void answerGivesLoginResult() {
		// handle2 puts the entity in obj3 of the HandledResult.
		LoginResultEntity entity = (LoginResultEntity) new CompanyLoginHandler().handle2(ANSWER).obj3;
		UserLogin login = entity.getUserLogin();
		assertEquals("at Bearer rt 3600 s 张三 某大学", login.getAccess_token() + " " + login.getToken_type() + " " + login.getRefresh_token() + " "
				+ login.getExpires_in() + " " + login.getScope() + " " + entity.getUserTop().getRealname() + " " + entity.getUserTop().getSchool());
		// Renaming the school key makes obj3 null, so an answer without school is refused as a
		// whole.
		assertNull(new CompanyLoginHandler().handle2(ANSWER.replace("'school'", "'other'")).obj3);
	}
}
