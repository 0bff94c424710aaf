/*
 * 替身(stand-in): afinal的HTTP客户端, 没有仓库提供afinal; 用HttpURLConnection在后台线程发送, 在主线程回调。
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class FinalHttp {
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public void post(final String url, final AjaxParams params, final AjaxCallBack<String> callBack) {
		new Thread() {
			private int mCode;
			private String mBody;
			private Throwable mError;

			@Override
			public void run() {
				try {
					String boundary = "----afinal" + System.currentTimeMillis();
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setDoOutput(true);
					// This stub always sends multipart/form-data, whereas afinal sends a
					// url-encoded form when no file was put.
					conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
					OutputStream out = conn.getOutputStream();
					params.writeTo(out, boundary);
					out.close();
					mCode = conn.getResponseCode();
					mBody = new String(conn.getInputStream().readAllBytes(), "UTF-8");
				} catch (Exception e) {
					mError = e;
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (mError == null) {
							callBack.onSuccess(mBody);
						} else {
							callBack.onFailure(mError, mCode, mError.toString());
						}
					}
				});
			}
		}.start();
	}
}
