/*
 * Binds each SpaceCommentData row of a RecyclerView list to the space_support_item layout, showing
 * the member's nickname and a circular avatar loaded from Constant.DOWNLOAD_URL plus the member's
 * head path. Tapping the avatar fires the implicit "startmyinfo" action with the member id. Rows
 * without a member show a fixed placeholder name and no avatar.
 */
package icfw.melsavan.cn.communitylib.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.entity.MemberData;
import icfw.melsavan.cn.communitylib.entity.SpaceCommentData;

import utils.LMImageLoader;

public class SupportListAdapter extends BaseQuickAdapter<SpaceCommentData, BaseViewHolder> {
    RequestOptions options;

    public SupportListAdapter() {
        super(R.layout.space_support_item);
        // The default_user drawable covers loading, failure and a null URL, and circleCrop makes
        // every avatar round.
        options = new RequestOptions().error(R.drawable.default_user)
                .placeholder(R.drawable.default_user).fallback(R.drawable.default_user).circleCrop();
    }

    @Override
    protected void convert(BaseViewHolder helper, SpaceCommentData item) {
        if (item.getMember() != null) {
            final MemberData memberData = item.getMember();
            // 加载头像
            ((TextView) helper.getView(R.id.authorName)).setText(memberData.getNickname());
            LMImageLoader.loadImage(mContext, Constant.DOWNLOAD_URL + memberData.getHead(), options, (ImageView) helper.getView(R.id.authorImg));
            helper.getView(R.id.authorImg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent("startmyinfo");
                    intent.putExtra("id", memberData.getId());
                    mContext.startActivity(intent);
                }
            });
        } else {
            ((TextView) helper.getView(R.id.authorName)).setText("这是个幽灵~");
            // Rows are recycled, so the pending Glide request, the image and the click listener
            // are all reset here. Otherwise a member-less row could keep the previous row's avatar
            // and open that member's page.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.authorImg));
            ((ImageView) helper.getView(R.id.authorImg)).setImageDrawable(null);
            helper.getView(R.id.authorImg).setOnClickListener(null);
        }
    }


}
