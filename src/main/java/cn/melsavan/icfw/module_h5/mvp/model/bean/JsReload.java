/*
 * Holds a needReload flag as text, which reads "false" until setNeedReload changes it.
 */
package cn.melsavan.icfw.module_h5.mvp.model.bean;

public class JsReload {
    String needReload = "false";

    public void setNeedReload(String needReload) {
        this.needReload = needReload;
    }
}
