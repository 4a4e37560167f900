package com.melsavan.frame.http.request;

import com.melsavan.frame.http.model.HttpParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A request with a body: a JSON string from upJson, else the params as a form, or as multipart
 * when files are among them.
 */
public abstract class BaseBodyRequest<R extends BaseBodyRequest<R>> extends BaseRequest<R> {

    public enum UploadType {
        /** Each file is its own part of a multipart body. */
        PART
    }

    private String json;

    protected BaseBodyRequest(String url, String method) {
        super(url, method);
    }

    @SuppressWarnings("unchecked")
    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    /** Files always go as multipart parts, the one type there is. */
    @SuppressWarnings("unchecked")
    public R uploadType(UploadType uploadType) {
        return (R) this;
    }

    @Override
    protected Request buildRequest() throws IOException {
        return newRequest(httpUrl()).method(method, body()).build();
    }

    private RequestBody body() {
        if (json != null) {
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        }
        if (params.fileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            multipart.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        for (HttpParams.FilePart part : params.fileParams) {
            MediaType type = part.contentType != null ? part.contentType : MediaType.parse("application/octet-stream");
            multipart.addFormDataPart(part.key, part.fileName, RequestBody.create(type, part.file));
        }
        return multipart.build();
    }
}
