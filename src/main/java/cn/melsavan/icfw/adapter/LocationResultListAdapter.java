package cn.melsavan.icfw.adapter;

import android.content.Context;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * The places around a located point: rows show each place's name and address.
 */
public class LocationResultListAdapter extends AddressListAdapter {

    public LocationResultListAdapter(Context context, List<PoiInfo> list) {
        super(context, list);
    }
}
