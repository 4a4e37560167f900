/*
 * Describes one summary tile for a car: next maintenance, warranty expiry, insurance expiry,
 * annual inspection or spending. A type constant maps to a fixed Chinese title and unit, days for
 * the four expiry kinds and yuan for spending. The value comes from the caller and can be replaced
 * later through setValue.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.carMapInfoEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CarCommonItemInfo {

    String title;//下次保养，质保到期，保险到期
    String value;
    String unit;
    int type;


    public CarCommonItemInfo(@CarCommonItemInfoType int type, String value) {
        // A type outside 0 to 4 matches no case, which leaves title and unit null. Type and value
        // are still stored.
        switch (type) {
            case Maintenance:
                init("下次保养", "天");
                break;
            case Quality:
                init("质保到期", "天");
                break;
            case Insurance:
                init("保险到期", "天");
                break;
            case Annual:
                init("年检到期", "天");
                break;
            case coast:
                init("消费账单", "元");
                break;
        }
        this.value = value;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

    public int getType() {
        return type;
    }

    private void init(String title, String unit) {
        this.title = title;
        this.unit = unit;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CarCommonItemInfoType{}

    public static final int Maintenance=0;
    public static final int Quality=1;
    public static final int Insurance=2;
    public static final int Annual=3;
    public static final int coast=4;

}
