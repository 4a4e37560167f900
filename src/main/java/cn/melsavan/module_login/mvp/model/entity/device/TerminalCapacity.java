/*
 * Serializable code, name and value strings for one terminal capacity, with plain getters and
 * setters; every field starts null and no setter checks or converts its argument.
 */
package cn.melsavan.module_login.mvp.model.entity.device;

import java.io.Serializable;

/**
 * One capacity (function) a terminal offers.
 */
public class TerminalCapacity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private String name;
    private String value;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
