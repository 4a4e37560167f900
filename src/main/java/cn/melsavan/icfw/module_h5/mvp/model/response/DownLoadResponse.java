package cn.melsavan.icfw.module_h5.mvp.model.response;

import cn.melsavan.icfw.domain.response.BaseResponse;

/**
 * Result of a file download for the web page: the result code and, on success, the local path.
 */
public class DownLoadResponse extends BaseResponse {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
