/*
 * Collects text fields and files for a request and turns them into a url query or an OkHttp body.
 * toQuery encodes only the text fields and is used for GET urls and cache keys. toBody builds a
 * url-encoded form when no file was put, otherwise a multipart form with the fields first and the
 * files after.
 */
package com.obnoria.rxvolley.client;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Form fields and files of one request, kept in the order they were put. With a file among them
 * the body is multipart, otherwise a url-encoded form.
 */
public class HttpParams {

    /**
     * Putting a key again replaces its value but keeps its first place in the order.
     */
    private final Map<String, String> urlParams = new LinkedHashMap<>();
    private final Map<String, File> fileParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        // A null value is stored as "", so encoding and form building are not handed a null value.
        urlParams.put(key, value == null ? "" : value);
    }

    public void put(String key, File file) {
        fileParams.put(key, file);
    }

    /**
     * The fields as a query string (files are left out), e.g. "req=%7B%7D&token=abc".
     */
    public String toQuery(String charset) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : urlParams.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), charset)).append('=')
                        .append(URLEncoder.encode(e.getValue(), charset));
            }
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name becomes an unchecked IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
        return sb.toString();
    }

    public RequestBody toBody(String charset) {
        if (fileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder(java.nio.charset.Charset.forName(charset));
            for (Map.Entry<String, String> e : urlParams.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : urlParams.entrySet()) {
            multipart.addFormDataPart(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, File> e : fileParams.entrySet()) {
            File file = e.getValue();
            // Each file is sent as application/octet-stream under its own file name.
            multipart.addFormDataPart(e.getKey(), file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        return multipart.build();
    }
}
