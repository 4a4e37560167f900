/*
 * Wraps a single code string, fixed once the object is constructed.
 */
package cn.melsavan.icfw.module_h5.mvp.model.bean;

public class JS_MoveCode {
    String code = "";

    public JS_MoveCode(String  code )
    {
        this.code   = code;
    }
}
