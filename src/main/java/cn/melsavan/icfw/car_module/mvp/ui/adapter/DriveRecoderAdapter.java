/*
 * Binds a list of driving-record rows of two kinds, section titles and record entries, each mapped
 * to its own layout in the constructor. For an entry, convert fills the start address, a
 * clock-time string cut from the begin time, and a thumbnail. Type "0" shows the picture with no
 * play button, and any other non-null type shows the cover with a play button. Thumbnails go
 * through showHead, which looks up the app's image loader once and reuses it. Taps on the delete
 * area reach the adapter's child-click listener.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.DrivingRecoderItem;
import cn.melsavan.icfw.domain.response.DrivingRecordData;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.imageloader.ImageLoader;
import com.melsavan.frame.imageloader.glide.ImageConfigImpl;
import com.melsavan.frame.utils.ArmsUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DriveRecoderAdapter extends BaseMultiItemQuickAdapter<DrivingRecoderItem, BaseViewHolder> {
    private ImageLoader mImageLoader;
    private LoginService service;

    public DriveRecoderAdapter(List<DrivingRecoderItem> data) {
        super(data);
        addItemType(DrivingRecoderItem.DrivingRecoderItem_title, R.layout.service_nearby_list_title);
        addItemType(DrivingRecoderItem.DrivingRecoderItem_data, R.layout.drive_record_list_item);

    }


    @Override
    protected void convert(BaseViewHolder helper, DrivingRecoderItem item) {
        // Every item type other than the data type is drawn as a title row, so a new item type
        // needs its own branch here.
        if(item.getItemType() != DrivingRecoderItem.DrivingRecoderItem_data) {
            helper.setText(R.id.textView, item.getTitle());
        }else{
            DrivingRecordData mData = item.getData();
            helper.addOnClickListener(R.id.deleteLayout);
            helper.setText(R.id.address_start, TextUtils.isEmpty(mData.getBeginAddress())?"--":mData.getBeginAddress());
            StringBuffer duration = new StringBuffer();
            if (mData.getBeginTime() != null) {
                String beginStr = mData.getBeginTime();
                // Takes characters 11 to 18, the HH:mm:ss part of a "yyyy-MM-dd HH:mm:ss" string;
                // a null or shorter string leaves the field blank.
                if (!beginStr.isEmpty() && beginStr.length()>=19) {
                    duration.append(beginStr.substring(11, 19));
                }
            }

            helper.setText(R.id.duration, duration.toString());
            // With a null type, the image view and play button are left as the recycled row had
            // them.
            if(mData.getType()!=null) {
                ImageView imageView=helper.getView(R.id.vedio_image);
                if (mData.getType().equals("0")) {
                    helper.setGone(R.id.vedio_play_btn,false);
                    showHead(mData.getPicture(), imageView);
                }else{
                    helper.setVisible(R.id.vedio_play_btn, true);
                    showHead(mData.getCover(), imageView);
                }
            }

        }
    }
    protected void showHead(String url,ImageView view) {
        // The loader is looked up from mContext for the first thumbnail and kept in the field for
        // every later row.
        if (mImageLoader == null) {
            AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(mContext);
            mImageLoader =appComponent.imageLoader();
            service = appComponent.userService();
        }

        mImageLoader.loadImage(mContext,
                ImageConfigImpl
                        .builder()
                        .errorPic(R.drawable.default_car_logo)
                        .fallback(R.drawable.default_car_logo)
                        .placeholder(R.drawable.default_car_logo)
                        .url(url)
                        .imageView(view)
                        .build());
    }


}
