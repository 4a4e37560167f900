/*
 * Read-only holder of a type and a path, each defaulting to an empty string.
 */
package cn.melsavan.module_login.mvp.model.entity;

public class HtmlPathData {

    private String type = "";
    private String path = "";

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }
}
