/*
 * Models one terminal capacity as a node in a tree: each node carries an id, name, value and
 * flags, and its child nodes gather in capacityData. addCapacity creates the child list on first
 * use. changeValue lets a caller update closed and value in one call while keeping whichever of
 * the two is passed as null.
 */
package cn.melsavan.icfw.car_module.mvp.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TerminalCapacity implements Serializable{
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String value;
	private boolean isSwitch;
	/**
	 * Starts true and changes only through setLeaf; addCapacity leaves it alone, so callers must
	 * keep it in step with the child list themselves.
	 */
	private boolean isLeaf = true;
	List<TerminalCapacity> capacityData;
	String closed;
	String userDefined;
	String BTMsgId;
	/**
	 * Creates the list lazily, so getCapacityData returns null for a node that never had a child
	 * added or a list set.
	 */
	public void addCapacity(TerminalCapacity capacity){
		if(capacityData==null){
			capacityData = new ArrayList<TerminalCapacity>();
		}
		capacityData.add(capacity);
	}
	public boolean isSwitch() {
		return isSwitch;
	}
	public void setSwitch(boolean isSwitch) {
		this.isSwitch = isSwitch;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public boolean isLeaf() {
		return isLeaf;
	}
	public List<TerminalCapacity> getCapacityData() {
		return capacityData;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setLeaf(boolean isLeaf) {
		this.isLeaf = isLeaf;
	}
	public void setCapacityData(List<TerminalCapacity> capacityData) {
		this.capacityData = capacityData;
	}
	public String getClosed() {
		return closed;
	}
	public void setClosed(String closed) {
		this.closed = closed;
	}
	public String getUserDefined() {
		return userDefined;
	}
	public void setUserDefined(String userDefined) {
		this.userDefined = userDefined;
	}
	/**
	 * Only non-null arguments overwrite the fields; for example changeValue(null, "5") keeps
	 * closed as it was and sets value to "5".
	 */
	public void changeValue(String closed, String value){
		if (closed != null){
			this.closed = closed;
		}
		if (value != null){
			this.value = value;
		}
	}
	public String getBTMsgId() {
		return BTMsgId;
	}
	public void setBTMsgId(String BTMsgId) {
		this.BTMsgId = BTMsgId;
	}
	
}
