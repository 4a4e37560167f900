/*
 * Request tagged "UpdateRemindServiceSetting" that wraps one RemindServiceSettingData. The field
 * starts null, and the setter stores the object by reference, so the caller's later changes to it
 * are visible in the request.
 */
package cn.melsavan.icfw.domain.request;

public class UpdateRemindServiceSettingRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private RemindServiceSettingData remindServiceSettingData;

	public UpdateRemindServiceSettingRequest() {
		setMethodName("UpdateRemindServiceSetting");
	}

	public RemindServiceSettingData getRemindServiceSettingData() {
		return remindServiceSettingData;
	}

	public void setRemindServiceSettingData(RemindServiceSettingData remindServiceSettingData) {
		this.remindServiceSettingData = remindServiceSettingData;
	}

}
