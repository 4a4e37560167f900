package cn.melsavan.icfw.domain.response;

/**
 * Response that adds a single userId to the fields inherited from BaseResponse.
 */
public class CheckUserNameOrTELResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private String userId;

    public String getUserId() {
        return userId;
    }
}
