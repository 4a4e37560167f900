/*
 * Serializable holder of a recommendation's target, with a plain getter and setter per field and
 * no checks; every field starts null and is stored as given.
 */
package cn.melsavan.module_login.mvp.model.entity;

import java.io.Serializable;

/**
 * What a recommendation (an advert) points to: an item by id and type, or a page by path.
 */
public class SourceData implements Serializable {
    /**
     * Set explicitly so Java serialization does not derive the version from the class shape;
     * compatible field changes then keep older serialized objects readable.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String type;
    private String subType;
    private String sourceType;
    private String path;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
