/*
 * 替身(stand-in): 外部HTTP库chonwhite的处理结果, 没有仓库提供它。
 */
package chonwhite.httpoperation;

public class HandledResult {
	public final Object obj3;

	public HandledResult(Object obj1, Object obj2, Object obj3) {
		this.obj3 = obj3;
	}
}
