/*
 * Request tagged "UpdateGesture" that carries one gesture string, null until setGesture is called.
 */
package cn.melsavan.icfw.domain.request;

public class UpdateGestureRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String gesture;

	public UpdateGestureRequest() {
		setMethodName("UpdateGesture");
	}

	public String getGesture() {
		return gesture;
	}

	public void setGesture(String gesture) {
		this.gesture = gesture;
	}

}
