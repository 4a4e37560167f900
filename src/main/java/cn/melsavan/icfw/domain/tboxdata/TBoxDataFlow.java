/*
 * Flow item record that extends TBoxCommonData with nine string fields. Each field has a setter
 * and none has a getter, so this class itself offers no way to read any of them back.
 */
package cn.melsavan.icfw.domain.tboxdata;

public class TBoxDataFlow extends TBoxCommonData {

    private static final long serialVersionUID = 1L;

    private String id;
    private String unit;
    private String description_China;
    private String parentId;
    private String type;
    private String flowType;
    /**
     * These two flags are strings, not booleans.
     */
    private String isCommonlyUsed;
    private String isDefaultSelected;
    /**
     * The value is text with unit as a separate string, so numeric use needs parsing.
     */
    private String value;

    public void setId(String id) {
        this.id = id;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setDescription_China(String description_China) {
        this.description_China = description_China;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }

    public void setIsCommonlyUsed(String isCommonlyUsed) {
        this.isCommonlyUsed = isCommonlyUsed;
    }

    public void setIsDefaultSelected(String isDefaultSelected) {
        this.isDefaultSelected = isDefaultSelected;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
