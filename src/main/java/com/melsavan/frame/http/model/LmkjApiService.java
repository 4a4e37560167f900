package com.melsavan.frame.http.model;

/**
 * The envelope of the app's own services: success is result code 100.
 */
public class LmkjApiService<T> extends ApiResult<T> {
}
