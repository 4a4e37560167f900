/*
 * Sets the method name to "CreateFence" and carries one fence record, typed as the car module's
 * FenceInfo rather than the FenceInfo class in this package.
 */
package cn.melsavan.icfw.domain.request;


import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceInfo;
public class CreateFenceRequest extends BaseRequest
{

	private static final long serialVersionUID = 1L;
	private FenceInfo fence;
	
	public CreateFenceRequest()
	{
		setMethodName("CreateFence");
	}

	public FenceInfo getFence() {
		return fence;
	}

	public void setFence(FenceInfo fence) {
		this.fence = fence;
	}
	
	
}
