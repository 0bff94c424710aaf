/*
 * Shows a message as a short toast; call it from a thread with a Looper.
 */
package com.valmefen.jobexpress.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具
 * */
public class SuperToastUtils {
	public static void showShort(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
