package cn.melsavan.icfw.map.utils;

import com.baidu.mapapi.map.MarkerOptions;

/**
 * A marker description handed to MarkerClusterUtils, with an optional extra object that travels
 * with it.
 */
public class MarkerOptionsExtern {

    private final MarkerOptions option;
    private final Object extra;

    public MarkerOptionsExtern(MarkerOptions option, Object extra) {
        this.option = option;
        this.extra = extra;
    }

    public MarkerOptions getOption() {
        return option;
    }

    public Object getExtra() {
        return extra;
    }
}
