package cn.melsavan.icfw.car.carInfoEdit.contract;

import cn.melsavan.icfw.base.BasePresenter;
import cn.melsavan.icfw.base.BaseView;
import cn.melsavan.icfw.domain.response.CarBrandData;
import cn.melsavan.icfw.domain.response.showroom.BrandData;
import cn.melsavan.icfw.domain.response.showroom.ProductData;
import cn.melsavan.icfw.domain.response.showroom.SeriesData;

import java.util.List;

/**
 * 车品牌选择页面MVP 协议接口内部类
 */
public interface CarBrandContract {

    /**
     * View side of the brand picker; the presenter hands each loaded list back through these
     * methods.
     */
    interface ICarSelectAtyView extends BaseView {
        /**
         * Failure path for the loads, with the code and the message kept as separate values.
         */
        void showErrorMessage(String code, String message);

        void showCarBrandList(List<BrandData> list);

        void showCarSeriesList(List<SeriesData> list);

        void showCarProductList(List<ProductData> list);

        void showCarBrandAllSeriesList(List<CarBrandData> list);

        void showCarSeriesAllSeriesList(List<SeriesData> list);

        /**
         * Unlike the other lists, this one carries plain strings rather than data objects.
         */
        void showCarProductAllSeriesList(List<String> list);
    }

    /**
     * Each load takes a single key, except loadCarProductAllSeriesList, which needs brand name,
     * series name and notice date together.
     */
    interface ICarSelectAtyPresenter extends BasePresenter {
        /**
         * 加载汽车品牌列表
         * @param brandType 品牌类别
         * */
        void loadCarBrandList(String brandType);

        /**
         * 加载汽车系列列表
         * @param brandId 品牌ID
         * */
        void loadCarSeriesList(String brandId);

        /**
         * 加载汽车产品列表
         * @param seriesId 系列ID
         * */
        void loadCarProductList(String seriesId);

        /**
         * 加载汽车品牌全系列列表
         * */
        void loadCarBrandAllSeriesList(String brandType);

        /**
         * 加载汽车品牌全系列型号列表
         * */
        void loadCarSeriesAllSeriesList(String brandName);

        /**
         * 加载汽车品牌全系列型号列表year
         * */
        void loadCarProductAllSeriesList(String brandName, String seriesName, String noticDate);
    }
}
