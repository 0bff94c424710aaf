/*
 * 替身(stand-in): afinal的请求参数, 没有仓库提供afinal; 写成multipart/form-data。
 */
package net.tsz.afinal.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {
	private Map<String, Object> mParams = new LinkedHashMap<String, Object>();

	public void put(String key, String value) {
		mParams.put(key, value);
	}

	public void put(String key, File file) throws FileNotFoundException {
		if (!file.isFile()) {
			throw new FileNotFoundException(file.getPath());
		}
		mParams.put(key, file);
	}

	public void writeTo(OutputStream out, String boundary) throws IOException {
		for (Map.Entry<String, Object> e : mParams.entrySet()) {
			Object value = e.getValue();
			boolean isFile = value instanceof File;
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ (isFile ? "\"; filename=\"" + ((File) value).getName() : "") + "\"\r\n\r\n").getBytes("UTF-8"));
			out.write(isFile ? Files.readAllBytes(((File) value).toPath()) : ((String) value).getBytes("UTF-8"));
			out.write("\r\n".getBytes());
		}
		out.write(("--" + boundary + "--\r\n").getBytes());
	}
}
