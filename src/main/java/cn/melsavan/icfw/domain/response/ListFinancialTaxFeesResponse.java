/*
 * Extends BaseResponse with two independent TaxFeesData lists, taxFees and insurances. Both start
 * null. The accessors store and return the list objects themselves, so changes a caller makes to a
 * list are seen here.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.TaxFeesData;

import java.util.List;

public class ListFinancialTaxFeesResponse extends BaseResponse {
	
	private static final long serialVersionUID = 1L;
	
	private List<TaxFeesData> taxFees;
	
	private List<TaxFeesData> insurances;

	public List<TaxFeesData> getTaxFees() {
		return taxFees;
	}

	public void setTaxFees(List<TaxFeesData> taxFees) {
		this.taxFees = taxFees;
	}

	public List<TaxFeesData> getInsurances() {
		return insurances;
	}

	public void setInsurances(List<TaxFeesData> insurances) {
		this.insurances = insurances;
	}
	
	
}
