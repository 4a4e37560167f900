/*
 * Builds the search result list for a keyword by merging two sources. The first is service entries
 * stored locally in Realm that belong to the logged-in user and whose name contains the keyword;
 * the second is nearby places returned by the model's surrounding-info query. queryDetailInfo
 * records the keyword, starts the query bound to the view's lifecycle, and maps each response
 * through sortData, which reads the Realm instance and the login service. The Realm instance
 * opened with the presenter is closed in onDestroy, and service is cleared there too, so every
 * query must finish before that point.
 */
package cn.melsavan.icfw.service_module.mvp.presenter;

import android.app.Application;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.realm.bean.ServiceItem;
import cn.melsavan.icfw.service_module.mvp.contract.SearchResultContract;
import cn.melsavan.icfw.service_module.mvp.ui.adapter.SearchResultItem;

import com.baidu.mapapi.model.LatLng;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.di.scope.ActivityScope;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;
import com.melsavan.frame.utils.RxLifecycleUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import vcamera.melsavan.cn.moudle_service.mvp.model.entity.NearbyServiceData;
import cn.melsavan.icfw.domain.SurroundingInfoData;
import vcamera.melsavan.cn.moudle_service.mvp.model.response.QuerySurroundingInfoResponse;

@ActivityScope
public class SearchResultPresenter extends BasePresenter<SearchResultContract.Model, SearchResultContract.View> {
    @Inject
    LoginService service;
    @Inject
    protected Application app;

    /**
     * Opened once when the presenter is constructed and shared by every sortData call; onDestroy
     * closes it.
     */
    Realm realm = Realm.getDefaultInstance();
    /**
     * Set by queryDetailInfo before the request starts and read later by sortData as the name
     * filter for local items.
     */
    String searchKeyWord;

    @Inject
    public SearchResultPresenter(SearchResultContract.Model model, SearchResultContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        service = null;
        realm.close();
    }

    public void queryDetailInfo(String searchKeyWord, String longitude, String latitude) {
        this.searchKeyWord = searchKeyWord;
        // Each emitted response is turned into display rows by sortData inside map, so the local
        // Realm lookup is repeated for every response rather than done once up front.
        mModel.querySurroundInfo(searchKeyWord, longitude, latitude)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .map(response -> sortData(response))
                .subscribeWith(new BaseSubscriber<List<SearchResultItem>>() {

                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(List<SearchResultItem> items) {
                        mRootView.updateViewInfo(items);
                    }
                });
    }

    /**
     * Produces rows in a fixed order: a service title followed by every matching local item, then
     * a surroundings title with at most five nearby entries and a view-more row when there are
     * more than five. A section whose source is empty is left out, so two empty sources give an
     * empty list. For example, 2 local matches and 8 nearby places give 1+2+1+5+1 = 10 rows.
     */
    List<SearchResultItem> sortData(QuerySurroundingInfoResponse response) {
        List<SearchResultItem> list = new ArrayList<>();
        List<ServiceItem> localData = null;
        // Matches only items whose uuId equals the logged-in user's uuid and whose name contains
        // the stored keyword; service must still be set, so this cannot run after onDestroy.
        RealmResults<ServiceItem> serviceList = realm.where(ServiceItem.class)
                .equalTo("uuId", service.getUserInfo().getUserUuid())
                .contains("name", searchKeyWord)
                .findAll();

        // copyFromRealm returns unmanaged copies, so the rows stay usable after the Realm instance
        // is closed.
        localData = realm.copyFromRealm(serviceList);

        if (localData != null && localData.size() > 0) {
            list.add(new SearchResultItem(app.getString(R.string.service), SearchResultItem.Item_title));
            for (ServiceItem item : localData) {
                list.add(new SearchResultItem(item, SearchResultItem.Item_appFunction));
            }
        }

        List<NearbyServiceData> nearbyData = null;
        nearbyData = processSourrndInfo(response);

        if (nearbyData != null && nearbyData.size() > 0) {
            list.add(new SearchResultItem(app.getString(R.string.sourround), SearchResultItem.Item_title));
            // With exactly five results no view-more row is added; with six or more, only the
            // first five are shown.
            if (nearbyData.size() > 5) {
                for (NearbyServiceData data : nearbyData.subList(0, 5)) {
                    list.add(new SearchResultItem(data, SearchResultItem.Item_nearbyInfo));
                }
                list.add(new SearchResultItem(app.getString(R.string.clickToViewMore), SearchResultItem.Item_more));
            } else {
                for (NearbyServiceData data : nearbyData) {
                    list.add(new SearchResultItem(data, SearchResultItem.Item_nearbyInfo));
                }
            }
        }
        return list;
    }

    /**
     * Maps each surrounding-info record to a nearby row with a formatted distance and the default
     * icon, and a null record list gives an empty list. Coordinates that fail to parse give a null
     * location but keep the row. The distance is parsed outside the try, so a non-numeric distance
     * throws out of this method.
     */
    List<NearbyServiceData> processSourrndInfo(QuerySurroundingInfoResponse response) {
        List<NearbyServiceData> list = new ArrayList<>();
        if (response.getSurroundingInfos() != null) {
            for (int i = 0; i < response.getSurroundingInfos().size(); i++) {
                SurroundingInfoData data = response.getSurroundingInfos().get(i);
                NearbyServiceData temp = new NearbyServiceData();
                temp.head = data.getLogo();
                temp.name = data.getName();
                temp.address = data.getAddress();
                temp.phone = data.getTelephone();
                temp.distance = getDistanceString(data.getDistance());
                try {
                    temp.location = new LatLng(Double.parseDouble(data.getLatitude()), Double.parseDouble(data.getLongitude()));
                } catch (Exception e) {
                    temp.location = null;
                }
                temp.drawableId = R.drawable.icon_4sdefault;
                list.add(temp);
            }
        }
        return list;
    }

    /**
     * 返回距离字符串
     * 判断米 千米
     *
     * @param text 距离
     */
    private String getDistanceString(String text) {
        // Values strictly above 1000 are divided by 1000 and shown with two decimals plus km, so
        // "2500" gives "2.50km". Values of 1000 and below are rounded to a whole number plus m, so
        // "356.7" gives "357m" and "1000" gives "1000m". The text must parse as a double,
        // otherwise this throws.
        DecimalFormat df = new DecimalFormat("######0.00");
        Double distance = Double.parseDouble(text);
        if (distance > 1000) {
            return df.format(distance / 1000) + "km";
        } else {
            DecimalFormat integerFormat = new DecimalFormat("0");
            int metres = Integer.parseInt(integerFormat.format(distance));
            return metres + "m";
        }
    }
}
