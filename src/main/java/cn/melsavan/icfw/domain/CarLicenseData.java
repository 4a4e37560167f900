/*
 * Holds a car license submission: the owner id, a review state, and a front and a back image. Each
 * image is kept twice, as a server path and as a local path, with a boolean flag that starts true.
 * recover() clears the owner id and both image pairs back to empty strings and restores both flags
 * to true, so one instance can be reused for a fresh submission. The fixed serialVersionUID keeps
 * serialized copies compatible while the field layout stays the same.
 */
package cn.melsavan.icfw.domain;

import java.io.Serializable;

public class CarLicenseData implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private String carId;// 车主ID
	private String state;// 审核状态，申请中（applying），
						 // 待审核（checking），审核通过（passed），审核不通过（rejected）,撤销（canceled）
	
	private String positiveImage;// 正面图片（后台）
	private String localPositiveImage;// 正面图片（本地）
	/**
	 * Starts true and is set back to true by recover().
	 */
	private boolean frontFlag = true;
	
	private String backgroundImage;// 背面图片（后台）
	private String localBackgroundImage;// 背面图片（本地）
	private boolean backFlag = true;
	
	/**
	 * Two distinct int codes, one per side, paired with the POSITIVE and BACKGROUND string keys
	 * below.
	 */
	public static final int POSITIVE_CODE = 701;
	public static final int BACKGROUND_CODE = 702;
	/**
	 * These two keys equal the field names positiveImage and backgroundImage.
	 */
	public static final String POSITIVE = "positiveImage";
	public static final String BACKGROUND = "backgroundImage";
	
	public String getCarId() {
		return carId;
	}
	public void setCarId(String carId) {
		this.carId = carId;
	}
	public String getPositiveImage() {
		return positiveImage;
	}
	public void setPositiveImage(String positiveImage) {
		this.positiveImage = positiveImage;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getBackgroundImage() {
		return backgroundImage;
	}
	public void setBackgroundImage(String backgroundImage) {
		this.backgroundImage = backgroundImage;
	}
	
	public String getLocalPositiveImage() {
		return localPositiveImage;
	}
	public void setLocalPositiveImage(String localPositiveImage) {
		this.localPositiveImage = localPositiveImage;
	}
	public String getLocalBackgroundImage() {
		return localBackgroundImage;
	}
	public void setLocalBackgroundImage(String localBackgroundImage) {
		this.localBackgroundImage = localBackgroundImage;
	}
	
	public boolean isFrontFlag() {
		return frontFlag;
	}
	public void setFrontFlag(boolean frontFlag) {
		this.frontFlag = frontFlag;
	}
	
	public boolean isBackFlag() {
		return backFlag;
	}
	public void setBackFlag(boolean backFlag) {
		this.backFlag = backFlag;
	}
	
	/**
	 * The review state is left unchanged here. Cleared fields become empty strings rather than
	 * null, so the getters return "" afterwards.
	 */
	public void recover() {
		this.carId = "";
		this.positiveImage = "";
		this.localPositiveImage = "";
		this.frontFlag = true;
		this.backgroundImage = "";
		this.localBackgroundImage = "";
		this.backFlag = true;
	}
	
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	
}
