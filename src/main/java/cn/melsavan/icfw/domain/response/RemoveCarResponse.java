/*
 * Carries a defaultCarId string that this class exposes through a getter only, with no setter.
 */
package cn.melsavan.icfw.domain.response;

public class RemoveCarResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	private String defaultCarId;

    public String getDefaultCarId() {
        return defaultCarId;
    }
}
