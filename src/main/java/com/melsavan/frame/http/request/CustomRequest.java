package com.melsavan.frame.http.request;

/**
 * A request with no preset url: a POST to the base url itself, with the params or JSON body the
 * caller gives.
 */
public class CustomRequest extends BaseBodyRequest<CustomRequest> {

    public CustomRequest() {
        super("", "POST");
    }
}
