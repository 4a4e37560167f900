package cn.melsavan.icfw.utils.jsbridge;

/**
 * Answers page calls that name no registered handler: the page's callback gets an empty reply.
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
