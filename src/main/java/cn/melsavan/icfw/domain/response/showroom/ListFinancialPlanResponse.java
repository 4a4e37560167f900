/*
 * Holds a list of financial plan entries for a response; setData and setFinancialPlans both store
 * the given list reference itself, replacing any earlier one.
 */
package cn.melsavan.icfw.domain.response.showroom;

import cn.melsavan.icfw.domain.response.BaseResponse;

import java.util.List;

public class ListFinancialPlanResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	private List<FinancialPlanData> financialPlans;

	public void setData(List<FinancialPlanData> financialPlanDatas) {
		this.financialPlans = financialPlanDatas;
	}

	public List<FinancialPlanData> getFinancialPlans() {
		return financialPlans;
	}

	public void setFinancialPlans(List<FinancialPlanData> financialPlans) {
		this.financialPlans = financialPlans;
	}
}
