/*
 * Response with an id, a code, a mobile number and a path. All four are read-only strings kept
 * exactly as received.
 */
package cn.melsavan.icfw.domain.response;

public class QueryMoveCarResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private String id;
    private String code;
    private String mobile;
    private String path;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPath() {
        return path;
    }
}
