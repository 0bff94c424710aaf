/*
 * Drives ZytWebView's page-to-Java bridge end to end with a local HttpServer on a free port
 * playing the upload server, which records each request's path and body and answers with a JSON
 * filename built from the uploaded part's name. setUp launches the app, saves a token and takes
 * the JavaScriptCallJava object the view registered. choose() asks for an image from a background
 * thread and clicks a popup item, and assertUploaded waits until the view runs the page's
 * callback. Other tests cover a cancelled pick, an unknown callback code, a foreign host and
 * quitting.
 */
package com.valmefen.jobexpress.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SearchRecentSuggestionsProvider;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.sun.net.httpserver.HttpServer;
import com.valmefen.jobexpress.R;
import com.valmefen.jobexpress.data.Preference.PreferenceUser;
import com.valmefen.jobexpress.page.MainActivity;
import com.valmefen.jobexpress.page.MainActivityTest;
import com.valmefen.jobexpress.page.global.JavaScriptCallJava;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZytWebViewTest {
	private HttpServer mServer;
	/**
	 * Set on the server thread; null until a request arrives, which the cancel test relies on.
	 */
	private String mPath;
	private String mBody;
	private Activity mActivity;
	private ZytWebView mWebView;
	private JavaScriptCallJava mJs;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port; choose() reads it back from getAddress().
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/", exchange -> {
			mBody = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			mPath = exchange.getRequestURI().getPath();
			Matcher m = Pattern.compile("filename=\"(.+?)\"").matcher(mBody);
			m.find();
			// find() must match, or group(1) throws; e.g. a part named pic.jpg gives
			// {"filename":"/img/pic.jpg"}.
			byte[] answer = ("{\"filename\":\"/img/" + m.group(1) + "\"}").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		mServer.start();
		mActivity = MainActivityTest.launch();
		// The upload path check expects this token as /upload/access_token/tk.
		mActivity.getSharedPreferences(PreferenceUser.NAME, 0).edit().putString("access_token", "tk").commit();
		mWebView = MainActivityTest.webView(mActivity);
		// Pages reach the bridge under the name JavaScriptCallJava.
		mJs = (JavaScriptCallJava) shadowOf(mWebView).getJavascriptInterface("JavaScriptCallJava");
	}

	@After
	public void tearDown() {
		// Frees the port between tests.
		mServer.stop(0);
	}

	/** 网页在JavaBridge线程上调用chooseImage, 在弹窗里点击一项, 返回启动的页面 */
	private Intent choose(int item) throws Exception {
		// chooseImage runs on its own thread, as a page's bridge call would; get() waits for it
		// and rethrows anything it threw.
		FutureTask<Void> bridge = new FutureTask<>(() -> mJs.chooseImage("http://127.0.0.1:" + mServer.getAddress().getPort() + "/upload", "it's"), null);
		new Thread(bridge).start();
		bridge.get();
		// Runs what was posted to the main looper, so the popup is shown before the click.
		shadowOf(Looper.getMainLooper()).idle();
		// item is R.id.albums or R.id.photograph in the popup's content view.
		shadowOf(mActivity.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
		// The click must start an activity for result; its intent is what each test answers.
		return shadowOf(mActivity).getNextStartedActivityForResult().intent;
	}

	private void assertUploaded(String fileName) throws Exception {
		// Polls up to 100 times at 50 ms, about 5 seconds, until the view loads a javascript: URL;
		// idle() runs the callback posted to the main thread.
		for (int i = 0; i < 100 && !shadowOf(mWebView).getLastLoadedUrl().startsWith("javascript:"); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("/upload/access_token/tk", mPath);
		// The multipart body must hold a submit part with value true and the file bytes.
		assertTrue(mBody.contains("\"submit\"\r\n\r\ntrue") && mBody.contains("photo-data"));
		// The second chooseImage argument comes back inside single quotes with its quote escaped,
		// it's becoming it\'s.
		assertEquals("javascript:jysdAndroidClientFileUploadCallback('/img/" + fileName + "','it\\'s')", shadowOf(mWebView).getLastLoadedUrl());
	}

	@Test
	public void albumPhotoIsUploaded() throws Exception {
		File photo = new File(mActivity.getCacheDir(), "pic.jpg");
		Files.write(photo.toPath(), "photo-data".getBytes());
		// The album answer carries a file Uri to the photo as its data.
		shadowOf(mActivity).receiveResult(choose(R.id.albums), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertUploaded("pic.jpg");
	}

	/** 设备的媒体库: 扫描拍照的文件, 返回它的Uri */
	public static class MediaScanner extends SearchRecentSuggestionsProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}
	}

	@Test
	public void cameraPhotoIsUploaded() throws Exception {
		// Registers MediaScanner under the MediaStore authority for this test.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		// The public DCIM folder must exist before the camera item is chosen.
		Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();
		Intent camera = choose(R.id.photograph);
		// The camera intent names its output file in EXTRA_OUTPUT; the test writes the photo there
		// as a camera would.
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Files.write(photo.toPath(), "photo-data".getBytes());
		// A camera answer brings no data intent, so the photo can only be found through the
		// EXTRA_OUTPUT path.
		shadowOf(mActivity).receiveResult(camera, Activity.RESULT_OK, null);
		assertUploaded(photo.getName());
	}

	@Test
	public void failedPickAndUnknownActionShowToasts() throws Exception {
		// A cancelled pick shows the failure toast and sends nothing, so mPath stays null.
		shadowOf(mActivity).receiveResult(choose(R.id.albums), Activity.RESULT_CANCELED, null);
		assertEquals("对不起,选择图片失败", ShadowToast.getTextOfLatestToast());
		assertNull(mPath);
		// A code no action is defined for shows the other toast.
		mWebView.callback(0);
		assertEquals("没有预先定义好函数,调用出错", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void otherHostGetsNoPopup() {
		// Called on the test thread; localhost is refused although it names the same machine as
		// 127.0.0.1.
		mJs.chooseImage("http://localhost/upload", "x");
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(mActivity.getApplication()).getLatestPopupWindow());
	}

	@Test
	public void quitClearsUserAndRestarts() {
		// quit must empty the token, start MainActivity in a new cleared task and name ZytWebView
		// in the from extra.
		mJs.quit();
		assertEquals("", PreferenceUser.getInstace().getAccessToken(mActivity));
		Intent restart = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
		assertEquals(ZytWebView.class.getName(), restart.getStringExtra("from"));
	}
}
