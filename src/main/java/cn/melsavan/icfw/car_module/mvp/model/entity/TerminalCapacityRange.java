/*
 * Describes the allowed input for a numeric terminal setting: min and max bounds, a unit, preset
 * values and optional display labels for those values. The static factories build ready-made
 * ranges: getRangeById uses a fixed table of ids, and getRangeZhifu builds a three-step list
 * labelled low, medium and high. getText turns the bounds and unit into the input prompt text.
 */
package cn.melsavan.icfw.car_module.mvp.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TerminalCapacityRange implements Serializable {
	String id;
	Float min;
	Float max;
	/**
	 * Neither factory sets this field, so it stays null unless setValue is called.
	 */
	Integer value;
	String unit = "";
	List<String> values;
	/**离散数值对应名称，可无**/
	List<String> fixedValues;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public List<String> getFixedValues() {
		return fixedValues;
	}
	public void setFixedValues(List<String> fixedValues) {
		this.fixedValues = fixedValues;
	}
	public Integer getValue() {
		return value;
	}
	public void setValue(Integer value) {
		this.value = value;
	}
	public Float getMax() {
		return max;
	}
	public void setMax(Float max) {
		this.max = max;
	}
	public Float getMin() {
		return min;
	}
	public void setMin(Float min) {
		this.min = min;
	}
	public String getText(){
		// Concatenating a Float prints it with a decimal part, and replaceAll then strips every
		// ".0". For id 86, min 1600.0 and max 2050.0 give "请输入1600到2050之间的整数,单位Lux", while id 80
		// keeps 10.5 and 11.5 as printed.
		return ("请输入"+min+"到"+max+"之间的整数,单位"+getUnit()).replaceAll("\\.0", "");
	}
	public List<String> getValues() {
		return values;
	}
	public void setValues(List<String> values) {
		this.values = values;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	
	/**
	 * id must not be null, because a switch on a null String throws NullPointerException. An id
	 * with no matching case returns a range that holds only that id, with null bounds and null
	 * values.
	 */
	public static TerminalCapacityRange getRangeById(String id){
		TerminalCapacityRange range = new TerminalCapacityRange();
		range.setId(id);
		List<String> values = new ArrayList<String>();
		switch (id) {
			case "86":
				range.setMax(2050f);
				range.setMin(1600f);
				range.setUnit("Lux");
				// values and fixedValues are filled as parallel lists, so label i names value i:
				// here "0" is 高, "1" is 中 and "2" is 低.
				values.add("0");
				values.add("1");
				values.add("2");
				range.setValues(values);
				List<String> fixedValues = new ArrayList<String>();
				fixedValues.add("高");
				fixedValues.add("中");
				fixedValues.add("低");
				range.setFixedValues(fixedValues);
				break;
			case "100":
				range.setMax(60f);
				range.setMin(5f);
				range.setUnit("S");
				values.add("60");
				values.add("30");
				values.add("15");
				range.setValues(values);
				break;
			case "80":
				range.setMax(11.5f);
				range.setMin(10.5f);
				range.setUnit("V");
				values.add("11");
				range.setValues(values);
				break;
			case "79":
				range.setMax(12f);
				range.setMin(2f);
				range.setUnit("L");
				values.add("2");
				values.add("5");
				values.add("12");
				range.setValues(values);
				break;
			case "77":
				range.setMax(500f);
				range.setMin(400f);
				range.setUnit("°");
				values.add("400");
				values.add("500");
				range.setValues(values);
				break;
			// Sets only preset values and labels, with no bounds or unit, so min and max remain
			// null for this id.
			case "94":
				values.add("0");
				values.add("1");
				values.add("2");
				range.setValues(values);
				// Reuses the fixedValues variable declared under case 86, since all cases share
				// one switch block. A fresh list is assigned here, so the two ranges never share a
				// list.
				fixedValues = new ArrayList<String>();
				fixedValues.add("高");
				fixedValues.add("中");
				fixedValues.add("低");
				range.setFixedValues(fixedValues);
				break;
			case "90":
				range.setMax(150f);
				range.setMin(30f);
				range.setUnit("°");
				values.add("110");
				values.add("90");
				values.add("70");
				range.setValues(values);
				break;
			case "99":
				range.setMax(30f);
				range.setMin(5f);
				range.setUnit("km/h");
				values.add("30");
				values.add("20");
				values.add("10");
				range.setValues(values);
				break;
			default:
				break;
		}
		return range;
	}
	/**
	 * Uses the id only to store it. Every call gives values "1", "2" and "3" labelled 低, 中 and 高,
	 * which reverses the label order of the "0", "1", "2" lists in getRangeById. min, max and unit
	 * keep their defaults.
	 */
	public static TerminalCapacityRange getRangeZhifu(String id){
		TerminalCapacityRange range = new TerminalCapacityRange();
		range.setId(id);
		List<String> values = new ArrayList<String>();
		values.add("1");
		values.add("2");
		values.add("3");
		range.setValues(values);
		List<String> fixedValues = new ArrayList<String>();
		fixedValues.add("低");
		fixedValues.add("中");
		fixedValues.add("高");
		range.setFixedValues(fixedValues);
		return range;
	}
}
