/*
 * 替身(stand-in): 小米推送SDK, 没有仓库提供它, 这里也没有推送服务器。
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Empty here; the Xiaomi push SDK clears the app's push notifications and unregisters its push.
 */
public class MiPushClient {
	public static void clearNotification(Context context) {
	}

	public static void unregisterPush(Context context) {
	}
}
