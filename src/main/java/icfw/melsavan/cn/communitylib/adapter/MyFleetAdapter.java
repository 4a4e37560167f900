/*
 * Binds FleetData entries into grid cells showing name, member count with a person suffix,
 * circular avatar and a sign-in button. The button is visible only when isPersonal is true. Its
 * label, background and clickability follow signState, and a tap sends the fleet's id, name and
 * head path to the OnSignBtnClickListener.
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
import icfw.melsavan.cn.communitylib.entity.FleetData;

import utils.LMImageLoader;

public class MyFleetAdapter extends BaseQuickAdapter<FleetData,BaseViewHolder> {


    /**
     * Fixed at construction; only decides whether the sign-in button is visible.
     */
    boolean isPersonal=false;
    OnSignBtnClickListener listener;
    RequestOptions options;
    public MyFleetAdapter(boolean isPersonal) {
        super(R.layout.grid_item_fleet);
        this.isPersonal=isPersonal;
        options = new RequestOptions()
                .error(R.drawable.default_user)
                .placeholder(R.drawable.default_user)
                .fallback(R.drawable.default_user)
                .circleCrop();
    }

    public void setOnSignBtnClickListener(OnSignBtnClickListener listener){
        this.listener=listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, FleetData item) {
        ((TextView)helper.getView(R.id.name)).setText(item.getName());
        ((TextView)helper.getView(R.id.count)).setText(item.getMemberCount()+"人");
        LMImageLoader.loadImage(mContext, Constant.DOWNLOAD_URL+item.getHead(),options, (ImageView)helper.getView(R.id.image));
        TextView sign=(TextView)helper.getView(R.id.sign);
        // A new listener is attached on every bind, so a recycled cell reports the item it
        // currently shows.
        sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No null check, so setOnSignBtnClickListener must be called before a visible
                // button can be tapped.
                listener.onSignBtnClick(item.getId(), item.getName(), item.getHead());
            }
        });
        if(isPersonal){
            sign.setVisibility(View.VISIBLE);
        }else{
            sign.setVisibility(View.GONE);
        }
        // signState must be non-null; only "1" disables the button.
        if(item.getSignState().equals("1")){
            sign.setText("已签到");
            // setOnClickListener above makes the view clickable, so this call has to come after it
            // for the button to stay disabled.
            sign.setClickable(false);
            sign.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corners_gray));
        }else{
            sign.setText("签到");
            sign.setClickable(true);
            sign.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corners_body));
        }

    }
    public interface OnSignBtnClickListener{
        void onSignBtnClick(String id,String name,String url);
    }
}
