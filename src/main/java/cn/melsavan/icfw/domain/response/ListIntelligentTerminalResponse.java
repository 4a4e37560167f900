/*
 * Response that holds a list of Equipment entries as terminals; the constructor starts it empty,
 * so the getter is non-null unless null is set.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.car_module.mvp.model.entity.Equipment;

import java.util.ArrayList;
import java.util.List;

public class ListIntelligentTerminalResponse extends BaseResponse {

	public ListIntelligentTerminalResponse(){
		terminals= new ArrayList<Equipment>();
	}

	public List<Equipment> getTerminals() {
		return terminals;
	}

	public void setTerminals(List<Equipment> terminals) {
		this.terminals = terminals;
	}

	/**
	 * 终端数据
	 */
	List<Equipment> terminals;
}
