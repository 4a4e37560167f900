/*
 * Serializable record of one fleet sign-in: its id, the car and member rankings, the time, plate
 * number, brand logo and sign-in count. Every value, including the rankings and the count, is held
 * as a String, so callers must parse it before comparing or summing.
 */
package cn.melsavan.icfw.domain.response;

import java.io.Serializable;

/**
 * Unlike the response classes here, it does not extend BaseResponse but implements Serializable
 * directly, with serialVersionUID fixed at 1.
 */
public class SignData implements Serializable{

	/**
	 * 签到响应
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 车队签到记录ID
	 */
    private String signId;
	/**
	 * 车辆排名
	 */
	private String carPosition;
	/**
	 * 车队成员排名（车辆总签到次数排名）
	 */
	private String memberPosition;
	/**
	 * 车队签到时间
	 */
	private String signTime;
	/**
	 * 车牌号
	 */
	private String carNumber;
	/**
	 * 车头logo
	 */
	private String carBrandLogo;
	/**
	 * 签到次数
	 */
	private String count;

	public String getSignId() {
		return signId;
	}

	public void setSignId(String signId) {
		this.signId = signId;
	}

	public String getCarPosition() {
		return carPosition;
	}

	public void setCarPosition(String carPosition) {
		this.carPosition = carPosition;
	}

	public String getMemberPosition() {
		return memberPosition;
	}

	public void setMemberPosition(String memberPosition) {
		this.memberPosition = memberPosition;
	}

	public String getSignTime() {
		return signTime;
	}

	public void setSignTime(String signTime) {
		this.signTime = signTime;
	}

	public String getCarNumber() {
		return carNumber;
	}

	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}

	public String getCarBrandLogo() {
		return carBrandLogo;
	}

	public void setCarBrandLogo(String carBrandLogo) {
		this.carBrandLogo = carBrandLogo;
	}

	/**
	 * The count is text, not a number: "12" sorts before "9" in string order. Parse it before
	 * ranking; Integer.parseInt throws on null or on non-digit text.
	 */
	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

}
