/*
 * A multi-type list that uses one layout for section title rows and another for data rows, chosen
 * by each entity's getItemType. A data row shows a name, an optional phone line with a clickable
 * right area, and a circular logo. The logo is loaded by showHead, which subclasses such as
 * ChoiceInsuranceAdapter also use. showHead gets the image loader and login service from the
 * AppComponent the first time it is called. Taps on rightLayout reach the host only through the
 * base adapter's child-click listener.
 */
package vcamera.melsavan.cn.moudle_service.mvp.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.imageloader.ImageLoader;
import com.melsavan.frame.imageloader.glide.ImageConfigImpl;
import com.melsavan.frame.utils.ArmsUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import vcamera.melsavan.cn.moudle_service.R;
import cn.melsavan.icfw.domain.response.InsuranceData;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.entity.InsuranceDataEntity;

/**
 * 4s店自适应
 */

public class NearbyServiceAdapter extends BaseMultiItemQuickAdapter<InsuranceDataEntity, BaseViewHolder> {

    /**
     * Each value that InsuranceDataEntity.getItemType can return, 0 for titles and 1 for data,
     * must be registered here with its layout before any rows are created.
     */
    public NearbyServiceAdapter(List<InsuranceDataEntity> data) {
        super(data);
        addItemType(InsuranceDataEntity.InsuranceDataEntity_data, R.layout.service_nearby_list_item);
        addItemType(InsuranceDataEntity.InsuranceDataEntity_title, R.layout.service_nearby_list_title);

    }

    @Override
    protected void convert(BaseViewHolder helper, InsuranceDataEntity item) {
        switch (item.getItemType()) {
            case InsuranceDataEntity.InsuranceDataEntity_title: {
                helper.setText(R.id.textView, item.getmTitle());
                break;
            }
            case InsuranceDataEntity.InsuranceDataEntity_data: {
                InsuranceData data = item.getmData();
                if(!TextUtils.isEmpty(data.getName())){
                    helper.setText(R.id.name,data.getName());
                }else {
                    helper.setText(R.id.name,"");
                }

                // Both branches set rightLayout's visibility because rows are recycled. A row
                // shown with a phone line can later be reused for one without a phone, and the
                // else branch sets it to GONE so it takes no space.
                if(!TextUtils.isEmpty(data.getPhoneNumber())){
                    helper.setText(R.id.phone,"24小时救援电话:"+data.getPhoneNumber());
                    helper.setVisible(R.id.rightLayout,true);
                    helper.addOnClickListener(R.id.rightLayout);
                }else {
                    helper.setGone(R.id.rightLayout,false);
                }
                showHead(data.getLogo(), (ImageView) helper.getView(R.id.ImageView11));
                break;
            }
        }

    }

    /**
     * mImageLoader and service stay null until the first showHead call and are then kept for the
     * adapter's whole life.
     */
    private ImageLoader mImageLoader;

    private LoginService service;

    /**
     * The image URL is the login service's download base with the logo path joined on with no
     * separator, so base "B/" and logo "x.png" give "B/x.png". If loading fails, default_user is
     * shown, and isCircle crops the image to a circle.
     */
    protected void showHead(String url, ImageView imageView) {
        if (mImageLoader == null) {
            AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(mContext);
            mImageLoader = appComponent.imageLoader();
            service = appComponent.userService();
        }

        mImageLoader.loadImage(mContext, ImageConfigImpl
                .builder()
                .errorPic(R.drawable.default_user)
                .url(service.getDownloadUrl()+url)
                .imageView(imageView)
                .isCircle(true)
                .build());
    }
}
