/*
 * Builds the company login request and turns its JSON reply into a login result.
 * CompanyLoginPacket keeps the credentials and device data given to its constructor. Its encodeKVs
 * later turns them into form pairs on the inherited mParams list. CompanyLoginHandler reads the
 * reply as one flat JSON object and wraps the token and user fields in a LoginResultEntity.
 */
package com.valmefen.jobexpress.net.action;

import android.os.Build;

import chonwhite.httpoperation.AbsHandleable;
import chonwhite.httpoperation.HandledResult;
import chonwhite.operation.BasePacket;

import com.valmefen.jobexpress.entity.LoginResultEntity;
import com.valmefen.jobexpress.entity.UserLogin;
import com.valmefen.jobexpress.entity.UserTop;
import com.valmefen.jobexpress.enums.UType;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业登录
 * */
public class ActionCompanyLogin {
	
	public static class CompanyLoginPacket extends BasePacket {
		
		private String mDomain;
		private String mAccount;
		private String mPasswrod;
		private String mDeviceId;
		private String mVersion;

		public CompanyLoginPacket(String domain, String account, String password, String deviceId, String version) {
			// The request targets api4/auth/login; the other two arguments go to BasePacket
			// unchanged.
			super(false, 1010, "api4/auth/login");
			mDomain = domain;
			mAccount = account;
			mPasswrod = password;
			mDeviceId = deviceId;
			mVersion = version;
		}
		/**
		 * 置必要参数
		 * */
		@Override
		public void encodeKVs() {
			// Pairs are appended in this fixed order: dtoken and vtype carry the device id and
			// version from the constructor, otype the running Android release, and utype the
			// company user type code.
			mParams.add(new BasicNameValuePair("domain", mDomain));
			mParams.add(new BasicNameValuePair("username", mAccount));
			mParams.add(new BasicNameValuePair("password", mPasswrod));
			mParams.add(new BasicNameValuePair("login", "true"));
			mParams.add(new BasicNameValuePair("client_id", "YOUR_CLIENT_ID"));
			mParams.add(new BasicNameValuePair("client_secret", "YOUR_CLIENT_SECRET"));
			mParams.add(new BasicNameValuePair("submit","true"));
			mParams.add(new BasicNameValuePair("dtype","android"));
			mParams.add(new BasicNameValuePair("otype",Build.VERSION.RELEASE));
			mParams.add(new BasicNameValuePair("ptype","PushDroid"));
			mParams.add(new BasicNameValuePair("dtoken",mDeviceId));
			mParams.add(new BasicNameValuePair("vtype",mVersion));
			mParams.add(new BasicNameValuePair("utype",UType.COMPANY.getCode()));
		}
	}
	
	public static class CompanyLoginHandler extends AbsHandleable {
		private static final String TAG = "CompanyLoginHandler";

		public CompanyLoginHandler() {
		}

		@Override
		public HandledResult handle2(String result) {
			HandledResult handledResult;
			try {
				// Every field read below is required: a missing key or an unparsable reply throws
				// JSONException, and the catch then returns a result whose three parts are all
				// null.
				JSONObject jobject = new JSONObject(result);
				// 第一个参数为登录令牌信息
				// 第二个data 这里没有返回
				// 第三个用户基本信息，我们需要得到
				UserTop userTop = new UserTop();
				userTop.setRealname(jobject.getString("realname"));
				userTop.setSchool(jobject.getString("school"));
				UserLogin userLogin = new UserLogin();
				userLogin.setAccess_token(jobject.getString("access_token"));
				userLogin.setToken_type(jobject.getString("token_type"));
				userLogin.setRefresh_token(jobject.getString("refresh_token"));
				// expires_in must be numeric; a non-number value makes getInt throw, which leads
				// to the same empty result.
				userLogin.setExpires_in(jobject.getInt("expires_in"));
				userLogin.setScope(jobject.getString("scope"));

				// Only the first and third slots of LoginResultEntity are filled, and the first
				// two HandledResult arguments are null on both success and failure.
				handledResult = new HandledResult(null, null, new LoginResultEntity(userLogin, null, userTop));
			} catch (JSONException e) {
				e.printStackTrace();
				handledResult = new HandledResult(null, null, null);
			}
			return handledResult;
		}
	}
}
