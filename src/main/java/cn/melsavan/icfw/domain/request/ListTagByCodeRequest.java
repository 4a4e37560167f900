/*
 * Request with a single code string under the method name ListTagByCode, which is set at
 * construction.
 */
package cn.melsavan.icfw.domain.request;

public class ListTagByCodeRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String code;

    public ListTagByCodeRequest() {
        setMethodName("ListTagByCode");
    }

    public void setCode(String code) {
        this.code = code;
    }
}
