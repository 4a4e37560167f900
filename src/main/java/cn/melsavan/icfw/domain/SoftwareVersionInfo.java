/*
 * Mutable serializable holder for one software version record: a download URL, a description, a
 * version string, a display name and a force flag. Each field has a plain getter and setter, and
 * nothing here validates or compares versions.
 */
package cn.melsavan.icfw.domain;

import java.io.Serializable;

public class SoftwareVersionInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String URL;
    private String description;
    private String version;
    /**
     * Primitive boolean, so it reads false until setForce is called and, unlike the String fields
     * beside it, can never be null.
     */
    private boolean force;
    private String versionName;

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
