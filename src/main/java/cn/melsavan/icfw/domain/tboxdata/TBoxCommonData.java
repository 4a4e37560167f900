/*
 * Empty serializable base extended by the check, config, flow, error, process and result records.
 */
package cn.melsavan.icfw.domain.tboxdata;

import java.io.Serializable;

public class TBoxCommonData implements Serializable {

    private static final long serialVersionUID = 1L;
}
