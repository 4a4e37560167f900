/*
 * Sets the method name to "DeleteFence" and identifies the fence by its id string alone, whereas
 * the create and edit requests send a whole fence record.
 */
package cn.melsavan.icfw.domain.request;


import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceInfo;
public class DeleteFenceRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;
	
	private String fenceId;
	
	public DeleteFenceRequest()
	{
		setMethodName("DeleteFence");
	}

	public String getFenceId() {
		return fenceId;
	}

	public void setFenceId(String fenceId) {
		this.fenceId = fenceId;
	}
	
}
