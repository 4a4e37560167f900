/*
 * An empty subclass: it uses only the status fields of BaseResponse.
 */
package cn.melsavan.icfw.domain.response;

public class UpdateCarCheckExpireResponse extends BaseResponse {

    /**
     * 响应
     */
    private static final long serialVersionUID = 1L;

}
