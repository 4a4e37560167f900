package com.melsavan.commonservice.login.bean.shop.sass;

import java.io.Serializable;

/**
 * One business a shop subscribes to, named by its code (see BusinessSubscribeType).
 */
public class BusinessSubscribeData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private String name;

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
}
