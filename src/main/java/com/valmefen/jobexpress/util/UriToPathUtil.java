/*
 * Turns an image Uri into a file path: file Uris give their path directly, others are looked up in
 * the MediaStore DATA column through the content resolver.
 */
package com.valmefen.jobexpress.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 把图片的Uri转为文件路径
 * */
public class UriToPathUtil {
	private static UriToPathUtil mInstance = new UriToPathUtil();

	public static UriToPathUtil getInstance() {
		return mInstance;
	}

	public String getImageAbsolutePath(Context context, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return "";
		}
		try {
			// Empty string when there is no row or DATA is null; the cursor is closed on every
			// path.
			return cursor.moveToFirst() && cursor.getString(0) != null ? cursor.getString(0) : "";
		} finally {
			cursor.close();
		}
	}
}
