package icfw.melsavan.cn.communitylib.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.entity.TopicData;

public class TopicListAdapter extends BaseQuickAdapter<TopicData, BaseViewHolder> {
    public TopicListAdapter() {
        super(R.layout.recycler_item_topic_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicData item) {
        // Null or empty content leaves topicName untouched, so a recycled row can keep the
        // previous topic's text.
        if (!TextUtils.isEmpty(item.getContent())) {
            ((TextView) helper.getView(R.id.topicName)).setText(mContext.getString(R.string.topicStr, item.getContent()));
        }
    }
}
