/*
 * Binds each AuthorData row of a follow list: the author's name, a round avatar loaded from the
 * download prefix plus the author's head path, and an action button. The button is shown only when
 * isMine is true, and its label comes from hasFollow combined with flag. A tap on the button is
 * passed to the listener registered through setOnBtnClickListener, as the row position captured
 * when the row was bound.
 */
package icfw.melsavan.cn.communitylib.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.entity.AuthorData;

import java.util.List;

import utils.LMImageLoader;

public class FollowListAdapter extends BaseQuickAdapter<AuthorData,BaseViewHolder>{

    /**
     * Only compared against "0": "0" picks the first followed label, and any other value picks the
     * second; it must be non-null whenever a row has hasFollow "1".
     */
    String flag;
    boolean isMine=false;
    List<AuthorData> memberList;
    RequestOptions options;
    OnBtnClickListener onBtnClickListener;
    public FollowListAdapter(List<AuthorData> memberList, String flag, boolean isMine){
        super(R.layout.item_follow_list);
        this.memberList=memberList;
        this.flag=flag;
        this.isMine=isMine;
        // Shared by every row: the default_user drawable stands in while loading, on error and for
        // a null model, and the avatar is cropped to a circle.
        options = new RequestOptions()
                .error(R.drawable.default_user)
                .placeholder(R.drawable.default_user)
                .fallback(R.drawable.default_user)
                .circleCrop();
    }
    @Override
    protected void convert(BaseViewHolder helper,AuthorData item) {
        // Read once at bind time and captured by the click listener below, so a tap reports the
        // position the row had when it was last bound.
        int position=helper.getLayoutPosition();
        ((TextView)helper.getView(R.id.authorName)).setText(item.getName());
        LMImageLoader.loadImage(mContext, Constant.DOWNLOAD_URL+item.getHead(),options, (ImageView)helper.getView(R.id.authorImg));
        // Only visibility depends on isMine; the label and click listener are still set on a
        // hidden button.
        if(isMine){
            helper.getView(R.id.btn).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.btn).setVisibility(View.GONE);
        }

        // Null is tested first so equals is never called on null; null and any value other than
        // "1" get the plain follow label.
        if(item.getHasFollow()!=null&&item.getHasFollow().equals("1")){
            if(flag.equals("0")){
                ((TextView) helper.getView(R.id.btn)).setText("取消关注");
            }else{
                ((TextView) helper.getView(R.id.btn)).setText("互相关注");
            }
        }else{
            ((TextView) helper.getView(R.id.btn)).setText("关注");
        }

        ((TextView) helper.getView(R.id.btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check, so it has to be registered before
                // any button can be tapped.
                onBtnClickListener.onBtnClick(position);
            }
        });
    }

    public interface OnBtnClickListener{
        void onBtnClick(int position);
    }
    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener){
        this.onBtnClickListener=onBtnClickListener;
    }
}
