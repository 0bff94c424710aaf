/*
 * 替身(stand-in): 外部HTTP库chonwhite的请求包, 没有仓库提供它; 只有ActionCompanyLogin用到的部分。
 */
package chonwhite.operation;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public abstract class BasePacket {
	public List<NameValuePair> mParams = new ArrayList<NameValuePair>();

	public BasePacket(boolean needToken, int id, String url) {
	}

	public abstract void encodeKVs();
}
