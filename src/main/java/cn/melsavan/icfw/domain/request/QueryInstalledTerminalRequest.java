/*
 * Request body extending BaseUpdateInfo that carries a single id string.
 */
package cn.melsavan.icfw.domain.request;

import http.BaseUpdateInfo;

public class QueryInstalledTerminalRequest extends BaseUpdateInfo {

    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
