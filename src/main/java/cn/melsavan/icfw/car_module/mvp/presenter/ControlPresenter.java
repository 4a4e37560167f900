/*
 * Drives the vehicle control screen: it fetches which control abilities the car supports, marks
 * matching menu items usable, reads body states into item states, voltage, lock, handbrake, SOS,
 * GPS and a diagnosis text, and sends commands through the model over the network or as Bluetooth
 * bytes when offline. Every method shares and mutates the injected listdatas, and the view redraws
 * it through updateFunctionGrid. After a network command a 20-second timer compares the expected
 * state with the state later written by updateBodyStates and warns if they still differ. Results
 * reach the view only while the RxLifecycle binding to it is active.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import android.text.TextUtils;
import android.util.Log;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.btTerminal.jtt808Package.BleMasterManager;
import cn.melsavan.icfw.btTerminal.utils.LeProxy;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.AbilityInfo;
import cn.melsavan.icfw.car_module.mvp.model.entity.BodyState;
import cn.melsavan.icfw.domain.CarShowData;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalAbilityData;
import cn.melsavan.icfw.car_module.mvp.model.entity.constant.CarStateInterface;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarControlMenuItem;
import cn.melsavan.icfw.car_module.utils.CarImgUtil;
import cn.melsavan.icfw.car_module.utils.CarStateParser;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.response.CarControlResponse;
import cn.melsavan.icfw.domain.response.QueryCarAbilityResponse;
import cn.melsavan.icfw.domain.response.QueryCarControlStateResponse;
import cn.melsavan.icfw.domain.response.QueryCarShowResponse;
import cn.melsavan.icfw.utils.CommonUitl;

import com.melsavan.frame.di.scope.ActivityScope;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;
import com.melsavan.frame.utils.ContextHolder;
import com.melsavan.frame.utils.RxLifecycleUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@ActivityScope
public class ControlPresenter extends BasePresenter<CarContract.ControlModel,
        CarContract.ControlView> {

    /**
     * Field-injected, so it is null inside the constructor; every method here mutates and reorders
     * this same list in place.
     */
    @Inject
    List<CarControlMenuItem> listdatas;

    /**
     * Last ability response; stays null until queryCarAbility succeeds, and getTerminals copes
     * with that by returning an empty list.
     */
    private QueryCarAbilityResponse carAbilityResponse = null;

    @Inject
    public ControlPresenter( CarContract.ControlModel model, CarContract.ControlView rootView) {
        super(model, rootView);
    }


    /**
     * 站内查询车辆状态信息
     * @param cartype
     * @param carid
     */
    public void loadBodyStates(final String cartype,final String carid){
        // Errors only show a message; on success item states are refreshed and the whole view is
        // redrawn through updateBodyStates and updateView.
        mModel.queryBodyStates(cartype,carid).compose(RxLifecycleUtils.bindToLifecycle
                (mRootView)).subscribeWith(new BaseSubscriber<QueryCarControlStateResponse>                  (){
            @Override public void onError(ApiException e) {
                mRootView.showMessage(e.getMessage());
            }

            @Override public void onNext(QueryCarControlStateResponse response) {
                updateBodyStates(response.getStates());
            }
        });
    }

    /**
     * 查询车辆能力
     * @param cartype
     * @param carid
     */
    public void queryCarAbility(final String cartype,final String carid){
        // The loading indicator spans subscribe to termination; doFinally also runs on dispose, so
        // leaving the screen hides it too.
        mModel.queryCarAbility(cartype,carid)
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribeWith(new BaseSubscriber<QueryCarAbilityResponse>                  (){
                    @Override public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override public void onNext(QueryCarAbilityResponse queryCarAbilityResponse) {
                        // Stored even when there are no terminals, so getTerminals then returns
                        // that response's list, which may be null or empty.
                        carAbilityResponse = queryCarAbilityResponse;
                        if (null != queryCarAbilityResponse.getTerminals() &&
                                queryCarAbilityResponse.getTerminals().size() > 0){
                            sortControllerItem(queryCarAbilityResponse.getTerminals());
                        }
                        // The grid is redrawn even when nothing matched, leaving items with the
                        // abilityValue they already had.
                        mRootView.updateFunctionGrid();
                    }
                });
    }

    /**
     * 根据后台返回的车辆能力循环匹配供选菜单，遍历所有ecu
     * @param terminals
     */
    private void sortControllerItem(List<TerminalAbilityData> terminals){
        // Flattens the abilities of every terminal into one list; a terminal with a null or empty
        // list contributes nothing.
        List<AbilityInfo> abilities = new ArrayList<>();
        for (TerminalAbilityData terminalAbilityData : terminals){
            if (terminalAbilityData.getAbility() != null
                    && terminalAbilityData.getAbility().size() > 0){
                abilities.addAll(terminalAbilityData.getAbility());
            }
        }

        // With no abilities at all the menu is left untouched and unsorted.
        if(abilities.size() == 0) return;

        // For each menu item the first ability whose id equals its ability id marks it usable
        // ("1") and copies the control type; items with no match keep their previous abilityValue,
        // so nothing is marked unusable here.
        for (CarControlMenuItem menuItem : listdatas){
            for (AbilityInfo abilityInfo : abilities){
                if (abilityInfo.getAbility().equals(menuItem.getAbilitieId())){
                    menuItem.setAbilityValue("1");
                    menuItem.setControlType(abilityInfo.getControlType());
                    break;
                }
            }
        }
        // Moves unusable items ("2") behind the usable ones.
        sortList();
    }

    /**
     * 获取车辆能支持的所有的终端车控能力
     */
    public List<TerminalAbilityData> getTerminals() {
        // Null-safe on the stored response only; the list inside it may still be null.
        return null != carAbilityResponse ? carAbilityResponse.getTerminals() : new ArrayList<>();
    }

    /**
     * ecu指控指令
     * @param cartype
     * @param carid
     */
    public void carControl(final String cartype,final String carid, final CarControlMenuItem item){
        String controlType = item.getControlType();
        Log.e(TAG, "carControl 1113 = type = " + controlType);
        // Requests the opposite of the current state: "0" becomes "1", and any other value, for
        // example "1", becomes "0".
        String nextValue = item.getStateValue().equals("0")
                ? "1" : "0";
        mModel.carControl(cartype,carid,controlType,nextValue)
                .doOnSubscribe(disposable -> {
                    // The sent message is built from the item's current state value, not from the
                    // requested one.
                    String stateName = CarStateInterface.getStateName(item.getType(), item.getStateValue());
                    mRootView.showMessage(String.format(
                            ContextHolder.getContext().getString(R.string.sendCommand), stateName
                    ));
                }).compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribeWith(new BaseSubscriber<CarControlResponse>                  (){
                    @Override public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override public void onNext(CarControlResponse data) {
                        // Success only means the command was accepted; the item's state is not
                        // changed here, instead the expected state is recorded and checked later.
                        checkStateUpdate(item, nextValue);
                    }
                });
    }

    /**
     * Records nextValue as the expected state and after 20 seconds compares it with stateValue,
     * which only updateBodyStates changes; if a state load already showed the match it cleared
     * nextState, so no warning appears. On a mismatch the user sees a timeout message when the
     * network is connected, otherwise a poor-network message, and the expected state is cleared
     * either way.
     */
    private void checkStateUpdate(CarControlMenuItem item, String nextValue) {
        item.setNextState(nextValue);
        Log("checkStateUpdate nextValue :" + item.getNextState());
        // interval(20, 20).take(1) emits once, 20 seconds after subscribing, on the io scheduler,
        // then switches to the main thread for the view calls; the lifecycle binding drops it if
        // the view goes away first.
        Observable.interval(20, 20, TimeUnit.SECONDS).take(1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils
                .bindToLifecycle
                        (mRootView)).subscribe(aLong -> {
            if (!TextUtils.isEmpty(item.getNextState())) {
                //如果不相等
                if (!item.getNextState().equals(item.getStateValue())) {
                    if (CommonUitl.isNetWorkConnected(ContextHolder.getContext())) {
                        mRootView.showMessage("操作超时，请稍候重试");
                    } else {
                        mRootView.showMessage("您的网络质量欠佳，请稍候重试");
                    }
                }
                item.setNextState("");
            }
            Log("checkStateUpdate 定时结束");
        });
    }

    /**
     * 取消垂束
     * @param cartype
     * @param carid
     */
    public void cancelSos(final String cartype,final String carid){
        // Only errors are reported; a successful response does nothing beyond hiding the loading
        // indicator.
        mModel.cancelSos(cartype,carid)
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribeWith(new BaseSubscriber<BaseResponse>      (){
                    @Override public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }
                });
    }

    /**
     * 离线时，将锁车、点火、车窗的能力设置为可用的，连接蓝牙后可用操作
     * @param obj
     */
    public void updateBodyStatesOffLine(List<BodyState> obj){
        // Offline, only types "11", "0" and "9" are marked usable, the three that
        // carControlOffline turns into Bluetooth commands; every other item becomes unusable
        // ("2").
        for (CarControlMenuItem menuItem : listdatas){
            if (menuItem.getType().equals("11")
                    || menuItem.getType().equals("0")
                    || menuItem.getType().equals("9")){
                menuItem.setAbilityValue("1");
            }else {
                menuItem.setAbilityValue("2");
            }
        }
        // Sorting before the state update keeps the offline-usable items first when updateView
        // redraws the grid.
        sortList();
        updateBodyStates(obj);
    }
    /**
     * 更新车身状态
     */
    private void updateBodyStates(List<BodyState> obj){
        CarStateParser parser = new CarStateParser(obj);
        for (CarControlMenuItem menuItem : listdatas){
            // Type "99" has no body state of its own and takes the value stored under key "0".
            if (menuItem.getType().equals("99")){
                menuItem.setStateValue(parser.getValue("0"));
            }else {
                menuItem.setStateValue(parser.getValue(menuItem.getType()));
            }
            // A state load that already shows the expected value clears nextState, which keeps
            // checkStateUpdate from warning when its timer fires.
            if (!TextUtils.isEmpty(menuItem.getNextState()) && menuItem.getNextState().equals
                    (menuItem.getStateValue())) {
                menuItem.setNextState("");
            }
        }
        updateView(obj);
    }



    public void updateView(List<BodyState> obj){
        // Any exception from parsing, view calls or the image update is caught here, so a bad
        // state list leaves the view partly updated with no message.
        try {
            CarStateParser parser = new CarStateParser(obj);
            String voltage = parser.getVoltage();
            // The unit is appended only to a non-empty reading, e.g. "12.6" becomes "12.6V"; an
            // empty or null voltage is passed on unchanged.
            if (!TextUtils.isEmpty(voltage)){
                voltage += "V";
            }
            mRootView.updateVoltage(voltage);

            //车控功能列表交互
            mRootView.updateFunctionGrid();

            //初始化车辆垂束状态
            mRootView.updateSos(parser.isOpen("7"));

            //判断GPS设备断电状态，
            mRootView.updateGPS(parser.isOpen("14"));

            //显示车身诊断的信息
            mRootView.refreshExceptionData(getExceptionData(parser));
            // 车门锁状态
            mRootView.updateLock(parser.isOpen("11"));
            //手刹状态
            mRootView.updateHandBreak(parser.isOpen("16"));

            //更新车身图片
            updateVehicleImg(obj);

        }catch (Exception ex){

        }
    }

    /**
     * 离线状态下，控车的操作
     */
    public void carControlOffline(CarControlMenuItem item,String blueAddress){
        byte[] sendByte = null;
        // For type "11" a state of "1" picks unLockCar and any other value lockCar; types "0" and
        // "9" follow the same pattern with their own command pairs.
        switch (item.getType()){
            case "11":
                if(item.getStateValue().equals("1")){
                    sendByte = new BleMasterManager().unLockCar();
                }else{
                    sendByte = new BleMasterManager().lockCar();
                }
                break;
            case "0":
                if(item.getStateValue().equals("1")){
                    sendByte = new BleMasterManager().unFireCar();
                }else{
                    sendByte = new BleMasterManager().fireCar();
                }
                break;

            case "9":
                if(item.getStateValue().equals("1")){
                    //车窗关闭
                    sendByte = new BleMasterManager().closeWindow();
                }else{
                    //车窗开启
                    sendByte = new BleMasterManager().openWindow();
                }
                break;

        }

        // The bytes are sent without waiting for a reply, and unlike carControl no state check is
        // scheduled.
        LeProxy.getInstance().send(blueAddress,sendByte);

        // As in carControl, the message names the item's current state value.
        String stateName = CarStateInterface.getStateName(item.getType(), item.getStateValue());
        mRootView.showMessage(String.format(
                ContextHolder.getContext().getString(R.string.sendCommand), stateName));


    }


    /**
     * 获取车身诊断的数据
     * @param p
     * @return
     */
    private String getExceptionData(CarStateParser p){
        // Collects one warning per active condition, each ending in the list separator "、"; the
        // order of the checks fixes the order of the text.
        StringBuffer sb = new StringBuffer();
        //已断油
        if(p.isOpen("2")){
            sb.append("已断油、");
        }
        //未熄火
        if(p.isOpen("0")){
            sb.append("未熄火、");
        }
        //车门未锁
        if (p.isOpen("11")){
            sb.append("车门未锁、");
        }
        // Flag index i maps to label i, so the parser's door and window arrays must have at most
        // four entries, in the label order.
        boolean doorFlag[] = p.getDoorState();
        String doorStrs[] = {"右前车门未关、", "左前车门未关、",
                "右后车门未关、", "左后车门未关、"};
        for(int i=0; i < doorFlag.length; i++){
            if(doorFlag[i]){
                sb.append(doorStrs[i]);
            }
        }

        boolean carWindow[]=p.getWindowStats();
        String carWindowStrs[]={"右前车窗未关、","左前车窗未关、",
                "右后车窗未关、","左后车窗未关、"};
        for(int i=0;i<carWindow.length;i++){
            if (carWindow[i]){
                sb.append(carWindowStrs[i]);
            }
        }
        //后备箱未关
        if (p.isOpen("10")){
            sb.append("后备箱未关、");
        }
        //空调未关
        if (p.isOpen("13")){
            sb.append("空调未关、");
        }
        //手刹未拉
        if(p.isOpen("16")){
            sb.append("手刹未拉、");
        }
        //发动机舱盖未关
        if (p.isOpen("17")){
            sb.append("发动机舱盖未关、");
        }
        //   车灯状态
        if (p.isOpen("4")){
            sb.append("车灯未关、");
        }
        //   天窗状态
        if (p.isOpen("8")){
            sb.append("天窗未关、");
        }

        // Drops the trailing separator, e.g. "A、B、" becomes "A、B"; with no warnings an empty
        // string is returned.
        if(sb.length() > 0){
            return sb.substring(0,sb.length() - 1);
        }
        return "";

    }


    /**
     * 排序car control item，不可用的排到后面
     */
    private void sortList(){
        // Bubble sort that only swaps an unusable item ("2") ahead of a usable one, so usable
        // items move to the front and both groups keep their relative order; n items cost about
        // n²/2 comparisons.
        CarControlMenuItem temp;
        for (int i = 0; i < listdatas.size(); ++i) {
            for (int j = 0; j < listdatas.size() - 1 - i; ++j) {
                //第一个是 不可用状态
                if (listdatas.get(j).getAbilityValue().equals("2") &&
                        !listdatas.get(j + 1).getAbilityValue().equals("2")) {
                    temp = listdatas.get(j);
                    listdatas.set(j, listdatas.get(j + 1));
                    listdatas.set(j + 1, temp);

                }
            }
        }
    }

    /**
     * Vehicle category used both for the default part drawables and for the car-show query; stays
     * CarImgUtil.CATEGORY_CAR until setCarType is called.
     */
    private int mCarType = CarImgUtil.CATEGORY_CAR;
    public void setCarType(int mCarType) {
        this.mCarType = mCarType;
    }

    /**
     * 更新车身图片
     */
    private void updateVehicleImg(List<BodyState> obj) throws Exception {
        // Shows the default part images at once with an empty URL list, then asks the model for
        // per-part image paths; on error the defaults are shown again with no URLs.
        CarImgUtil carImgUtil = new CarImgUtil();
        CarStateParser parser = new CarStateParser(obj);

        final int res[] = carImgUtil.getDefaultCarPartDrawable(parser, mCarType);
        mRootView.updateVehicleImg(res, new ArrayList<>());
        mModel.queryCarShow( String.valueOf(mCarType),obj)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new BaseSubscriber<QueryCarShowResponse>                  () {
                    @Override public void onError(ApiException e) {
                        mRootView.updateVehicleImg(res, new ArrayList<>());
                    }

                    @Override public void onNext(QueryCarShowResponse obj) {
                        List<CarShowData> shows = obj.getShows();
                        // Keys are body part indexes as strings; a later entry for the same body
                        // overwrites an earlier one.
                        Map<String, String> mapImg = new HashMap<>(7);
                        for(CarShowData c : shows){
                            mapImg.put(c.getBody(), c.getPath());
                        }

                        List<String> imgUrls = new ArrayList<>();
                        // Produces exactly seven URLs, slot i taken from body String.valueOf(i),
                        // with "" for any missing part; e.g. shows for "0" and "3" only leave five
                        // empty slots, and bodies outside 0 to 6 are ignored.
                        for(int i=0; i<7; ++i){
                            imgUrls.add(i, null != mapImg.get(String.valueOf(i))
                                    ? mapImg.get(String.valueOf(i))
                                    : "");
                        }
                        mRootView.updateVehicleImg(res, imgUrls);
                    }
                });

    }
}
