/*
 * Carries a result code and a position string, both empty until their setters change them.
 */
package cn.melsavan.icfw.module_h5.mvp.model.bean;

public class JS_Share {

    String resultCode = "";
    String position = "";
    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public JS_Share()
    {
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
