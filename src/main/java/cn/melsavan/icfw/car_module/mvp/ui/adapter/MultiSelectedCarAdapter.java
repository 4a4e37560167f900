/*
 * Lists cars grouped under title rows, each car row showing its name, a selection checkbox and a
 * brand logo. convert picks the binding by item type. showHead loads the logo through the app
 * component's image loader, with the login service's download URL placed in front of the logo
 * path.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter;

import android.widget.ImageView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarSelectItem;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.imageloader.ImageLoader;
import com.melsavan.frame.imageloader.glide.ImageConfigImpl;
import com.melsavan.frame.utils.ArmsUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MultiSelectedCarAdapter extends BaseMultiItemQuickAdapter<CarSelectItem, BaseViewHolder> {

    private ImageLoader mImageLoader;
    /**
     * Both fields stay null until showHead first runs, then are set together from the app
     * component.
     */
    private LoginService service;

    public MultiSelectedCarAdapter(List<CarSelectItem> data) {
        super(data);
        addItemType(CarSelectItem.TITLE, R.layout.service_nearby_list_title);
        addItemType(CarSelectItem.DATA, R.layout.multi_car_selected_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarSelectItem item) {
        if (item.getItemType() == CarSelectItem.DATA) {
            // Taps on the checkbox go to the adapter's child click listener. Its checked state is
            // set from the item on every bind, so recycled rows match their data.
            helper.addOnClickListener(R.id.multi_device_selected_CK);
            helper.setText(R.id.multi_carPlate, item.getCarData().getName());
            helper.setChecked(R.id.multi_device_selected_CK,item.isSelected());
           ImageView first = helper.getView(R.id.multi_carImage);
            String path = item.getCarData().getBrandLogo();
            showHead(path, first);
        } else {
            helper.setText(R.id.textView, item.getTitle());
        }
    }

    protected  void showHead(String path, ImageView userIcon){
        if(mImageLoader==null){
            AppComponent appComponent= ArmsUtils.obtainAppComponentFromContext(mContext);
            mImageLoader= appComponent.imageLoader();
            service=appComponent.userService();
        }
        // The URL is the download base joined directly to the relative path; the default car logo
        // shows while loading and on failure.
        mImageLoader.loadImage(mContext,
                ImageConfigImpl
                        .builder()
                        .placeholder(R.drawable.default_car_logo)
                        .errorPic(R.drawable.default_car_logo)
                        .url(service.getDownloadUrl()+path)
                        .imageView(userIcon)
                        .build());

    }
}
