/*
 * Passes an info-level message with its tag straight to Android's Log.
 */
package com.valmefen.jobexpress.util;

import android.util.Log;

/**
 * 日志工具
 * */
public class LoggerUtil {
	public static void LogI(String tag, String msg) {
		Log.i(tag, msg);
	}
}
