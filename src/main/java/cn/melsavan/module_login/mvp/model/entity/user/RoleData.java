/*
 * Serializable role record with id, roleType and roleName strings, plain accessors and no
 * validation. Every field starts null, so calling equals on the roleType field itself throws when
 * it was never set.
 */
package cn.melsavan.module_login.mvp.model.entity.user;

import java.io.Serializable;

/**
 * One role a member holds in a shop (its roleType, e.g. "rescuer").
 */
public class RoleData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String roleType;
    private String roleName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
