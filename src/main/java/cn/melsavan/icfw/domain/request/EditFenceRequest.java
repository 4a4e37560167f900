package cn.melsavan.icfw.domain.request;

public class EditFenceRequest extends BaseRequest
{

	private static final long serialVersionUID = 1L;
	/**
	 * Null until set; it is the same FenceInfo shape that CreateFenceRequest sends.
	 */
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
