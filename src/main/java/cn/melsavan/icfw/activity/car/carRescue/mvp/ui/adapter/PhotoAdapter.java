/*
 * Binds a sectioned grid of photo thumbnails; header rows get no binding. Each photo item loads
 * from its local file when it has a native path, and otherwise from the user service's download
 * URL with the content's stored path appended.
 */
package cn.melsavan.icfw.activity.car.carRescue.mvp.ui.adapter;

import android.widget.ImageView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.adapter.entity.PhotoAdapterEntity;

import com.bumptech.glide.request.RequestOptions;
import com.melsavan.commonsdk.utils.LMImageLoader;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PhotoAdapter extends BaseSectionQuickAdapter<PhotoAdapterEntity, BaseViewHolder> {
    public PhotoAdapter(int layoutResId,int sectionHeadResId, List<PhotoAdapterEntity> data) {
        super(layoutResId,sectionHeadResId, data);
    }

    /**
     * Header rows stay exactly as inflated.
     */
    @Override
    protected void convertHead(BaseViewHolder helper, PhotoAdapterEntity item) {


    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoAdapterEntity item) {

        ImageView imageView = (ImageView)helper.getView(R.id.rescue_photo_item);
        String pathD;
        if(item.getContentData().getNativePath()!=null && !item.getContentData().getNativePath().isEmpty())
        {
            pathD = "file://" + item.getContentData().getNativePath();
        }else
        {
            pathD = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl() + item.getContentData().getPath();
        }

        // One drawable serves as the loading placeholder, the error image and the fallback.
        RequestOptions options = new RequestOptions().error(R.drawable.pictures_no).placeholder(R.drawable.pictures_no).fallback(R.drawable.pictures_no);


        LMImageLoader.loadImage(mContext, pathD, options, imageView);

    }
}
