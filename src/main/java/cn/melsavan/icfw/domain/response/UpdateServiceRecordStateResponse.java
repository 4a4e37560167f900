/*
 * Has no fields of its own; setData only stores the given string as the inherited result code.
 */
package cn.melsavan.icfw.domain.response;

public class UpdateServiceRecordStateResponse extends BaseResponse{

	/**
	 * 处理丢车跟进，申请理赔，预约试驾的响应
	 */
	private static final long serialVersionUID = 1L;
	
	public void setData(String resultCode){
		this.setResultCode(resultCode);
	}

}
