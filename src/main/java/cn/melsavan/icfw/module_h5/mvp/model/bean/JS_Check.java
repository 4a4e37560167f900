package cn.melsavan.icfw.module_h5.mvp.model.bean;

/**
 * A check item the web page opens: its type (5 to 8) and count.
 */
public class JS_Check {
    String type;
    String count;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
