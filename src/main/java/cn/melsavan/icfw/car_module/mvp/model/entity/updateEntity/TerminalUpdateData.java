package cn.melsavan.icfw.car_module.mvp.model.entity.updateEntity;

import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;

import http.BaseUpdateDataInfo;

/**
 * Body of the add and update terminal requests: the common user fields with the terminal as data.
 */
public class TerminalUpdateData extends BaseUpdateDataInfo<TerminalData> {

    private static final long serialVersionUID = 1L;

    public TerminalUpdateData(TerminalData data) {
        super(data);
    }
}
