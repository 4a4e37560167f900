/*
 * A serializable wrapper around a list of RoleData; the list is null until setRole is called and
 * is stored without copying.
 */
package cn.melsavan.icfw.domain;

import cn.melsavan.module_login.mvp.model.entity.user.RoleData;

import java.io.Serializable;
import java.util.List;

public class UserRole implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private List<RoleData> role;

	public List<RoleData> getRole() {
		return role;
	}
	public void setRole(List<RoleData> role) {
		this.role = role;
	}
}
