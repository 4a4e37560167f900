/*
 * Binds product rows for a selection list: the image, name, price, sales count, and a checkbox
 * that starts checked when selectedList holds a product with the same id. The adapter never edits
 * selectedList itself; it only reports each toggle, with its product, to the listener set through
 * setOnCheckedChangedListener.
 */
package cn.melsavan.icfw.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.domain.response.showroom.ProductData;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import utils.LMImageLoader;

public class ProductSelectRecyclerAdapter extends BaseQuickAdapter<ProductData,BaseViewHolder> {
    /**
     * The same default drawable serves as placeholder, error image and fallback image.
     */
    RequestOptions optionsBig = new RequestOptions().error(R.drawable.default_user).placeholder(R.drawable.default_user).fallback(R.drawable.default_user);
    List<ProductData> selectedList;
    OnCheckedChangedListener listener;
    public ProductSelectRecyclerAdapter(@Nullable List<ProductData> data,@Nullable List<ProductData> selectedList) {

        super(R.layout.item_product_select,data);
        this.selectedList = selectedList;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProductData item) {
        // The image address is Common.DOWNLOAD_URL followed by the product's image value.
        LMImageLoader.loadImage(mContext, Common.DOWNLOAD_URL+item.getImage(), optionsBig,(ImageView)helper.getView(R.id.img));
        ((TextView)helper.getView(R.id.name)).setText(item.getFullName());
        ((TextView)helper.getView(R.id.price)).setText("￥"+item.getPrice()+"元");
        ((TextView)helper.getView(R.id.num)).setText("已售"+item.getSales()+"件");
        // 复用的item先解除旧监听并重置选中状态
        ((CheckBox)helper.getView(R.id.checkBox)).setOnCheckedChangeListener(null);
        ((CheckBox)helper.getView(R.id.checkBox)).setChecked(false);
        // Matches products by getId() with equals, so they need not be the same instances. The
        // loop reads selectedList.size(), so the list passed in must be non-null.
        for(int i=0 ;i<selectedList.size();i++){
            if(selectedList.get(i).getId().equals(item.getId())){
                ((CheckBox)helper.getView(R.id.checkBox)).setChecked(true);
                break;
            }
        }
        ((CheckBox)helper.getView(R.id.checkBox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The listener is called without a null check, so it must be set before the user
                // can tap a checkbox.
                listener.onCheckedChanged(isChecked,item);
            }
        });
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener listener){
        this.listener = listener;
    }
    public interface  OnCheckedChangedListener{
        void onCheckedChanged(boolean isChecked,ProductData product);
    }
}
