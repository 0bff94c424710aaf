/*
 * Reads the logged-in user's access token from the private preferences file named by
 * PreferenceUser.NAME.
 */
package com.valmefen.jobexpress.data;

import android.content.Context;

/**
 * 本地存储
 * */
public class Preference {

	/**
	 * 登录用户的数据
	 * */
	public static class PreferenceUser {
		public static final String NAME = "user";
		private static PreferenceUser mInstance = new PreferenceUser();

		public static PreferenceUser getInstace() {
			return mInstance;
		}

		public String getAccessToken(Context context) {
			// Gives an empty string, not null, when no token was saved or the file was cleared.
			return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString("access_token", "");
		}
	}
}
