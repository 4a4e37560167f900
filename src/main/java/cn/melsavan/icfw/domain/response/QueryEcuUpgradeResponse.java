/*
 * Response giving an upgrade path and a length, both strings, so the length must be parsed before
 * use.
 */
package cn.melsavan.icfw.domain.response;

public class QueryEcuUpgradeResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private String path;
    private String length;

    public String getPath() {
        return path;
    }

    public String getLength() {
        return length;
    }
}
