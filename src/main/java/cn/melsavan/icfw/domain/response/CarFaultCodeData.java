/*
 * Read-only, Serializable record of a single fault code: the code itself, a definition text and
 * the time it happened, all kept as strings.
 */
package cn.melsavan.icfw.domain.response;

import java.io.Serializable;

public class CarFaultCodeData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String happenDate;
    private String definitionCn;
    private String code;

    public String getHappenDate() {
        return happenDate;
    }

    public String getDefinitionCn() {
        return definitionCn;
    }

    public String getCode() {
        return code;
    }
}
