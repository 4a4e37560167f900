/*
 * Request for method name "Index" carrying three optional strings: weixinOpenId, imei and
 * mobileType.
 */
package cn.melsavan.icfw.domain.request;

public class IndexRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	public IndexRequest() {
		setMethodName("Index");
	}

	/**
	 * Like imei and mobileType below, stays null until its setter runs; nothing here checks
	 * whether it is present or well formed.
	 */
	private String weixinOpenId;
	public String getWeixinOpenId() {
		return weixinOpenId;
	}

	public void setWeixinOpenId(String weixinOpenId) {
		this.weixinOpenId = weixinOpenId;
	}


	private String imei;
	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	private String mobileType;
	public String getMobileType() {
		return mobileType;
	}

	public void setMobileType(String mobileType) {
		this.mobileType = mobileType;
	}

}
