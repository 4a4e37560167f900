package cn.melsavan.icfw.terminal.entity;

/**
 * A result handed to a view or, as JSON, to a web page: the result code ("100" is success), an
 * optional error message and an optional payload.
 */
public class ResultMessage {
    private String resultCode;
    private String errorMessage;
    private Object data;

    public ResultMessage() {
    }

    public ResultMessage(String resultCode) {
        this.resultCode = resultCode;
    }

    public ResultMessage(String resultCode, String errorMessage) {
        this.resultCode = resultCode;
        this.errorMessage = errorMessage;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
