/*
 * Drives the driving-recorder screen. It reads the device key and an optional shoot type from the
 * launching Intent, then loads that device's abilities to set the picture wait times. It can start
 * a front picture or video at once, and it pages the device's stored records into the view. Every
 * shot goes through makeDrivingRecord, which sets the shared isShooting flag so that only one shot
 * request runs at a time. The flag is cleared by a failed request, by the timer started after
 * success, or by a completion event. mRecordList holds the rows shown: refreshList replaces it,
 * loadMore extends it and deleteRecord trims it.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import android.content.Intent;
import android.text.TextUtils;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.Equipment;
import cn.melsavan.icfw.car_module.mvp.model.entity.EquipmentInfo;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalAbilityData;
import cn.melsavan.icfw.domain.CAR_DRIVING_RECORD_COMPLETE;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.response.DrivingRecordData;
import cn.melsavan.icfw.domain.response.ListCarApplyResponse;
import cn.melsavan.icfw.domain.response.ListDrivingRecordResponse;

import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;
import com.melsavan.frame.utils.ContextHolder;
import com.melsavan.frame.utils.RxLifecycleUtils;
import com.melsavan.frame.utils.RxTimerUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarDrivingRecordPresenter extends BasePresenter<CarContract.CarDrivingRecordModel, CarContract.CarDrivingRecordView> {
    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Sent as the type argument of makeDrivingRecord; the success branch compares against the
     * picture value to choose the message and the wait.
     */
    private final String RECORD_TYPE_PICTURE = "0";
    private final String RECORD_TYPE_VIDEO = "1";
    /**
     * Sent as the position argument; the success branch tests the literal "1", which equals the
     * back value, to pick the back picture wait.
     */
    private final String RECORD_POSITION_FRONT = "0";
    private final String RECORD_POSITION_BACK = "1";

    /**
     * Page size sent with every list query; with start used as an offset, successive pages start
     * at "0", "10", "20" and so on.
     */
    private final String count="10";

    RxTimerUtils timerUtils = new RxTimerUtils();
    List<DrivingRecordData> mRecordList = new ArrayList<>();
    EquipmentInfo mEquipmentInfo;

    /**
     * Waits passed to startTimer after a successful shot: 15000 for a front picture, 22000 for a
     * back picture, 60000 for video. refrshTimer can raise both picture waits to 60000, and
     * nothing lowers them again.
     */
    int DEFAULT_FRONT_PICTURE_TIME = 15 * 1000;
    int DEFAULT_BACK_PICTURE_TIME = 22 * 1000;
    int DEFAULT_VIDEO_TIME = 60 * 1000;
    /**
     * True from the moment a shot request is sent until it fails, its timer fires or a completion
     * event arrives; while it is true, further shot calls only show a message.
     */
    boolean isShooting = false;

    @Inject
    public CarDrivingRecordPresenter(CarContract.CarDrivingRecordModel model, CarContract.CarDrivingRecordView rootView) {
        super(model, rootView);
    }
    public void init(Intent intent) {
        // Without extras nothing is set and mEquipmentInfo stays null, so init must succeed before
        // any shot or list call, since they all read it.
        if (intent.getExtras() != null) {
            mEquipmentInfo = new EquipmentInfo(intent.getExtras().getString("EQUIPMENTPRIMARYKEY"));
            String shootType = intent.getExtras().getString("shootType");
            // The device record goes to refrshTimer; refreshView, and with it the optional first
            // shot and the first list load, runs only when this stream completes, not after an
            // error.
            mModel.getEquipmentDataFromDbByCarId(mEquipmentInfo.getType(), mEquipmentInfo.getId()).subscribe(result -> {
                refrshTimer(result.getData());
            }, throwable -> {
                Log(throwable.toString());
            } , () -> {
                refreshView(shootType);
            });
        }
    }

    /**
     * Scans the ability list and stops at the first entry whose terminal type is "7" or "8",
     * setting both picture waits to 60000. A null equipment, a null list or no match keeps the
     * current waits, and the video wait is never touched.
     */
    public void refrshTimer(Equipment equipment) {
        if (equipment == null) return;
        List<TerminalAbilityData> terminalAbilityDataRealmList = equipment.getTerminalAbilityDataRealmList();
        if (terminalAbilityDataRealmList == null) return;
        for (int i = 0; i < terminalAbilityDataRealmList.size(); i++) {
            TerminalAbilityData terminalAbilityData = terminalAbilityDataRealmList.get(i);
            String terminaltype = terminalAbilityData.getTerminaltype();

            if(terminaltype.equals("7") || terminaltype.equals("8")) {
                DEFAULT_FRONT_PICTURE_TIME = DEFAULT_BACK_PICTURE_TIME = 60 * 1000;
                return;
            }
        }
    }

    /**
     * shootType "0" starts a front picture, any other non-empty value starts a front video, and
     * null or empty starts nothing; the list loads in every case without waiting for the shot
     * request to return.
     */
    public void refreshView(String shootType) {
        if (!TextUtils.isEmpty(shootType)) {
           if (shootType.equals("0")) {
               takeFrontPicture();
           } else {
               takeFrontVideo();
           }
        }
        refreshList();
    }

    /**
     * start is the row offset as a string, paired with the fixed count; the result is composed
     * with showLoadingTransform.
     */
    public Observable<ListDrivingRecordResponse> getDrivingRecordList(String start) {
        return mModel.queryDrivingRecordList(mEquipmentInfo.getType(), mEquipmentInfo.getId(),start, count)
                .compose(showLoadingTransform());
    }

    public void takeFrontPicture() {
        makeDrivingRecord(mEquipmentInfo.getType(), mEquipmentInfo.getId(), RECORD_TYPE_PICTURE, RECORD_POSITION_FRONT);
    }
    
    public void takeFrontVideo() {
         makeDrivingRecord(mEquipmentInfo.getType(), mEquipmentInfo.getId(), RECORD_TYPE_VIDEO, RECORD_POSITION_FRONT);
    }

    public void takeBackPicture() {
        makeDrivingRecord(mEquipmentInfo.getType(), mEquipmentInfo.getId(), RECORD_TYPE_PICTURE, RECORD_POSITION_BACK);
    }
    
    /**
     * Sends no request and leaves isShooting unchanged; it only shows a string resource.
     */
    public void takeBackVideo() {
        mRootView.showMessage(ContextHolder.getContext().getString(R.string.SalesPromotionActivity_notStart_action));
    }


    private void makeDrivingRecord(String deviceType, String deviceId, String type, String position) {
        // The flag is set before the request is sent, so a second tap while the first request is
        // pending is refused by the else branch.
        if (!isShooting) {
            isShooting = true;
                mModel.makeDrivingRecord(deviceType, deviceId, type, position).doOnSubscribe(disposable -> {
                        mRootView.showLoading();
                    }).compose(RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(new BaseSubscriber<BaseResponse>() {
                        @Override
                        public void onError(ApiException e) {
                            // the request failed, so no shooting is in progress
                            isShooting = false;
                            mRootView.showMessage(e.getMessage());
                            mRootView.hideLoading();
                        }
            
                        @Override
                        public void onNext(BaseResponse response) {
                            // A picture waits according to its position: "1" uses the back wait
                            // (22000 by default) and any other position uses the front wait
                            // (15000). A video always waits 60000. Both branches show a fixed
                            // message first.
                            if (type.equals(RECORD_TYPE_PICTURE)) {
                                mRootView.showMessage("\u884c\u8f66\u8bb0\u5f55\u4eea\u5df2\u5f00\u59cb\u62cd\u6444\u7167\u7247");
                                if ("1".equals(position)) {
                                    startTimer(DEFAULT_BACK_PICTURE_TIME);
                                } else startTimer(DEFAULT_FRONT_PICTURE_TIME);
                            } else {
                                mRootView.showMessage("\u884c\u8f66\u8bb0\u5f55\u4eea\u5df2\u5f00\u59cb\u62cd\u6444\u89c6\u9891");
                                startTimer(DEFAULT_VIDEO_TIME);
                            }
                        }
                    });
        } else {
            mRootView.showMessage(ContextHolder.getContext().getString(R.string.CarDrivingRecordNotAction));
        }
    }

    /**
     * EventBus delivers this on the main thread. It clears the busy flag, reloads the first page
     * and closes the same timerUtils that startTimer uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CAR_DRIVING_RECORD_COMPLETE carDevicePushResponse) {
        isShooting = false;
        refreshList();
        timerUtils.closeTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // timerUtils is null afterwards, so startTimer and onEventMainThread must not be reached
        // on this presenter again.
        if (timerUtils != null) {
            timerUtils.closeTimer();
            timerUtils = null;
        }
    }

    /**
     * Always asks for offset "0" and replaces mRecordList with the response list, which loadMore
     * later appends to.
     */
    public void refreshList() {
        getDrivingRecordList("0").subscribe(new BaseSubscriber<ListDrivingRecordResponse>() {
            @Override
            public void onError(ApiException e) {
                mRootView.showMessage(e.getMessage());
            }

            @Override
            public void onNext(ListDrivingRecordResponse response) {
                mRecordList = response.getDrivingRecords();
                mRootView.updateRecords(mRecordList);
            }
        });
    }

    public void loadMore() {
        // With no rows held there is no offset to page from, so this falls back to a first-page
        // load.
        if (mRecordList == null || mRecordList.size() <= 0) {
            refreshList();
            return;
        }

        // The offset is the number of rows already held: with 20 rows the request uses start "20".
        // The view then gets the full list plus how many rows arrived, for example 10, or 0 when
        // none did.
        getDrivingRecordList(String.valueOf(mRecordList.size())).subscribe(new BaseSubscriber<ListDrivingRecordResponse>() {
            @Override
            public void onError(ApiException e) {
                mRootView.showMessage(e.getMessage());
            }

            @Override
            public void onNext(ListDrivingRecordResponse response) {
                mRecordList.addAll(response.getDrivingRecords());
                mRootView.loadMoreRecords(mRecordList, response.getDrivingRecords().size());
            }
        });
    }

    public void deleteRecord(String id) { 
        // The delete call takes a list of ids, so the single id is wrapped in a one-item list.
        List<String> ids = new ArrayList<>();
        ids.add(id);
        mModel.deleteDrivingRecord(ids).compose(showLoadingTransform()).subscribe(new BaseSubscriber<ListCarApplyResponse>() {
            @Override
            public void onError(ApiException e) {
                mRootView.showMessage(e.getMessage()) ;
            }

            @Override
            public void onNext(ListCarApplyResponse response) {
                // Removes the first local row with that id. The break ends the loop right after
                // the removal, which avoids the ConcurrentModificationException that a further
                // step of the for-each iterator would throw. If no row matches, the list is
                // unchanged but the view is still updated.
                for (DrivingRecordData recordData : mRecordList) {
                    if (recordData.getId().equals(id)) {
                        mRecordList.remove(recordData);
                        break;
                    }
                }

                mRootView.updateRecords(mRecordList);
            }
        });
    }

    /**
     * Called after a successful shot request as the fallback end of the shot; when the callback
     * runs, it clears isShooting and reloads the first page.
     */
    void startTimer(int time) {
        timerUtils.startCountTimer(time, 0L, 0, 
                new RxTimerUtils.RxTimerUtilsCallBack() {
                    @Override
                    public void onTimer(Long time) {
                        isShooting = false;
                        refreshList();
                    }
                });
    }
}
