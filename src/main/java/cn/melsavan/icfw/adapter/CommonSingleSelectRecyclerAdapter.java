/*
 * Binds rows of image and name and marks at most one row as checked, by comparing each row's
 * layout position with checkedPosition. It also maps between rows and letter sections using the
 * upper-cased first letter of each entry's English brand name, which suits an alphabetical index
 * bar. setNewData keeps the adapter's own list reference in step with the base adapter's data.
 */
package cn.melsavan.icfw.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.CommonListData;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import utils.LMImageLoader;

public class CommonSingleSelectRecyclerAdapter extends BaseQuickAdapter<CommonListData, BaseViewHolder> {
    /**
     * A value of -1 matches no row, so nothing is checked until a position is set.
     */
    int checkedPosition = -1;
    boolean isShowLogo = true;
    RequestOptions optionsBig;
    List<CommonListData> dataList;
    private String downUrl;

    public CommonSingleSelectRecyclerAdapter(String downUrl, List<CommonListData> dataList) {
        super(R.layout.item_image_text, dataList);
        this.downUrl = downUrl;
        this.dataList = dataList;
        optionsBig = new RequestOptions()
                .error(R.drawable.default_user)
                .placeholder(R.drawable.default_user)
                .fallback(R.drawable.default_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonListData item) {
        // The layout position is compared with checkedPosition, so the checked value must be given
        // in the same layout-position terms.
        int position = helper.getLayoutPosition();
        if (!isShowLogo) {
            helper.getView(R.id.image).setVisibility(View.GONE);
        }
        LMImageLoader.loadImage(mContext, downUrl + item.getImage(), optionsBig, ((ImageView) helper.getView(R.id.image)));
        ((TextView) helper.getView(R.id.text)).setText(item.getName());

        ImageView iv_checked = helper.getView(R.id.iv_checked);
        if (checkedPosition == position) {
            iv_checked.setVisibility(View.VISIBLE);
        } else {
            iv_checked.setVisibility(View.GONE);
        }
    }

    /**
     * Neither this setter nor setIsShowLogo redraws anything. The new value shows only when rows
     * are next bound.
     */
    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    public void setIsShowLogo(boolean isShowLogo) {
        this.isShowLogo = isShowLogo;
    }

    public int getSectionForPosition(int position) {
        // Returns the character code of the letter. For the brand "audi" it gives 'A', which is
        // 65. Each brand string must be non-empty.
        return dataList.get(position).getBrandEnglish().toUpperCase().charAt(0);
    }

    public int getPositionForSection(int section) {
        // Scans from the start, so the first entry with a matching letter wins. If nothing
        // matches, the result is -1.
        for (int i = 0; i < dataList.size(); i++) {
            String sortStr = dataList.get(i).getBrandEnglish();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public void setNewData(@Nullable List<CommonListData> data) {
        super.setNewData(data);
        // Keeps the list used by the section lookups the same as the one the base adapter
        // displays.
        dataList = data;
    }
}
