/*
 * Sends string data across the bridge, with or without a CallBackFunction for the response.
 */
package cn.melsavan.icfw.utils.jsbridge;

public interface WebViewJavascriptBridge {
	public void send(String data);

	public void send(String data, CallBackFunction responseCallback);
}
