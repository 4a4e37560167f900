// Stand-in for the Baidu map SDK: supplies the position sent by automatic radar uploads.
package com.baidu.mapapi.radar;

public interface RadarUploadInfoCallback {
    RadarUploadInfo onUploadInfoCallback();
}
