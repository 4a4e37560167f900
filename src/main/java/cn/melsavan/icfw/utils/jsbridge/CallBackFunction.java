/*
 * Carries a single string result back to whoever made the call.
 */
package cn.melsavan.icfw.utils.jsbridge;

/*
 * js调用java方法后的成功回调
 * */
public interface CallBackFunction {
	void onCallBack(String data);
}
