/*
 * Has no fields of its own; setData just forwards the given string to the inherited result code.
 */
package cn.melsavan.icfw.domain.response;

public class UpdateMobileResponse extends BaseResponse {

    /**
     * 响应
     */
    private static final long serialVersionUID = 1L;

    public void setData(String resultCode) {
        this.setResultCode(resultCode);
    }

}
