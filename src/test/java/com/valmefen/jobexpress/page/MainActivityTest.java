/*
 * Starts the app as the launcher would and checks that its first screen loads the home page;
 * launch() and webView() are shared with ZytWebViewTest.
 */
package com.valmefen.jobexpress.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.valmefen.jobexpress.widget.ZytWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** 像系统一样按清单的启动入口启动应用 */
	public static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The Activity class comes from the manifest's launch intent rather than being named, so a
		// changed launcher entry shows up here; setup() drives it through create, start and
		// resume.
		return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
	}

	public static ZytWebView webView(Activity activity) {
		// Relies on the WebView being the only child of the content frame, as MainActivity sets it
		// as the whole content view.
		return (ZytWebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void startShowsHomePage() throws Exception {
		ZytWebView webView = webView(launch());
		// The home_page resource must point at this local address when the tests run.
		assertEquals("http://127.0.0.1:8080/", shadowOf(webView).getLastLoadedUrl());
	}
}
