/*
 * Lists car images with a name caption, loading each picture through the app's shared image
 * loader. The loader, and the login service that supplies the download base address, are fetched
 * on the first bind and reused for later rows.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter;

import android.widget.ImageView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarImgData;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.imageloader.ImageLoader;
import com.melsavan.frame.imageloader.glide.ImageConfigImpl;
import com.melsavan.frame.utils.ArmsUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CarIconAdapter extends BaseQuickAdapter<CarImgData, BaseViewHolder> {
    private ImageLoader mImageLoader;
    private LoginService service;

    public CarIconAdapter(int layoutResId, List<CarImgData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarImgData item) {
        helper.setText(R.id.tv_name, item.getName());
        showHead(item.getPath(), helper.getView(R.id.iv_1));
    }

    protected void showHead(String path, ImageView imageView) {
        // Both fields are filled together, so checking the loader alone also means service is set.
        if (mImageLoader == null) {
            AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(mContext);
            mImageLoader = appComponent.imageLoader();
            service = appComponent.userService();
        }
        // The URL is the base address, then path, then "/white.png"; path "a/b" loads
        // "<base>a/b/white.png". The default car logo shows while loading and when loading fails.
        mImageLoader.loadImage(mContext, ImageConfigImpl
                .builder()
                .placeholder(R.drawable.default_car_logo)
                .errorPic(R.drawable.default_car_logo)
                .url(service.getDownloadUrl() + path + "/white.png")
                .imageView(imageView)
                .build());
    }
}
