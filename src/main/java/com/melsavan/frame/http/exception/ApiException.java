package com.melsavan.frame.http.exception;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;

/**
 * A failed request: the server's result code when it answered with one other than success, the
 * HTTP status for an error page, or one of the local codes below.
 */
public class ApiException extends Exception {

    /** The answer could not be read (not JSON, or not the expected shape). */
    public static final int PARSE_ERROR = 1001;
    /** No answer: connection refused, timeout, unknown host. */
    public static final int NETWORK_ERROR = 1002;
    public static final int UNKNOWN = 1000;

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(Throwable cause, int code) {
        super(cause.getMessage(), cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof JSONException || e instanceof JsonParseException) {
            return new ApiException(e, PARSE_ERROR);
        }
        if (e instanceof IOException) {
            return new ApiException(e, NETWORK_ERROR);
        }
        return new ApiException(e, UNKNOWN);
    }
}
