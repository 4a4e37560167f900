/*
 * Reply carrying a list of SpaceData posts, returned as the stored list.
 */
package cn.melsavan.icfw.domain.response.space;

import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.space.SpaceData;

import java.util.List;

public class QueryRidersSpaceResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<SpaceData> spaces;

    public List<SpaceData> getSpaces() {
        return spaces;
    }
}
