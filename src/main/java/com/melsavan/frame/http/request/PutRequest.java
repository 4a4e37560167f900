package com.melsavan.frame.http.request;

/**
 * A PUT with a body (JSON, form or multipart).
 */
public class PutRequest extends BaseBodyRequest<PutRequest> {

    public PutRequest(String url) {
        super(url, "PUT");
    }
}
