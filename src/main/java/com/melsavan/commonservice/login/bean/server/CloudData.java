package com.melsavan.commonservice.login.bean.server;

import java.io.Serializable;

/**
 * The cloud center a member belongs to, as the login answer gives it: its domain name is the
 * server address the app talks to.
 */
public class CloudData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String domainName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }
}
