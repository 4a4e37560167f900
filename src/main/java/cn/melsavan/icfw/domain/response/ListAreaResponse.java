/*
 * Response wrapping a list of areas. The getter returns the stored list itself, not a copy.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.AreaData;

import java.util.List;

public class ListAreaResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<AreaData> areaDatas;

    public List<AreaData> getAreaDatas() {
        return areaDatas;
    }
}
