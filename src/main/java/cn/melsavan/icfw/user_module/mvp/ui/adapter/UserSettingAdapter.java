/*
 * Renders the user-profile settings list, choosing a layout for each row from the entity's item
 * type. The head row loads the avatar as a circle, default rows show content and title, and
 * divider rows are left unbound. The image loader and login service are fetched together from the
 * app component on the first head row and then reused.
 */
package cn.melsavan.icfw.user_module.mvp.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.imageloader.ImageLoader;
import com.melsavan.frame.imageloader.glide.ImageConfigImpl;
import com.melsavan.frame.utils.ArmsUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserSettingAdapter extends BaseMultiItemQuickAdapter<UserAdapterEntity, BaseViewHolder> {

    private ImageLoader mImageLoader;
    private LoginService service;
    public UserSettingAdapter( List<UserAdapterEntity> data) {
        super(data);
        // Item types with no registered layout fall back to the plain row layout.
        setDefaultViewTypeLayout(R.layout.mine_account_setting_item);
        addItemType(UserAdapterEntity.DEFAULT, R.layout.mine_account_setting_item);
        addItemType(UserAdapterEntity.HEAD, R.layout.mine_account_setting_head_item);
        addItemType(UserAdapterEntity.DIVIDER, R.layout.mine_account_setting_divider_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserAdapterEntity item) {
        int position = helper.getLayoutPosition() ;

        switch (item.getItemType()) {
            case UserAdapterEntity.HEAD:
                ImageView head = helper.getView(R.id.image);
                showHead(item.getImagePath(),  head);
                helper.setText(R.id.title, item.getTitle());
                break;
            case UserAdapterEntity.DEFAULT:
                TextView text = helper.getView(R.id.valueText);
                text.setText(item.getContent());
                helper.setText(R.id.title, item.getTitle());
                break;
            // Divider rows need no data binding.
            default:
                break;
        }
    }

    void showHead(String path, ImageView imageView){
        // Both fields are set in this one branch, so service is non-null whenever mImageLoader is.
        if(mImageLoader == null){
            AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(mContext);
            mImageLoader = appComponent.imageLoader();
            service = appComponent.userService();
        }

        // The avatar URL is the service's download prefix followed by the entity's image path, and
        // if loading fails the default profile icon is shown.
        mImageLoader.loadImage(mContext,
                ImageConfigImpl
                        .builder().errorPic(R.drawable.icon_profile_default)
                        .url(service.getDownloadUrl() + path)
                        .imageView(imageView)
                        .isCircle(true).build());

    }
}
