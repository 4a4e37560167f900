package cn.melsavan.icfw.domain.response;

public class ListPostByCodeResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private String tags;

    public String getTags() {
        return tags;
    }
}
