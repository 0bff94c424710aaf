/*
 * Keeps the running Application in a static field when the system creates it, so other code
 * reaches one shared FinalHttp client through getInstace(), and wipes the logged-in user's
 * preferences on request.
 */
package com.valmefen.jobexpress;

import android.app.Application;

import com.valmefen.jobexpress.data.Preference.PreferenceUser;

import net.tsz.afinal.FinalHttp;

/**
 * 应用入口
 * */
public class MApplication extends Application {
	private static MApplication mInstance;
	private FinalHttp mFinalHttp;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		mFinalHttp = new FinalHttp();
	}

	public static MApplication getInstace() {
		return mInstance;
	}

	public FinalHttp getFinalHttp() {
		return mFinalHttp;
	}

	/**
	 * 清除登录用户的数据
	 * */
	public void clearPrivateData() {
		// commit() writes synchronously, so a read right after this already sees the emptied file.
		getSharedPreferences(PreferenceUser.NAME, MODE_PRIVATE).edit().clear().commit();
	}
}
