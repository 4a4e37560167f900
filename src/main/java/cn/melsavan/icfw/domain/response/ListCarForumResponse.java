/*
 * Response holding car forum entries. getCarForums returns null if no list was ever set.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.CarForumData;

import java.util.List;

public class ListCarForumResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<CarForumData> carForums;

    public List<CarForumData> getCarForums() {
        return carForums;
    }
}
