/*
 * Lists privacy requests under section titles. Type 0 rows show a header, and type 1 rows show an
 * applicant's name, request text, head image and an action button. The button's look depends on
 * the request state. Head images load through the image loader and login service, which are
 * fetched from the app component on first use.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarPrivacyItem;
import cn.melsavan.icfw.domain.response.CarApplyData;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.imageloader.ImageLoader;
import com.melsavan.frame.imageloader.glide.ImageConfigImpl;
import com.melsavan.frame.utils.ArmsUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PrivacyListAdapter extends BaseMultiItemQuickAdapter<CarPrivacyItem, BaseViewHolder> {
    private ImageLoader mImageLoader;
    /**
     * Set together with mImageLoader on the first showHead call.
     */
    private LoginService service;

    public PrivacyListAdapter(List<CarPrivacyItem> data) {
        super(data);
        addItemType(0, R.layout.service_nearby_list_title);
        addItemType(1, R.layout.privacy_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarPrivacyItem carPrivacyItem) {
        int type = carPrivacyItem.getItemType();
        switch (type) {
            case 0:
                helper.setText(R.id.textView, carPrivacyItem.getmTitle());
                break;
            case 1:
                CarApplyData carPrivacyItem1 = carPrivacyItem.getmData();
                // Taps on the action button go to the adapter's child click listener.
                helper.addOnClickListener(R.id.privacy_agree);
                helper.setText(R.id.privacy_name, carPrivacyItem1.getName());
                helper.setText(R.id.privacy_description, carPrivacyItem1.getApplyInfo());
                TextView textView= (TextView) helper.getView(R.id.privacy_agree);
                // State "0" shows the filled add button with white text; any other state shows the
                // red-outlined cancel button. Both branches set background, text and color, so a
                // recycled row never keeps the other style.
                if (carPrivacyItem1.getState().equals("0")){
                    textView.setBackgroundResource(R.drawable.selector_yuanjiao_body_background);
                    textView.setText(R.string.addString);
                    textView.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                else {
                    textView.setBackgroundResource(R.drawable.yuanjiao_stroke_red_1dp);
                    textView.setText(R.string.Common_cancel);
                    textView.setTextColor(mContext.getResources().getColor(R.color.commonRes_DeepRed));
                }

                ImageView first = helper.getView(R.id.privacy_head_image);
                String path = carPrivacyItem1.getHead();
                showHead(path, first);
                break;
        }
    }

    protected  void showHead(String path, ImageView userIcon){
        if(mImageLoader==null){
            AppComponent appComponent= ArmsUtils.obtainAppComponentFromContext(mContext);
            mImageLoader= appComponent.imageLoader();
            service=appComponent.userService();
        }
        // Only an error image is set, the default user picture, and there is no placeholder; the
        // URL is the download base joined directly to the head path.
        mImageLoader.loadImage(mContext,
                ImageConfigImpl
                        .builder()
                        .errorPic(R.drawable.default_user)
                        .url(service.getDownloadUrl()+path)
                        .imageView(userIcon)
                        .build());

    }
}
