/*
 * Has no fields of its own; setData only copies the given string into the inherited result code.
 */
package cn.melsavan.icfw.domain.response;

/**
 * 更新用户信息响应
 */
public class UpdateUserInfoResponse extends BaseResponse{

	private static final long serialVersionUID = 1L;

    public void setData(String resultCode) {
        this.setResultCode(resultCode);
    }
}
