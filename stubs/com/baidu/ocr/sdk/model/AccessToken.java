// Stand-in for the Baidu OCR SDK: the token an OCR service grants (this stand-in has no service, so none is granted).
package com.baidu.ocr.sdk.model;

public class AccessToken {

    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
