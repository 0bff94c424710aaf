/*
 * Launch screen whose whole content is one ZytWebView loading the home_page string resource; it
 * passes every activity result on to that view so a page's image pick gets its answer.
 */
package com.valmefen.jobexpress.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valmefen.jobexpress.R;
import com.valmefen.jobexpress.widget.ZytWebView;

/**
 * 启动页面,显示网站首页
 * */
public class MainActivity extends Activity {
	private ZytWebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWebView = new ZytWebView(this);
		setContentView(mWebView);
		mWebView.loadUrl(getString(R.string.home_page));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forwarding, a picked photo would never reach the view for upload.
		mWebView.onActivityResult(requestCode, resultCode, data);
	}
}
