/*
 * Carries four string values, id, toId, appKey and tenantId, in a serializable bean with a getter
 * and setter for each. Nothing is validated, so any of them may be null.
 */
package cn.melsavan.icfw.domain;

import java.io.Serializable;

public class CSData implements Serializable {

    /**
     * Kept fixed so that serialized copies still load after a recompile.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String toId;
    private String appKey;
    private String tenantId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
