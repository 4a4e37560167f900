/*
 * Plain data holder for one province string and seven other string values, each stored in a field
 * whose name ends in a number. Every value is kept exactly as it is set, with no parsing or
 * checks, so a getter returns null until its setter has been called.
 */
package cn.melsavan.icfw.utils;

public class OilPriceOfToday {

	/**
	 * All fields stay null until set; there are no defaults.
	 */
	private String province;
	private String number89;
	private String number90;
	private String number92;
	private String number93;
	private String number95;
	private String number97;
	private String number0;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getnumber89() {
		return number89;
	}

	public void setnumber89(String number89) {
		this.number89 = number89;
	}

	public String getnumber90() {
		return number90;
	}

	public void setnumber90(String number90) {
		this.number90 = number90;
	}

	public String getnumber92() {
		return number92;
	}

	public void setnumber92(String number92) {
		this.number92 = number92;
	}

	public String getnumber93() {
		return number93;
	}

	public void setnumber93(String number93) {
		this.number93 = number93;
	}

	public String getnumber95() {
		return number95;
	}

	public void setnumber95(String number95) {
		this.number95 = number95;
	}

	public String getnumber97() {
		return number97;
	}

	public void setnumber97(String number97) {
		this.number97 = number97;
	}

	public String getnumber0() {
		return number0;
	}

	public void setnumber0(String number0) {
		this.number0 = number0;
	}

}
