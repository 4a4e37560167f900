/*
 * Declares the view and model roles for searching shops by a text value. The model returns a
 * SearchShopResponse as an RxJava Observable, and the view takes a ShopWrapper list or a single
 * string.
 */
package cn.melsavan.icfw.service_module.mvp.contract;

import cn.melsavan.icfw.domain.ShopWrapper;
import cn.melsavan.icfw.domain.response.SearchShopResponse;

import com.melsavan.frame.mvp.IModel;
import com.melsavan.frame.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

/**
 * 店铺搜索
 */

public interface ShopSearchContract {
    interface View extends IView {
        void searchResultList(List<ShopWrapper> list);
        void searchResultRenovate(String value);

    }

    interface Model extends IModel {
        Observable<SearchShopResponse> searchShop(String value);
    }
}
