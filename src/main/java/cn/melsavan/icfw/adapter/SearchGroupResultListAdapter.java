package cn.melsavan.icfw.adapter;

import android.content.Context;

import java.util.List;

import icfw.melsavan.cn.communitylib.entity.FleetData;

/**
 * Groups found by a search: head picture, name and member count, as in the group list.
 */
public class SearchGroupResultListAdapter extends FriendGroupListAdapter {

    public SearchGroupResultListAdapter(Context context, List<FleetData> list) {
        super(context, list);
    }
}
