/*
 * Serializable wrapper that holds one MemberData, read through its getter.
 */
package cn.melsavan.icfw.domain.space;

import cn.melsavan.icfw.domain.response.MemberData;

import java.io.Serializable;

public class SpaceSupportData implements Serializable {

    private static final long serialVersionUID = 1L;

    private MemberData member;

    public MemberData getMember() {
        return member;
    }
}
