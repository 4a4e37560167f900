/*
 * Serializable record of a terminal: an id, a terminal number, a type and a name, all strings that
 * start null and pass through the accessors unchanged.
 */
package cn.melsavan.module_login.mvp.model.entity.device;

import java.io.Serializable;

/**
 * A terminal (T-Box / OBD device) fitted to a car.
 */
public class TerminalData implements Serializable {
    /**
     * Explicit version, so Java serialization keeps reading stored copies after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String terminalNo;
    private String type;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
