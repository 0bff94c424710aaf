/*
 * 替身(stand-in): afinal的请求回调, 没有仓库提供afinal。
 */
package net.tsz.afinal.http;

public class AjaxCallBack<T> {
	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
