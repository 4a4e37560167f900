package cn.melsavan.icfw.car_module.mvp.model.entity;

import java.io.Serializable;

/**
 * Product type and id of a car or terminal, read from an Equipment primary key of the form
 * produceType + "_" + id. Without a key the equipment is a car ("0") with no id yet.
 */
public class EquipmentInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type = "0";
    private String id;

    public EquipmentInfo() {
    }

    /**
     * "0_12" gives type "0" and id "12". A key without "_" is taken as a car id.
     */
    public EquipmentInfo(String primaryKey) {
        if (primaryKey == null) {
            return;
        }
        int split = primaryKey.indexOf('_');
        if (split < 0) {
            id = primaryKey;
        } else {
            type = primaryKey.substring(0, split);
            id = primaryKey.substring(split + 1);
        }
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
