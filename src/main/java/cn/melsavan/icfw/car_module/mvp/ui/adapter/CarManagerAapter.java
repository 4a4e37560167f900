/*
 * Shows a car list that mixes section titles with car rows: view type 0 uses the title layout and
 * types 1 to 4 share one list-item layout. Each car row shows the plate number, a default-car
 * mark, an appeal mark on type 4 rows only, and the brand logo. The logo is loaded through the
 * app's image loader, which is looked up once on first use.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter;

import android.widget.ImageView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarManagerItem;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.imageloader.ImageLoader;
import com.melsavan.frame.imageloader.glide.ImageConfigImpl;
import com.melsavan.frame.utils.ArmsUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CarManagerAapter extends BaseMultiItemQuickAdapter<CarManagerItem, BaseViewHolder> {

    private ImageLoader mImageLoader;
    private LoginService service;

    public CarManagerAapter(List<CarManagerItem> data) {
        super(data);
        addItemType(0, R.layout.car_center_title);
        addItemType(1, R.layout.car_center_list_item);
        addItemType(2, R.layout.car_center_list_item);
        addItemType(3, R.layout.car_center_list_item);
        addItemType(4, R.layout.car_center_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarManagerItem item) {
        if (item.getItemType() != 0) {
            CarData data = item.getData();
            helper.setText(R.id.carPlate, data.getPlateNumber());
            // setGone shows the view when the flag is true, so the default mark appears only when
            // getDefaultCar() is "1" and the appeal view only on type 4 rows.
            helper.setGone(R.id.defaultCar, data.getDefaultCar().equals("1"));
            helper.setGone(R.id.tv_appeal, item.getItemType() == 4);
            showImage(data.getBrandLogo(), helper.getView(R.id.carImage));
        } else {
            helper.setText(R.id.textView, item.getTitle());
        }
    }


    /**
     * Only the lookup of the loader and service happens once; each bind still starts a new load.
     * The URL is the service's download base address followed by logoUrl, with the default logo as
     * placeholder, error and fallback image.
     */
    protected void showImage(String logoUrl, ImageView imageView) {
        if (mImageLoader == null) {
            AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(mContext);
            mImageLoader = appComponent.imageLoader();
            service = appComponent.userService();
        }
        mImageLoader.loadImage(mContext, ImageConfigImpl
                .builder()
                .errorPic(R.drawable.default_car_logo)
                .placeholder(R.drawable.default_car_logo)
                .fallback(R.drawable.default_car_logo)
                .url(service.getDownloadUrl() + logoUrl)
                .imageView(imageView)
                .build());
    }
}
