/*
 * Shared instance that reports the device's Android API level as text, e.g. "19".
 */
package com.valmefen.jobexpress.util;

import android.os.Build;

/**
 * 系统信息
 * */
public class SystemUtil {
	private static SystemUtil mInstance = new SystemUtil();

	public static SystemUtil getInstance() {
		return mInstance;
	}

	public String getSdkVers() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}
}
