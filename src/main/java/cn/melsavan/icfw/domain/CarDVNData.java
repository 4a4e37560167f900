/*
 * Holds a car's brand, series, model and year choice as plain strings, each starting empty rather
 * than null, so they can be read before any set.
 */
package cn.melsavan.icfw.domain;

public class CarDVNData {

	private String carBrand = "";
	private String carSerial = "";
	private String carModel = "";
	private String carYearSelect = "";



	public String getCarBrand() {
		return carBrand;
	}
	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}
	public String getCarSerial() {
		return carSerial;
	}
	public void setCarSerial(String carSerial) {
		this.carSerial = carSerial;
	}
	public String getCarModel() {
		return carModel;
	}
	public void setCarModel(String carModel) {
		this.carModel = carModel;
	}
	public String getCarYearSelect() {
		return carYearSelect;
	}
	public void setCarYearSelect(String carYearSelect) {
		this.carYearSelect = carYearSelect;
	}

	
}
