/*
 * Fills a feedback picture grid where each FeedBackEntity is either the add tile or a chosen
 * picture. The add tile shows a fixed icon with the delete view hidden. A picture loads from its
 * path through the app's image loader and has a visible, clickable delete view. The loader is
 * fetched from the app component on first use and reused afterwards.
 */
package cn.melsavan.icfw.user_module.mvp.ui.adapter;

import android.widget.ImageView;

import cn.melsavan.icfw.R;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.imageloader.ImageLoader;
import com.melsavan.frame.imageloader.glide.ImageConfigImpl;
import com.melsavan.frame.utils.ArmsUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class FeedBackAdapter extends BaseQuickAdapter<FeedBackEntity, FeedBackViewHolder> {

    private ImageLoader mImageLoader;

    public FeedBackAdapter( List<FeedBackEntity> data) {
        super(R.layout.friends_circle_user_img_item, data);
    }

    @Override
    protected void convert(FeedBackViewHolder helper, FeedBackEntity item) {

        if(item.getItemType() == FeedBackEntity.add){
            helper.setImageResource(R.id.iv_user_img, R.drawable.icon_addpic).setGone(R.id.imageEdit, false);
        }else {
            ImageView head = helper.getView(R.id.iv_user_img);
            showPicture(item.getPath(), head);
            // Registering imageEdit as a child click view lets the host receive taps on it through
            // the adapter's item-child-click listener.
            helper.setGone(R.id.imageEdit, true).addOnClickListener(R.id.imageEdit);
        }
    }

    void showPicture(String path, ImageView imageView){
        if(mImageLoader == null){
            AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(mContext);
            mImageLoader = appComponent.imageLoader();
        }
        // If the path fails to load, the pictures_no drawable is shown in its place.
        mImageLoader.loadImage(mContext,
                ImageConfigImpl
                        .builder().errorPic(R.drawable.pictures_no)
                        .url(path)
                        .imageView(imageView)
                        .build());
    }
}
