package cn.melsavan.icfw.car_module.mvp.model.entity.updateEntity;

import java.util.ArrayList;
import java.util.List;

import http.BaseUpdateInfo;

/**
 * Body of the delete requests: the common user fields and the ids to delete.
 */
public class CommonDeleteInfo extends BaseUpdateInfo {

    private static final long serialVersionUID = 1L;

    private List<String> ids;

    public CommonDeleteInfo(List<String> ids) {
        this.ids = ids;
    }

    /**
     * A single id is sent as a one-element list.
     */
    public CommonDeleteInfo(String id) {
        this.ids = new ArrayList<>();
        this.ids.add(id);
    }
}
