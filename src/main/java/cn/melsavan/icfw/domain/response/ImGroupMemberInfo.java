/*
 * Serializable holder for one group: two string identifiers and the list of member entries, used
 * as an element of a group member response.
 */
package cn.melsavan.icfw.domain.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImGroupMemberInfo implements  Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Both ids start as empty strings and the members list starts empty, so getters return
	 * non-null values until a setter is passed null.
	 */
	private String groupId = "";
	private String groupImId = "";
	/**
	 * Package-private, so code in this package can replace it without calling setMembers.
	 */
	List<ImMemberData> members = new ArrayList<ImMemberData>();
	public List<ImMemberData> getMembers() {
		return members;
	}
	public void setMembers(List<ImMemberData> members) {
		this.members = members;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public String getGroupImId() {
		return groupImId;
	}
	public void setGroupImId(String groupImId) {
		this.groupImId = groupImId;
	}
	

}
