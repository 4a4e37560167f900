/*
 * Drives a three-step car picker (brand, then series, then type) over one shared list. currentType
 * records which step is on screen, and the single click listener set in init reads it to decide
 * whether a click loads series, loads types, or finishes the pick. Each update method rebuilds the
 * injected commonListData from that step's cached list, sorting where needed, so display rows line
 * up with cached positions. It then notifies mAdapter. Chosen indices persist so showBrand and
 * showSeries can step back.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import android.view.View;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.TypeData;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarSelectRecyclerAdapter;
import cn.melsavan.icfw.domain.CommonListData;
import cn.melsavan.icfw.domain.response.CarBrandData;
import cn.melsavan.icfw.domain.response.QueryCarBrandResponse;
import cn.melsavan.icfw.domain.response.QueryCarSeriesResponse;
import cn.melsavan.icfw.domain.response.QueryCarTypeResponse;
import cn.melsavan.icfw.domain.response.showroom.SeriesData;
import cn.melsavan.icfw.utils.pinyin.PingYinUtil;

import com.melsavan.frame.di.scope.ActivityScope;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;
import com.melsavan.frame.utils.RxLifecycleUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class CarSelectAtyPresenter extends BasePresenter<CarContract.CarSelectAtyModel, CarContract.CarSelectAryView> {

    /**
     * Orders series by the uppercase first letter from getFirstLetter. A "@" letter sorts before
     * every other letter, a "#" letter after every other letter, and the rest follow String order.
     * Items that share a letter compare equal, and Collections.sort is stable, so two names whose
     * letters are both "B" keep their incoming order.
     */
    public static class SeriesDataComparator implements Comparator<SeriesData> {

        @Override
        public int compare(SeriesData first, SeriesData second) {
            String firstLetter = CarSelectAtyPresenter.getFirstLetter(first.getName());
            String secondLetter = CarSelectAtyPresenter.getFirstLetter(second.getName());
            if (firstLetter.equals(secondLetter)) {
                return 0;
            }
            // Both sides are tested so the order holds whichever argument carries the symbol: "@"
            // against "K" gives -1, "K" against "#" gives -1, and the mirrored pairs reach the
            // next check and give 1.
            if ((firstLetter.equals("@")) || (secondLetter.equals("#"))) {
                return -1;
            }
            if ((firstLetter.equals("#")) || (secondLetter.equals("@"))) {
                return 1;
            }
            return firstLetter.compareTo(secondLetter);
        }
    }

    /**
     * Same ordering as SeriesDataComparator, applied to plain names; updateType uses it for both
     * the type objects and their display strings, so the two lists sort alike.
     */
    public static class StringComparator implements Comparator<String> {

        @Override
        public int compare(String first, String second) {
            String firstLetter = CarSelectAtyPresenter.getFirstLetter(first);
            String secondLetter = CarSelectAtyPresenter.getFirstLetter(second);
            if (firstLetter.equals(secondLetter)) {
                return 0;
            }
            if ((firstLetter.equals("@")) || (secondLetter.equals("#"))) {
                return -1;
            }
            if ((firstLetter.equals("#")) || (secondLetter.equals("@"))) {
                return 1;
            }
            return firstLetter.compareTo(secondLetter);
        }
    }

    public static final int CarBrand = 0;
    public static final int CarSeries = 1;
    public static final int CarType = 2;

    /**
     * Per-step caches. Each new response replaces brandDataList and seriesDataList outright, and
     * typeDataList becomes the very list passed to updateType.
     */
    List<CarBrandData> brandDataList = new ArrayList<>();
    List<SeriesData> seriesDataList = new ArrayList<>();
    List<TypeData> typeDataList = new ArrayList<>();

    @Inject
    CarSelectRecyclerAdapter mAdapter;

    @Inject
    List<CommonListData> commonListData;

    /**
     * -1 means nothing is picked. updateBrand keeps brandSelectPos, so the chosen brand stays
     * checked on return to the brand list, but it resets seriesSelectPos.
     */
    int brandSelectPos = -1;
    int seriesSelectPos = -1;
    int currentType = CarBrand;

    @Inject
    public CarSelectAtyPresenter(CarContract.CarSelectAtyModel model, CarContract.CarSelectAryView rootView) {
        super(model, rootView);
    }

    /**
     * Must be called before any click: it registers the listener and then loads brands. In the
     * CarBrand case, brandSelectPos is recorded before the series request, but currentType
     * switches to CarSeries only when updateSeries runs.
     */
    public void init() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (currentType) {
                    case CarBrand:
                        brandSelectPos = position;
                        queryCarSeries(brandDataList.get(brandSelectPos).getBrandName());
                        break;
                    case CarSeries:
                        seriesSelectPos = position;
                        queryCarType(brandDataList.get(brandSelectPos).getBrandName(), seriesDataList.get(seriesSelectPos).getName());
                        break;
                    case CarType:
                        // Depends on brandSelectPos and seriesSelectPos from the two earlier
                        // clicks; position indexes typeDataList, which updateType sorted into
                        // display order.
                        select(brandDataList.get(brandSelectPos), seriesDataList.get(seriesSelectPos), typeDataList.get(position));
                        break;
                }
            }
        });

        showBrand();
    }

    public void showBrand() {
        queryCarBrand();
    }

    /**
     * Redraws the cached series without a request, with seriesSelectPos still checked, for example
     * when backing out of the type list.
     */
    public void showSeries() {
        updateSeries();
    }

    /**
     * Brands are fetched only while the cache is empty; otherwise the cache is redrawn directly.
     * An empty response leaves the cache empty, so the next call fetches again.
     */
    void queryCarBrand() {
        if (brandDataList.size() == 0) {
            mModel.queryCarBrand()
                    .doOnSubscribe(disposable -> mRootView.showLoading())
                    .doFinally(() -> mRootView.hideLoading())
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .subscribe(new BaseSubscriber<QueryCarBrandResponse>() {
                        @Override
                        public void onError(ApiException e) {
                            mRootView.showLoading(e.getMessage());
                        }

                        @Override
                        public void onNext(QueryCarBrandResponse response) {
                            brandDataList = response.getBrands();
                            updateBrand();
                        }
                    });
        } else {
            updateBrand();
        }
    }

    /**
     * mark is the clicked brand's name. The response replaces seriesDataList without touching
     * seriesSelectPos, which updateBrand already set to -1.
     */
    void queryCarSeries(String mark) {
        mModel.queryCarSeries(mark)
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new BaseSubscriber<QueryCarSeriesResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showLoading(e.getMessage());
                    }

                    @Override
                    public void onNext(QueryCarSeriesResponse response) {
                        seriesDataList = response.getSerieDatas();
                        updateSeries();
                    }
                });
    }

    void queryCarType(String brandName, String seriesName) {
        // currentType becomes CarType only once a type list arrives, so clicks meanwhile still select a series.
        mModel.queryCarType(brandName, seriesName)
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new BaseSubscriber<QueryCarTypeResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showLoading(e.getMessage());
                    }

                    @Override
                    public void onNext(QueryCarTypeResponse response) {
                        updateType(response.getDatas());
                    }
                });
    }

    /**
     * Dropping the series and type caches here means the next brand click always fetches that
     * brand's series afresh.
     */
    void updateBrand() {
        currentType = CarBrand;
        //更新车系的位置为－1
        seriesDataList.clear();
        seriesSelectPos = -1;
        typeDataList.clear();

        commonListData.clear();
        for (int i = 0; i < brandDataList.size(); i++) {
            CommonListData data = new CommonListData();
            data.setImage(brandDataList.get(i).getBrandLogo());
            data.setName(brandDataList.get(i).getBrandName());
            data.setBrandEnglish(brandDataList.get(i).getBrandEnglish());
            commonListData.add(data);
        }
        mAdapter.setCheckedPosition(brandSelectPos);
        mAdapter.notifyDataSetChanged();

        mRootView.showCarBrandList(brandDataList);
    }

    void updateSeries() {
        currentType = CarSeries;
        typeDataList.clear();

        commonListData.clear();
        // Sorted in place before the rows are built, so row i and seriesDataList.get(i) are the
        // same series; the CarSeries click case depends on this.
        Collections.sort(seriesDataList, new SeriesDataComparator());
        for (int i = 0; i < seriesDataList.size(); i++) {
            CommonListData data = new CommonListData();
            data.setImage(seriesDataList.get(i).getImage());
            data.setName(seriesDataList.get(i).getName());
            // The brandEnglish slot carries the series' first letter here, where brand rows carry
            // getBrandEnglish().
            data.setBrandEnglish(getFirstLetter(data.getName()));
            commonListData.add(data);
        }

        mAdapter.setCheckedPosition(seriesSelectPos);
        mAdapter.notifyDataSetChanged();

        mRootView.showCarSeriesList(seriesDataList);
    }

    void updateType(List<TypeData> data) {
        // A null or empty type list skips the type step and ends the pick at once with a null
        // TypeData.
        if (data != null && data.size() > 0) {
            currentType = CarType;
            typeDataList = data;
            // keep the type list in the displayed order so a clicked position maps to the right type
            Collections.sort(typeDataList, (first, second) -> new StringComparator().compare(first.getName(), second.getName()));

            commonListData.clear();
            // typeDataList is the same object as data and has just been sorted, so these names are
            // already in order, and the stable second sort leaves them unchanged.
            List<String> strings = new ArrayList<>();
            for (TypeData typeData : data) {
                strings.add(typeData.getName());
            }
            Collections.sort(strings, new StringComparator());
            for (int i = 0; i < strings.size(); i++) {
                CommonListData cd = new CommonListData();
                cd.setImage("");
                cd.setName(strings.get(i));
                cd.setBrandEnglish(getFirstLetter(cd.getName()));
                commonListData.add(cd);
            }
            mAdapter.notifyDataSetChanged();
            mRootView.showCarTypeList(typeDataList);
        } else {
            select(brandDataList.get(brandSelectPos), seriesDataList.get(seriesSelectPos), null);
        }
    }

    /**
     * Single exit for a finished pick; typeData is null when the chosen series returned no types.
     */
    void select(CarBrandData brandData, SeriesData seriesData, TypeData typeData) {
        mRootView.selectCarType(brandData, seriesData, typeData);
    }

    /**
     * text must be non-null and non-empty, since only its first character is converted; the result
     * is uppercased again after conversion.
     */
    static String getFirstLetter(String text) {
        return PingYinUtil.converterToFirstSpellEx(text.substring(0, 1).toUpperCase()).toUpperCase();
    }
}
