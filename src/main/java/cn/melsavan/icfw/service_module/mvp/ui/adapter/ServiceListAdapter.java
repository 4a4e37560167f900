/*
 * Binds SearchResultItem rows to layouts by row type and fills each row in convert. Nearby records
 * go through updateNearbyInfo, which fills the name, address, distance and phone views and loads
 * the head image through showHead. showHead fetches the image loader and login service from the
 * app component on its first call and keeps them in fields for later rows. getIcon builds the
 * small font icons used on nearby rows.
 */
package cn.melsavan.icfw.service_module.mvp.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.melsavan.icfw.R;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.imageloader.ImageLoader;
import com.melsavan.frame.imageloader.glide.ImageConfigImpl;
import com.melsavan.frame.utils.ArmsUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.view.IconicsImageView;

import iconfont.VfacFont;

import java.util.List;

import vcamera.melsavan.cn.moudle_service.mvp.model.entity.NearbyServiceData;

public class ServiceListAdapter extends BaseMultiItemQuickAdapter<SearchResultItem, BaseViewHolder> {
    public ServiceListAdapter(List<SearchResultItem> data) {
        super(data);
        // Title and more rows share one layout; convert hides the arrow only for title rows.
        addItemType(SearchResultItem.Item_title, R.layout.service_list_more);
        addItemType(SearchResultItem.Item_appFunction, R.layout.service_listview_item);
        addItemType(SearchResultItem.Item_nearbyInfo, R.layout.service_list_item);

        addItemType(SearchResultItem.Item_more, R.layout.service_list_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultItem item) {
        switch (item.getItemType()){
            case SearchResultItem.Item_nearbyInfo:
                updateNearbyInfo(helper,item.getmNearbyData());
                break;
            case SearchResultItem.Item_title:
                helper.setText(R.id.more_textView,item.getmTitle());
                helper.setVisible(R.id.rigth_arrow,false);
                break;
            case SearchResultItem.Item_appFunction:{
                // Requires an item built with a ServiceItem, since the other constructors leave
                // this payload null.
                helper.setText(R.id.name, item.getmServiceData().getName());
                helper.setText(R.id.content, item.getmServiceData().getContent());
                IconicsImageView iconicsImageView = helper.getView(R.id.avatar);

                // The icon is looked up by the service's icon name and drawn at 30dp in a fixed
                // color.
                iconicsImageView.setIcon(new IconicsDrawable(mContext, item.getmServiceData().getIconName())
                        .sizeDp(30).color(Color.parseColor("#F98700")));
                break;
            }
            case SearchResultItem.Item_more:
                helper.setText(R.id.more_textView,item.getmTitle());
                break;
        }
    }

    void updateNearbyInfo(BaseViewHolder helper, NearbyServiceData nearbyData){
        helper.setText(R.id.TextView21,nearbyData.name);
        // Each optional field is shown or hidden in both branches because a recycled row view
        // keeps whatever visibility a previous record left on it.
        if (!TextUtils.isEmpty(nearbyData.address)){
            helper.setVisible(R.id.TextView22,true);
            helper.setText(R.id.TextView22, mContext.getString(R.string.service_addressColon) + nearbyData.address);
        }else {
            helper.setVisible(R.id.TextView22,false);
        }
        if (!TextUtils.isEmpty(nearbyData.distance)){
            helper.setVisible(R.id.TextView31,true);
            helper.setText(R.id.TextView31, nearbyData.distance);
        }else{
            helper.setVisible(R.id.TextView31,false);
        }
        ImageView iconView = helper.getView(R.id.ImageView11);
        showHead(nearbyData.head,iconView);
        // A phone number enables the right-hand area and registers it for the adapter's
        // child-click callback. Without one, the area is disabled and the phone icon is drawn in
        // the hint color.
        if (!TextUtils.isEmpty(nearbyData.phone)) {
            helper.setEnabled(R.id.rightLayout,true);
            helper.addOnClickListener(R.id.rightLayout);
            helper.setVisible(R.id.ImageView31, true);
            ((IconicsImageView) helper.getView(R.id.ImageView31)).setIcon(getIcon(VfacFont.Icon.fon_phone, 15, mContext.getResources().getColor(R.color.body)));
            // Reads the visibility set just above for the distance, so the distance block must
            // stay before this one. For example, with an empty distance and phone "123" the label
            // is the rescue-telephone prefix plus "123"; with a distance present it is the plain
            // phone prefix.
            if (helper.getView(R.id.TextView31).getVisibility() != View.VISIBLE) {
               helper.setText(R.id.TextView23,mContext.getString(R.string.rescueTelephone)+ nearbyData.phone);
            } else {
                helper.setText(R.id.TextView23,mContext.getString(R.string.phoneColon)+ nearbyData.phone);
            }
        } else {
            helper.setEnabled(R.id.rightLayout,false);
            helper.setText(R.id.TextView23,mContext.getString(R.string.phoneColon)+ mContext.getString(R.string.unknownStr));
            helper.setVisible(R.id.ImageView31,true);
            ((IconicsImageView) helper.getView(R.id.ImageView31)).setIcon(getIcon(VfacFont.Icon.fon_phone, 15, mContext.getResources().getColor(R.color.commonRes_textHintColor)));
        }
    }

    private ImageLoader mImageLoader;
    private LoginService service;

    /**
     * The head value is appended directly to the login service's download URL, and the same
     * default drawable serves as both the placeholder and the error image.
     */
    protected void showHead(String head, ImageView ImageView) {

        // Both fields are filled together on the first call, so service is non-null whenever
        // mImageLoader is.
        if (mImageLoader == null) {
            AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(mContext);
            mImageLoader = appComponent.imageLoader();
            service = appComponent.userService();
        }

    /*
     * 可以在任何的Context中使用 {@link ImageConfig}以加载图片
     * 这种方式灵活度很高, 可以兼容任何的第三方图片加载框架, 使用需要拓展 {@link ImageConfig}以及对应的{@link BaseImageLoaderStrategy}实现类
     */
        mImageLoader.loadImage(mContext, ImageConfigImpl
                .builder().placeholder(R.drawable.icon_4sdefault)
                .errorPic(R.drawable.icon_4sdefault)
                .url(service.getDownloadUrl() + head)
                .imageView(ImageView)
                .build());
    }

    /**
     * Builds a font-icon drawable at the given size in dp and color; the nearby rows use it at
     * 15dp for the phone icon.
     */
    private IconicsDrawable getIcon(IIcon icon, int sizeDp, int color) {
        return new IconicsDrawable(mContext)
                .icon(icon).sizeDp(sizeDp).color(color);
    }
}
