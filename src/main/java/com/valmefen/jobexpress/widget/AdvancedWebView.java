/*
 * WebView base that turns on JavaScript and, when built with an Activity, holds it only weakly so
 * the view does not keep the Activity from being collected; onActivityResult does nothing here,
 * for subclasses to fill in.
 */
package com.valmefen.jobexpress.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * webview基类
 * */
public class AdvancedWebView extends WebView {
	/**
	 * Stays null for a non-Activity context, so subclasses must check it.
	 */
	protected WeakReference<Activity> mActivity;

	public AdvancedWebView(Context context) {
		super(context);
		init(context);
	}

	public AdvancedWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		if (context instanceof Activity) {
			mActivity = new WeakReference<Activity>((Activity) context);
		}
		getSettings().setJavaScriptEnabled(true);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
