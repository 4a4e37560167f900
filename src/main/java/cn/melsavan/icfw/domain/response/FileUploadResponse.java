package cn.melsavan.icfw.domain.response;

import java.util.List;

/**
 * Response for an upload that can carry one url, a list of urls, or both. Whichever of the two was
 * not filled reads as null.
 */
public class FileUploadResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private String url;
    private List<String> urls;

    public String getUrl() {
        return url;
    }

    public List<String> getUrls() {
        return urls;
    }
}
