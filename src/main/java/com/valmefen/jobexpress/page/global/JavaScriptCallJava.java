/*
 * Bridge object exposed to page JavaScript. chooseImage and quit forward to the listener given at
 * construction. chooseImage tags its two strings with ACTION_CHOOSE_IMAGE so that one callback can
 * tell actions apart.
 */
package com.valmefen.jobexpress.page.global;

import android.webkit.JavascriptInterface;

/**
 * 用于webview之间的交互控制
 * 
 *
 */
public class JavaScriptCallJava {
	public final static int ACTION_CHOOSE_IMAGE = 1;

	private JsCallJavaListener jsCallJavaListener;
	
	public JavaScriptCallJava(JsCallJavaListener l){
		jsCallJavaListener = l;
	}
	
	//提供给js自由选择向java发送的参数
	@JavascriptInterface
	public void chooseImage(String uploadAddress,String positionName){ 
		jsCallJavaListener.callback(ACTION_CHOOSE_IMAGE,uploadAddress,positionName);
	}
	@JavascriptInterface
	public void quit(){
	    jsCallJavaListener.quit();
	}
	
	public interface JsCallJavaListener{
		public void callback(int action, String ... params);
		//退出
		public void quit();
	}
}
