/*
 * Sets the method name to "EditFence" and carries one fence record of the same FenceInfo type that
 * CreateFenceRequest uses.
 */
package cn.melsavan.icfw.domain.request;


import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceInfo;
public class EditFenceRequest extends BaseRequest
{

	private static final long serialVersionUID = 1L;
	private FenceInfo fence;
	
	public EditFenceRequest()
	{
		setMethodName("EditFence");
	}

	public FenceInfo getFence() {
		return fence;
	}

	public void setFence(FenceInfo fence) {
		this.fence = fence;
	}
	
	
}
