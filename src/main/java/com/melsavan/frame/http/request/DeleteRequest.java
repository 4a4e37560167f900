package com.melsavan.frame.http.request;

/**
 * A DELETE with a body (JSON, form or multipart).
 */
public class DeleteRequest extends BaseBodyRequest<DeleteRequest> {

    public DeleteRequest(String url) {
        super(url, "DELETE");
    }
}
