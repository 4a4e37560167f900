/*
 * Binds MemberData rows into the space_support_item layout, showing each member's nickname in the
 * text_color_9 colour and a circular avatar loaded from the download prefix plus the member's head
 * path, with default_user shown while loading or when loading fails.
 */
package icfw.melsavan.cn.communitylib.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.entity.MemberData;

import java.util.List;

import utils.LMImageLoader;

public class MemberListAdapter extends BaseQuickAdapter<MemberData,BaseViewHolder> {

    /**
     * Stored here but never passed to the base adapter.
     */
    List<MemberData> memberList;
    RequestOptions options;
    public MemberListAdapter(List<MemberData> memberList){
        super(R.layout.space_support_item);
        this.memberList=memberList;

        options = new RequestOptions()
                .error(R.drawable.default_user)
                .placeholder(R.drawable.default_user)
                .fallback(R.drawable.default_user)
                .circleCrop();
    }

    @Override
    protected void convert(BaseViewHolder helper,MemberData item) {
        // A null item leaves the recycled row's previous name and avatar on screen, because
        // nothing is reset.
        if(item!=null){
            ((TextView) helper.getView(R.id.authorName)).setText(item.getNickname());
            ((TextView) helper.getView(R.id.authorName)).setTextColor(mContext.getResources().getColor(R.color.text_color_9));
            LMImageLoader.loadImage(mContext, Constant.DOWNLOAD_URL+item.getHead(),options, (ImageView)helper.getView(R.id.authorImg));

        }
    }
}
