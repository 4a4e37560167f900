/*
 * Serializable pair of an image id and its url, with plain accessors; both start null and are
 * stored as given.
 */
package cn.melsavan.module_login.mvp.model.entity.car;

import java.io.Serializable;

/**
 * A car's picture.
 */
public class CarImgData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
