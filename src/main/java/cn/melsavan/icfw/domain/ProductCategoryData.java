/*
 * Names one product category by type, name and id, read-only Strings that nothing in the class
 * assigns.
 */
package cn.melsavan.icfw.domain;

import java.io.Serializable;

public class ProductCategoryData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String name;
    private String id;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
