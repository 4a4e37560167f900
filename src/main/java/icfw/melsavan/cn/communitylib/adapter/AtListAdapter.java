/*
 * Binds AuthorData items to recycler_item_at_list rows, each showing a name and a circle-cropped
 * avatar. The constructor supplies no data, so items must be set on the adapter later. Avatars
 * load from Constant.DOWNLOAD_URL plus the item's relative head path.
 */
package icfw.melsavan.cn.communitylib.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.entity.AuthorData;

import utils.LMImageLoader;

public class AtListAdapter  extends BaseQuickAdapter<AuthorData, BaseViewHolder> {
    RequestOptions options;
    public AtListAdapter() {
        super(R.layout.recycler_item_at_list);
        options = new RequestOptions()
                .error(R.drawable.default_user)
                .placeholder(R.drawable.default_user)
                .fallback(R.drawable.default_user)
                .circleCrop();
    }

    @Override
    protected void convert(BaseViewHolder helper, AuthorData item) {
        // An empty name clears whatever text the recycled view already holds.
        if (!TextUtils.isEmpty(item.getName())) {
            ((TextView) helper.getView(R.id.authorName)).setText(item.getName());
        } else {
            ((TextView) helper.getView(R.id.authorName)).setText("");
        }
        // With no head path nothing is requested from the network; default_user is set directly,
        // replacing any avatar left in the recycled view.
        if (!TextUtils.isEmpty(item.getHead())) {
            LMImageLoader.loadImage(mContext, Constant.DOWNLOAD_URL + item.getHead(), options,
                    ((ImageView) helper.getView(R.id.authorImg)));
        } else {
            ((ImageView) helper.getView(R.id.authorImg))
                    .setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_user));
        }
    }

}
