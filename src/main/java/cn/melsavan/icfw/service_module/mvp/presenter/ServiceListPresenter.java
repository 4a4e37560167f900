/*
 * Loads lists of nearby services for the list screen and converts each server response into
 * NearbyServiceData rows, which are handed to the view in a single call. Two requests are offered:
 * a one-key rescue query, whose response mixes shops, rescue brands and a provincial entry, and a
 * surrounding-info query filtered by a POI type. Both report failures to the view with the error
 * message. For rescue shops the distance is computed on the device from coordinates, while
 * surrounding-info rows format the distance string the server supplies.
 */
package cn.melsavan.icfw.service_module.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.service_module.mvp.contract.ServiceContract;
import cn.melsavan.icfw.utils.BaiduMapTool;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import cn.melsavan.icfw.domain.response.ShopData;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;

import icfw.melsavan.cn.maplib.location.sp.LocationDataHelper;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import vcamera.melsavan.cn.moudle_service.mvp.model.entity.NearbyServiceData;
import cn.melsavan.icfw.domain.response.RescueData;
import cn.melsavan.icfw.domain.SurroundingInfoData;
import cn.melsavan.icfw.domain.response.OneKeyRescueResponse;
import vcamera.melsavan.cn.moudle_service.mvp.model.response.QuerySurroundingInfoResponse;

public class ServiceListPresenter extends BasePresenter<ServiceContract.ListServiceModel, ServiceContract.ListServiceView> {
    @Inject
    protected Application app;

    @Inject
    public ServiceListPresenter(ServiceContract.ListServiceModel model, ServiceContract.ListServiceView rootView) {
        super(model, rootView);
    }

    /**
     * Rows reach the view only through showOneKeyRescueList, which calls the view once per
     * response, with an empty list when no part has entries.
     */
    public void queryOneKeyRescueList(String longitude, String latitude) {
        mModel.queryOneKeyRescueList(longitude, latitude)
                .compose(showLoadingTransform())
                .subscribeWith(new BaseSubscriber<OneKeyRescueResponse>() {

                    @Override
                    public void onError(ApiException e) {
                        Log.e(TAG, "e.getMessage() = " + e.getMessage());
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(OneKeyRescueResponse response) {
                        showOneKeyRescueList(response);
                    }
                });
    }

    /**
     * A null record list in the response leaves the view unchanged, since showSurroundingInfoList
     * skips the view call in that case.
     */
    public void querySurroundingInfoList(String poiType, String longitude, String latitude) {
        mModel.querySurroundingInfoList(poiType, longitude, latitude)
                .compose(showLoadingTransform())
                .subscribeWith(new BaseSubscriber<QuerySurroundingInfoResponse>() {

                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(QuerySurroundingInfoResponse response) {
                        showSurroundingInfoList(response.getSurroundingInfos());
                    }
                });
    }

    /**
     * Assembles rows in a fixed order: every rescue shop, then every rescue brand, then one
     * provincial row when a province name is present. Only shop rows get a location and a computed
     * distance; brand and province rows carry just a logo or name and a phone number.
     */
    void showOneKeyRescueList(OneKeyRescueResponse response) {
        List<NearbyServiceData> localList = new ArrayList<>();
        if (response.getShopRescueInfos() != null) {
            for (int i = 0; i < response.getShopRescueInfos().size(); i++) {
                ShopData data = response.getShopRescueInfos().get(i);
                NearbyServiceData temp = new NearbyServiceData();
                temp.head = data.getLogo();
                temp.name = data.getName();
                temp.address = data.getAddress();
                temp.phone = data.getMobile();
                try {
                    // The reference point starts at 0,0. It is replaced by the converted response
                    // coordinates when both are non-empty, otherwise by the stored device location
                    // when both of its values are nonzero; if neither applies, distances are
                    // measured from 0,0.
                    LatLng current = new LatLng(0.0, 0.0);
                    if (response.getLatitude() != null && !"".equals(response.getLatitude()) && response.getLongitude() != null && !"".equals(response.getLongitude())) {
                        //使用传过来的位置
                        current = BaiduMapTool.gpsToBaidu(new LatLng(Double.valueOf(response.getLatitude()), Double.valueOf(response.getLongitude())));
                    } else {
                        //使用应用当前的位置
                        double latitude = LocationDataHelper.getLatitude(app.getApplicationContext());
                        double longitude = LocationDataHelper.getLontitude(app.getApplicationContext());
                        // A zero in either stored coordinate is treated as having no stored
                        // location.
                        if (latitude != 0 && longitude != 0) {
                            current = new LatLng(latitude, longitude);
                        }
                    }

                    // The shop's raw coordinates are kept in location, and a converted copy is
                    // used only for the distance. If they fail to parse, location is not assigned
                    // and the catch sets distance to null.
                    temp.location = new LatLng(Double.parseDouble(data.getLatitude()), Double.parseDouble(data.getLongitude()));
                    LatLng shopPosition = BaiduMapTool.gpsToBaidu(temp.location);
                    temp.drawableId = R.drawable.icon_4sdefault;
                    double distance = DistanceUtil.getDistance(current, shopPosition);
                    // NumberFormat follows the default locale, so the decimal separator and
                    // grouping depend on device settings.
                    NumberFormat df = NumberFormat.getInstance();
                    df.setMaximumFractionDigits(1);

                    String distanceStr = null;
                    // Values from 0 up to but not including 1000 stay in metres; anything else,
                    // negatives included, is divided by 1000. With at most one fraction digit,
                    // 850.26 shows as 850.3 plus the metre string and 1234.56 as 1.2 plus the
                    // kilometre string.
                    if (distance >= 0 && distance < 1000) {
                        distanceStr = df.format(distance) + app.getString(R.string.meter);
                    } else {
                        double km = distance / 1000;
                        distanceStr = df.format(km) + app.getString(R.string.kilometre);
                    }
                    temp.distance = distanceStr;
                } catch (Exception e) {
                    temp.distance = null;
                }
                localList.add(temp);
            }
        }
        // Brand rows have no address, location or distance, so the view receives null in those
        // fields.
        if (response.getRescueDatas() != null) {
            for (int i = 0; i < response.getRescueDatas().size(); i++) {
                RescueData data = response.getRescueDatas().get(i);
                NearbyServiceData temp = new NearbyServiceData();
                temp.head = data.getBrandLogo();
                temp.name = data.getBrand();
                temp.address = null;
                temp.phone = data.getOfficialPhoneNumber();
                temp.location = null;
                temp.distance = null;
                temp.drawableId = R.drawable.icon_4sdefault;
                localList.add(temp);
            }
        }

        // The province row is added only for a non-empty name, and it uses that name as both head
        // and name.
        if (!TextUtils.isEmpty(response.getProvinceName())) {
            NearbyServiceData temp = new NearbyServiceData();
            temp.head = response.getProvinceName();
            temp.name = response.getProvinceName();
            temp.address = null;
            temp.phone = response.getProvincePhoneNumber();
            temp.distance = null;
            temp.drawableId = R.drawable.icon_4sdefault;
            localList.add(temp);
        }

        mRootView.showNearbyServiceDataList(localList);
    }

    /**
     * Null input skips the view update entirely, while an empty list still sends an empty list to
     * the view. The mapping matches processSourrndInfo in SearchResultPresenter: unparsable
     * coordinates give a null location, but the distance string is parsed outside the try, so a
     * non-numeric value throws before the view is updated.
     */
    void showSurroundingInfoList(List<SurroundingInfoData> responseList) {
        if (responseList != null) {
            List<NearbyServiceData> localList = new ArrayList<>();
            for (int i = 0; i < responseList.size(); i++) {
                SurroundingInfoData data = responseList.get(i);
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
                localList.add(temp);
            }
            mRootView.showNearbyServiceDataList(localList);
        }
    }

    /**
     * 返回距离字符串
     * 判断米 千米
     *
     * @param text 距离
     */
    private String getDistanceString(String text) {
        // Values strictly above 1000 become km with two decimals, e.g. "1500" gives "1.50km";
        // otherwise they are rounded to whole metres, e.g. "42.4" gives "42m". Unlike the rescue
        // rows, the units here are fixed strings rather than string resources.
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
