/*
 * Shows shop search results as two row types. Type 1 is a header with a fixed recommended-shops
 * title, and type 0 is a shop row with its name and a default tag. The default shop ID is read
 * when each row is bound.
 */
package cn.melsavan.icfw.service_module.mvp.ui.adapter;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.ShopWrapper;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShopSearchAdapter extends BaseMultiItemQuickAdapter<ShopWrapper, BaseViewHolder> {

    /*
     * 默认店铺ID
     * */
    String defaultShop = "";

    public ShopSearchAdapter(List<ShopWrapper> data, String defaultShop) {
        super(data);
        this.defaultShop = defaultShop;
        addItemType(1, R.layout.item_shop_title_search);
        addItemType(0, R.layout.item_shop_search);
    }

    /**
     * Rows already on screen keep their tag until they are bound again.
     */
    public void setDefaultShop(String defaultShop) {
        this.defaultShop = defaultShop;
    }

    public String getDefaultShop() {
        return defaultShop;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopWrapper item) {

        switch (item.getItemType()) {
            case 1:
                helper.setText(R.id.tv_shop_name_title, "推荐店铺");
                break;
            case 0:
                helper.setText(R.id.tv_shop_name, item.getName());

                // The numeric ID is turned into a string to compare with defaultShop. For example,
                // ID 12 with defaultShop "12" shows the tag, and any other pair hides it.
                if (String.valueOf(item.getId()).equals(defaultShop)) {
                    helper.setGone(R.id.tv_default_shop, true);

                } else {
                    helper.setGone(R.id.tv_default_shop, false);
                }
                break;
            default:
        }
    }
}
