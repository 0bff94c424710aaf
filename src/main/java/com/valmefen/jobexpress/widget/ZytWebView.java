/*
 * A WebView that lets its page take or pick a photo, upload it and get the uploaded address back,
 * and that lets the page log the user out. init registers this view as the listener of a
 * JavaScriptCallJava bridge. A chooseImage call from the page stores the upload address and name,
 * then shows a camera or album popup on the UI thread. The chosen or captured file comes back
 * through onActivityResult, which calls uploadImage. On success, uploadImage calls a JavaScript
 * function in the page with the server's filename. The fields uploadAddress, name, outImage and
 * imageUri are shared across these steps, so each result uses the values set by the latest
 * request.
 */
package com.valmefen.jobexpress.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.valmefen.jobexpress.MApplication;
import com.valmefen.jobexpress.R;
import com.valmefen.jobexpress.data.Preference.PreferenceUser;
import com.valmefen.jobexpress.page.global.JavaScriptCallJava;
import com.valmefen.jobexpress.util.LoggerUtil;
import com.valmefen.jobexpress.util.SuperToastUtils;
import com.valmefen.jobexpress.util.SystemUtil;
import com.valmefen.jobexpress.util.UriToPathUtil;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义webview
 * 
 *
 */
public class ZytWebView extends AdvancedWebView implements
		JavaScriptCallJava.JsCallJavaListener {
	private static final String TAG = "ZytWebView";
	/**
	 * Request codes that onActivityResult uses to tell a camera result from an album result.
	 */
	private static final int REQ_PHOTOTAKE = 1001;
	private static final int REQ_PHOTOZOOM = 1002;
	/**
	 * Shown before each upload and dismissed on success, on failure or when the file cannot be
	 * opened.
	 */
	ProgressDialog progressDialog;
	private SimpleDateFormat format;
	private Context ctx;// 上下文对象
	private PopupWindow popWindow;
	private File outImage;// 拍照作为存储的文件对象,方便对它进行传参
	private Uri imageUri; // 图片URL路径
	private String uploadAddress;// 拍照或者相册选取上传的地址
	private String photoSavePath;// 预先定义好的照片存储路径
	/**
	 * Second string from the page's chooseImage call, sent back unchanged with the uploaded
	 * address.
	 */
	private String name;

	public ZytWebView(Context context) {
		super(context);
		ctx = context;
		init();
	}

	public ZytWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ctx = context;
		init();
	}

	private void init() {
		format = new SimpleDateFormat("yyyyMMddHHmmss");
		progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("请稍等,正在处理");
		// Captured photos are saved in the public DCIM directory, which the media scan in
		// onActivityResult then makes visible to the gallery.
		photoSavePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
		getSettings().setUserAgentString("androidjysdclient");
		JavaScriptCallJava javaScriptCallJava = new JavaScriptCallJava(this);
		// 将JavaScriptCallJava的实例注册为js的对象JavaScriptCallJava
		addJavascriptInterface(javaScriptCallJava, "JavaScriptCallJava");
	}

	private void showPopupWindow(View parent) {
		// The popup is inflated and wired only once and then reused, while the settings below are
		// applied again on every show.
		if (popWindow == null) {
			View view = LayoutInflater.from(ctx).inflate(R.layout.pop_select_photo, null);
			popWindow = new PopupWindow(view,	LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,true);
			initPop(view);
		}
		popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setBackgroundDrawable(new BitmapDrawable()); // 响应返回键必须的语句。
		popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	public void initPop(View view) {
		TextView photograph = view.findViewById(R.id.photograph);
		TextView albums = view.findViewById(R.id.albums);
		LinearLayout cancel = view.findViewById(R.id.cancel);
		photograph.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popWindow.dismiss();
				// The file name is the time to the second, as yyyyMMddHHmmss, so two shots in the
				// same second share one file, which is deleted and recreated before the camera
				// writes to it.
				Date date = new Date(System.currentTimeMillis());
				// 格式化输出
				String photoSaveName = format.format(date);
				// 图片的路径
				outImage = new File(photoSavePath, photoSaveName + ".jpg");
				try {
					if (outImage.exists()) {
						outImage.delete();
					}
					outImage.createNewFile();
					// 生成图片URL路径
					imageUri = Uri.fromFile(outImage);
					Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					openCameraIntent.putExtra("orientation", 0);
					openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					// The camera writes to imageUri, and outImage stays in the field so that
					// onActivityResult uploads that same file.
					mActivity.get().startActivityForResult(openCameraIntent, REQ_PHOTOTAKE);
				} catch (IOException e) {
					// If the file cannot be created, the camera is not started and the page is not
					// told.
					e.printStackTrace();
				}
			}
		});
		albums.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popWindow.dismiss();
				// 激活系统图库，选择一张图片
				Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
				openAlbumIntent.setType("image/*");
				// Album picks come back with REQ_PHOTOZOOM, and onActivityResult turns the chosen
				// content Uri into a file path.
				mActivity.get().startActivityForResult(Intent.createChooser(openAlbumIntent, "选择图片"), REQ_PHOTOZOOM);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popWindow.dismiss();
			}
		});
	}

	@Override
	public void callback(int action, String... params) {
		switch (action) {
		// The call is dropped without notice unless the address host equals the host of the
		// home_page resource; an address without a host fails too, because getHost returns null.
		case JavaScriptCallJava.ACTION_CHOOSE_IMAGE:// 选择照片
			// 令牌只发给首页的主机
			if (!Uri.parse(ctx.getString(R.string.home_page)).getHost().equals(Uri.parse(params[0]).getHost())) {
				break;
			}
			// uploadImage and its JavaScript callback read these fields later, so a newer
			// chooseImage call replaces them even while an earlier upload is pending.
			this.uploadAddress = params[0];
			this.name = params[1];
			// 在主线程显示弹窗
			post(new Runnable() {
				@Override
				public void run() {
					showPopupWindow(ZytWebView.this);
				}
			});
			break;
		// Any other action code only shows a toast.
		default:
			Toast.makeText(ctx, "没有预先定义好函数,调用出错", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	public void quit() {
		// Logout clears stored private data and the push registration first, then restarts the app
		// from its launch activity, with this class name in the from extra.
		MApplication.getInstace().clearPrivateData();
		MiPushClient.clearNotification(getContext());
		MiPushClient.unregisterPush(getContext());
		Intent i = getContext().getPackageManager()
							   .getLaunchIntentForPackage(getContext().getPackageName());  
		i.putExtra("from", this.getClass().getName());
		// On HONEYCOMB and later, NEW_TASK with CLEAR_TASK discards the whole existing task; older
		// releases use CLEAR_TOP instead.
		if (Integer.parseInt(SystemUtil.getInstance().getSdkVers()) >= Build.VERSION_CODES.HONEYCOMB) {
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		} else {
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		getContext().startActivity(i);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQ_PHOTOZOOM) {
			if (resultCode == Activity.RESULT_OK) {
				Uri uri = data.getData();
				String imagePath = UriToPathUtil.getInstance().getImageAbsolutePath(mActivity.get(), uri);
				progressDialog.show();
				uploadImage(new File(imagePath));
			} else {
				SuperToastUtils.showShort(ctx,"对不起,选择图片失败");
			}

		} else if (requestCode == REQ_PHOTOTAKE) {
			if (resultCode == Activity.RESULT_OK) {
				// 通知媒体库扫描新拍的照片
				Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				intentBc.setData(imageUri);
				ctx.sendBroadcast(intentBc);
				// The result Intent is not read; the upload uses outImage, the file created before
				// the camera was launched.
				progressDialog.show();
				uploadImage(outImage);
			} else {
				SuperToastUtils.showShort(ctx, "对不起,拍照选择图片失败");
			}
		}
	};

	// 转义字符串,以便安全地放入js单引号字符串中
	private static String escapeJs(String value) {
		// The backslash is doubled first, so the backslashes added later for quotes and line
		// breaks are not doubled again: a'b becomes a\'b. null stays null, which the caller's
		// concatenation turns into the text null.
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	public void uploadImage(final File outImage) {
		try {
			AjaxParams params = new AjaxParams();
			params.put("submit", "true");
			params.put("filename", outImage);
			// The target is the uploadAddress from the last chooseImage call, followed by
			// /access_token/ and the stored access token; the file goes in the filename form
			// field.
			MApplication.getInstace().getFinalHttp().post(uploadAddress + "/access_token/"+ PreferenceUser.getInstace().getAccessToken(ctx),
			 												params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String result) {
					progressDialog.dismiss();
					try {
						JSONObject jobject = new JSONObject(result);
						final String imageAddress = jobject.getString("filename");
						LoggerUtil.LogI(TAG, "imageAddress:" + imageAddress);
						post(new Runnable() {
							@Override
							public void run() {
								// The page's jysdAndroidClientFileUploadCallback receives the
								// server's filename and the name from chooseImage, both escaped
								// for single-quoted JavaScript strings.
								loadUrl("javascript:jysdAndroidClientFileUploadCallback('"+ escapeJs(imageAddress) + "','"+ escapeJs(name) + "')");
							}
						});
					} catch (JSONException e) {
						// A reply without filename is only logged, and the page is not called
						// back.
						e.printStackTrace();
					}

				}
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					progressDialog.dismiss();
				}

			});
		} catch (FileNotFoundException e) {
			// This is reached when AjaxParams cannot open the file, and the dialog shown by the
			// caller is closed here.
			e.printStackTrace();
			progressDialog.dismiss();
		}
			
	}

}
