package cn.melsavan.icfw.adapter;

import android.content.Context;

import java.util.List;

import cn.melsavan.icfw.domain.response.IcarStoreMessageDate;

/**
 * The traffic violation records: rows show the title, the content and the time.
 */
public class QueryTrafficViolationsListAdapter extends FriendTalentShowListAdapter {

    public QueryTrafficViolationsListAdapter(Context context, List<IcarStoreMessageDate> list) {
        super(context, list);
    }
}
