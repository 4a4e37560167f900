/*
 * Reply holding one url string, read through its getter.
 */
package cn.melsavan.icfw.domain.response;

public class UploadHeaderImageResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private String url;

    public String getUrl() {
        return url;
    }
}
