/*
 * Collects request parameters: string fields in insertion order and file parts. The request
 * classes turn the fields into query, form or multipart fields and the files into multipart parts.
 */
package com.melsavan.frame.http.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * Parameters of a request: plain fields (query or form) and file parts.
 */
public class HttpParams {

    /**
     * Insertion order is kept; putting an existing key again replaces its value but keeps its
     * position.
     */
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    public final List<FilePart> fileParams = new ArrayList<>();

    public void put(Map<String, String> params) {
        urlParamsMap.putAll(params);
    }

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }

    /**
     * Merges another instance: its fields overwrite equal keys here and its file parts are
     * appended, so a repeated file key gives several parts.
     */
    public void put(HttpParams params) {
        urlParamsMap.putAll(params.urlParamsMap);
        fileParams.addAll(params.fileParams);
    }

    public void put(String key, File file, String fileName, MediaType contentType) {
        fileParams.add(new FilePart(key, file, fileName, contentType));
    }

    public static class FilePart {
        public final String key;
        public final File file;
        public final String fileName;
        public final MediaType contentType;

        FilePart(String key, File file, String fileName, MediaType contentType) {
            this.key = key;
            this.file = file;
            this.fileName = fileName;
            this.contentType = contentType;
        }
    }
}
