package com.melsavan.frame.http.request;

/**
 * A POST with a body (JSON, form or multipart).
 */
public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url, "POST");
    }
}
