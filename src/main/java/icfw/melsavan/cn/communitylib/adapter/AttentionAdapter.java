/*
 * Deprecated PostData adapter whose constructor ignores both arguments and starts with no data;
 * convert binds nothing, so rows show the layout exactly as inflated.
 */
package icfw.melsavan.cn.communitylib.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.entity.PostData;

@Deprecated
public class AttentionAdapter extends BaseQuickAdapter<PostData, BaseViewHolder> {

    public AttentionAdapter(Context mContext, String downUrl) {
        super(R.layout.recycler_item_dynamic_normal_single_image, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostData item) {

    }
}
