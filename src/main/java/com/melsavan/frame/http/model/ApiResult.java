package com.melsavan.frame.http.model;

import org.json.JSONObject;

/**
 * The envelope of a server answer: its result code and message, and the answer as data. Subclasses
 * widen isOk when other codes also carry a usable answer.
 */
public class ApiResult<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isOk() {
        return code == 100;
    }

    /**
     * Called when the answer has no numeric resultCode; the code then reads as unknown.
     */
    public void jsonAbnormal(JSONObject answer) {
        setCode(-1);
        setMsg(answer.optString("errorMessage", "resultCode: " + answer.opt("resultCode")));
    }
}
