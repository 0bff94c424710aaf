/*
 * 替身(stand-in): 外部HTTP库chonwhite的应答处理, 没有仓库提供它。
 */
package chonwhite.httpoperation;

public abstract class AbsHandleable {
	public abstract HandledResult handle2(String result);
}
