// Stand-in for the Baidu map SDK: thrown when the Baidu Map app needed for navigation is missing.
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends RuntimeException {

    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
