/*
 * Serializable, read-only named group that holds a list of ParameterData entries.
 */
package cn.melsavan.icfw.domain.response.showroom;

import java.io.Serializable;
import java.util.List;

public class ParameterGroupData implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<ParameterData> parameters;
    private String name;

    public List<ParameterData> getParameters() {
        return parameters;
    }

    public String getName() {
        return name;
    }
}
