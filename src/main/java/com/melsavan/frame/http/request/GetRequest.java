package com.melsavan.frame.http.request;

/**
 * A GET; its params go into the query string.
 */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url, "GET");
    }
}
