/*
 * Pairs an sn value with a sort value, both Strings that can be read and replaced.
 */
package cn.melsavan.icfw.domain;

import java.io.Serializable;

public class MemberFunctionData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sn;
    private String sort;

    public String getSn() {
        return sn;
    }

    public String getSort() {
        return sort;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * sort stays a String; a caller comparing sorts as numbers must parse it.
     */
    public void setSort(String sort) {
        this.sort = sort;
    }
}
