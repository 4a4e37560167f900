package cn.melsavan.icfw.adapter;

import android.content.Context;

import java.util.List;

import cn.melsavan.icfw.domain.response.IcarStoreMessageDate;

/**
 * The store's message list: rows show the title, the content and the send time.
 */
public class IcarStoreMainFragAdapter extends FriendTalentShowListAdapter {

    public IcarStoreMainFragAdapter(Context context, List<IcarStoreMessageDate> list) {
        super(context, list);
    }

    public void refresh(List<IcarStoreMessageDate> list) {
        setData(list);
    }
}
