package cn.melsavan.icfw.domain.response;

import java.io.Serializable;

/**
 * Read-only, Serializable holder for a single softName string, which is null until it is filled.
 */
public class DemarcatedData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String softName;

    public String getSoftName() {
        return softName;
    }
}
