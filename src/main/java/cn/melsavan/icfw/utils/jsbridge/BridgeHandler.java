/*
 * A handler receives a call's string data and replies through the supplied CallBackFunction.
 */
package cn.melsavan.icfw.utils.jsbridge;

/*
 *
 * js调用java的callback接口
 * */
public interface BridgeHandler {

	void handler(String data, CallBackFunction function);

}
