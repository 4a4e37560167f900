/*
 * Callback whose methods all have empty defaults, so subclasses override only the request stages
 * they need.
 */
package http;

public abstract class LmkjHttpCallBack {

    public void onPreStart() {
    }

    public void onPreHttp() {
    }

    public void onFinish() {
    }

    public void onFailure(int code, String errorMessage) {
    }

    public void onSuccessInAsync(String body) {

    }

    public void onSuccess(String body) {
    }

}
