/*
 * Backs a car picker list sorted by letter. Each row shows a name and an image, and one row may
 * carry a check mark. checkedPosition is compared with the holder's layout position on each bind.
 * The sort-letter helpers work on indexes into the data list, so a caller can jump to a letter's
 * first row or to the start of the next group.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.CommonListData;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.imageloader.ImageLoader;
import com.melsavan.frame.imageloader.glide.ImageConfigImpl;
import com.melsavan.frame.utils.ArmsUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mikepenz.iconics.view.IconicsCheckableTextView;

import java.util.List;

public class CarSelectRecyclerAdapter extends BaseQuickAdapter<CommonListData, BaseViewHolder> {


    /**
     * -1 means no row is checked.
     */
    int checkedPosition = -1;
    private ImageLoader mImageLoader;
    private LoginService service;

    public CarSelectRecyclerAdapter(List<CommonListData> mModelList) {
        super(R.layout.car_item_image_text, mModelList);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonListData item) {

        int rawPosition = helper.getLayoutPosition();
        ((TextView) helper.getView(R.id.text)).setText(item.getName());
        IconicsCheckableTextView checkBox = helper.getView(R.id.iv_checked);
        // Only the matching row shows the check mark; every other row hides it, so a reused view
        // does not keep an old mark.
        if (checkedPosition == rawPosition) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(true);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        showHead(item.getImage(), helper.getView(R.id.image));
    }

    /**
     * This only stores the position; the list must be refreshed before the mark moves.
     */
    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    protected void showHead(String path, ImageView imageView) {
        if (mImageLoader == null) {
            AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(mContext);
            mImageLoader = appComponent.imageLoader();
            service = appComponent.userService();
        }
        mImageLoader.loadImage(mContext, ImageConfigImpl
                .builder()
                .placeholder(R.drawable.default_car_logo)
                .errorPic(R.drawable.default_car_logo)
                .url(service.getDownloadUrl() + path)
                .imageView(imageView)
                .build());
    }


    public String getSortLetters(int position) {
        // Returns null for a null or empty list; otherwise position must be a valid index.
        if (mData != null && !mData.isEmpty()) {
            return mData.get(position).getSortLetters();
        }
        return null;
    }

    /**
     * Scans from the start and returns the first index whose letter equals sortLetter, or -1 when
     * none match or the list is empty.
     */
    public int getSortLettersFirstPosition(String sortLetter) {
        if (mData != null && !mData.isEmpty()) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getSortLetters().equals(sortLetter)) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }


    public int getNextSortLetterPosition(int position) {
        if (mData == null || mData.isEmpty() || mData.size() <= position + 1) {
            return -1;

        }
        // Each later item is compared with the one at position. With letters A, A, B, position 0
        // gives 2, and position 2 gives -1 because it is the last item.
        for (int i = position + 1; i < mData.size(); i++) {
            if (!mData.get(position).getSortLetters().equals(mData.get(i).getSortLetters())) {
                return i;
            }
        }
        return -1;
    }

}
