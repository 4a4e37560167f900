package cn.melsavan.icfw.domain.response;

/**
 * Response that adds the id of the record it reports on to the fields inherited from BaseResponse.
 */
public class CreateMemberRescueRecordResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private String id;

    public String getId() {
        return id;
    }
}
