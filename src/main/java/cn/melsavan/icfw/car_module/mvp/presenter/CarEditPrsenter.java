/*
 * Presenter for the car add and edit screen, filling a grouped list of display rows from four car
 * data objects and sending changes to the model. init reads intent extras, sets which groups start
 * expanded, fills the rows and, unless a new car is being added, calls loadData, which swaps all
 * four data objects for the server's and fills the rows again. addCar and editCar check the
 * driving licence images, upload any local ones, write the returned URLs into the car data and
 * then submit. The front and back fields carry which licence pages were picked from validation
 * into the upload callback, so each submit sets them before it starts uploading.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.melsavan.icfw.adapter.CarInfoRecyclerAdapter;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;
import cn.melsavan.icfw.constant.CarInfoDefine;
import cn.melsavan.icfw.domain.CarInfoDisplayData;
import cn.melsavan.icfw.domain.CarQualityAssuranceData;
import cn.melsavan.icfw.domain.carMaintain.CarMaintainData;
import cn.melsavan.icfw.domain.response.AddCarResponse;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.response.CarInsuranceData;
import cn.melsavan.icfw.domain.response.EditCarResponse;
import cn.melsavan.icfw.domain.response.QueryCarInfoResponse;
import cn.melsavan.icfw.domain.response.RemoveCarResponse;
import cn.melsavan.icfw.message_module.mvp.model.entity.MESSAGE_CAR;

import com.melsavan.frame.di.scope.ActivityScope;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;
import com.melsavan.frame.utils.RxLifecycleUtils;

import drawthink.expandablerecyclerview.bean.RecyclerViewData;

import entity.FileData;

import http.response.UploadResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@ActivityScope
public class CarEditPrsenter extends BasePresenter<CarContract.CarEditModel, CarContract.CarEditView> {
    /**
     * Groups shown by mAdapter: each group's data is a CarInfoDefine.CarInfoEnum and its children
     * are CarInfoDisplayData rows, whose values updateList rewrites in place before notifying the
     * adapter.
     */
    @Inject
    List<RecyclerViewData> mDatas;

    @Inject
    CarInfoRecyclerAdapter mAdapter;

    /**
     * Starts as the injected instance and is replaced by the response object in loadData, so a
     * reference taken before the load finishes still points at the old object.
     */
    @Inject
    CarData mCarData;

    @Inject
    CarInsuranceData mCarInsuranceData;

    @Inject
    CarQualityAssuranceData mCarQualityAssuranceData;

    @Inject
    CarMaintainData mCarMaintainData;

    /**
     * Read from the "iscreator" extra, and loadData can only set it to true; front and back mark
     * which licence pages have a local image waiting for upload during addCar or editCar.
     */
    boolean isCreator = false;
    boolean front = false;
    boolean back = false;

    /**
     * When true, init skips loadData and the rows keep the injected, empty data.
     */
    boolean isAdd = false;

    /**
     * True only when the "defaultCar" extra is exactly "1"; a missing extra or a null intent
     * leaves it false.
     */
    boolean isDefaultCar = false;

    @Inject
    public CarEditPrsenter(CarContract.CarEditModel model, CarContract.CarEditView rootView) {
        super(model, rootView);
    }

    /**
     * Reads the screen's extras, with false, 0 or "" kept when the intent is null; isReject is
     * passed on to loadData to drop the stored licence images.
     */
    public void init(Intent intent, boolean isReject) {
        boolean isMaintainExpend = false;
        boolean isInsuranceExpend = false;
        boolean isAnnualExpend = false;
        boolean isQualityExpend = false;
        boolean isDeviceExpend = false;
        String carId = "";
        int from = 0;
        String isDefault = "";
        if (intent != null) {
            isMaintainExpend = intent.getBooleanExtra("isMaintainExpend", false);
            isInsuranceExpend = intent.getBooleanExtra("isInsuranceExpend", false);
            isAnnualExpend = intent.getBooleanExtra("isAnnualExpend", false);
            isQualityExpend = intent.getBooleanExtra("isQualityExpend", false);
            isDeviceExpend = intent.getBooleanExtra("isDeviceExpend", false);
            isAdd = intent.getBooleanExtra("isAdd", false);
            isCreator = intent.getBooleanExtra("iscreator", false);
            carId = intent.getStringExtra("carId");
            from  = intent.getIntExtra("from",0);
        }
        isDefault = intent != null ? intent.getStringExtra("defaultCar") : null;
        isDefaultCar = isDefault!= null && isDefault.equals("1");

        // Appends a DefaultCar group at the end of the list unless the car is already the default
        // or the "from" extra is 34; each call of init appends one more.
        if(!isDefaultCar && from != 34) {
            mDatas.add(new RecyclerViewData(CarInfoDefine.CarInfoEnum.DefaultCar, new ArrayList(), true));
        }

        // For each listed group type, onExpand is called only when the group's current state
        // differs from the requested flag; groups of other types, including DefaultCar, are left
        // as they are.
        for (RecyclerViewData data : mDatas) {
            switch ((CarInfoDefine.CarInfoEnum) data.getGroupData()) {
                case MaintenanceInfo:
                    if (data.getGroupItem().isExpand() != isMaintainExpend) {
                        data.getGroupItem().onExpand();
                    }
                    break;
                case InsuranceInfo:
                    if (data.getGroupItem().isExpand() != isInsuranceExpend) {
                        data.getGroupItem().onExpand();
                    }
                    break;
                case AnnualInfo:
                    if (data.getGroupItem().isExpand() != isAnnualExpend) {
                        data.getGroupItem().onExpand();
                    }
                    break;
                case QualityAssuranceInfo:
                    if (data.getGroupItem().isExpand() != isQualityExpend) {
                        data.getGroupItem().onExpand();
                    }
                    break;
                case DeviceInfo:
                    if (data.getGroupItem().isExpand() != isDeviceExpend) {
                        data.getGroupItem().onExpand();
                    }
                    break;
            }
        }
        mAdapter.notifyRecyclerViewData();

        mCarData.setId(carId);
        // The rows show the values there are (empty ones for a new car) until the car loads: the
        // licence row reads its value as JSON.
        updateList();
        // isAdd() returns the flag just read from the intent, so a new car never queries the
        // server.
        if (!isAdd()) {
            loadData(carId,isReject);
        }
    }

    /**
     * 根据车辆id加载车辆信息
     *
     * @param carId 车辆id
     */
    public void loadData(String carId, boolean isReject) {
        // onNext replaces all four data objects with the response's, then refreshes the rows and
        // the view's buttons; onError only shows the message and keeps the current data.
        mModel.queryCarInfo("1", carId)
                .compose(showLoadingTransform())
                .subscribeWith(new BaseSubscriber<QueryCarInfoResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(QueryCarInfoResponse queryCarInfoResponse) {
                        mCarData = queryCarInfoResponse.getCar();
                        // Clearing both server image paths leaves updateCarLicense with nothing to
                        // show unless local images are chosen, so a rejected car's licence pages
                        // have to be supplied again.
                        if(isReject){
                            mCarData.getCarLicense().setPositiveImage("");
                            mCarData.getCarLicense().setBackgroundImage("");
                        }
                        mCarInsuranceData = queryCarInfoResponse.getCarInsurance();
                        mCarMaintainData = queryCarInfoResponse.getCarMaintain();
                        mCarQualityAssuranceData = queryCarInfoResponse.getCarQualityAssurance();

                        // Marks the user as creator when the car's creatorId equals the logged-in
                        // user id; a null creatorId or a mismatch keeps the value read from the
                        // intent.
                        if (mCarData.getCreatorId() != null && mCarData.getCreatorId().equals(
                                ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext())
                                        .userService()
                                        .getUserId())) {
                            isCreator = true;
                        }

                        updateList();
                        mRootView.refreshBtn();
                    }
                });
    }

    /**
     * 为当前车辆提交申请
     */
    public void createCarApply() {
        // Applies for the car currently held in mCarData, which is the loaded car after loadData
        // has finished.
        createCarApply(mCarData.getId());
    }

    /**
     * 提交车辆申请
     *
     * @param carId 车辆id
     */
    public void createCarApply(String carId) {
        mModel.createCarApply("2", carId)
                .compose(showLoadingTransform())
                .subscribeWith(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // When checkIsCreated matches, it has already shown the message and called
                        // appeal, so the success callback is skipped.
                        if (!checkIsCreated(baseResponse)) {
                            mRootView.applayOwnerScuess();
                        }
                    }
                });
    }

    /**
     * Adds a new car: validates the licence images, uploads any local ones, then submits all four
     * data objects; each check that fails shows a message and returns without a request.
     */
    public void addCar() {
        // Falls back to the temporary quality assurance date so the request carries the same start
        // date that updateQualityAssuranceBeginDate shows.
        if (TextUtils.isEmpty(mCarQualityAssuranceData.getQualityAssuranceDate())) {
            mCarQualityAssuranceData.setQualityAssuranceDate(mCarQualityAssuranceData.getQualityAssuranceDateTemp());
        }

        // A local image that is set but whose check flag is false stops the submit; this runs
        // before the both-or-neither rule below.
        if(!TextUtils.isEmpty(mCarData.getCarLicense().getLocalPositiveImage()) && !mCarData.getCarLicense().isFrontFlag()){
            mRootView.showMessage("行驶证主页未通过校验");
            return;
        }

        if(!TextUtils.isEmpty(mCarData.getCarLicense().getLocalBackgroundImage())&&!mCarData.getCarLicense().isBackFlag()){
            mRootView.showMessage("行驶证副页未通过校验");
            return;
        }


        // Both flags are reset, then paths is built front first and back second; the upload
        // callback depends on this order.
        front = false;
        back = false;
        List<String> paths = new ArrayList<>();
        if(!TextUtils.isEmpty(mCarData.getCarLicense().getLocalPositiveImage())){
            front = true;
            paths.add(mCarData.getCarLicense().getLocalPositiveImage());
        }

        if(!TextUtils.isEmpty(mCarData.getCarLicense().getLocalBackgroundImage())){
            back = true;
            paths.add(mCarData.getCarLicense().getLocalBackgroundImage());
        }

        // Exactly one local page blocks the submit: a front image alone asks for the back page, a
        // back image alone asks for the front one. Both pages or neither go on.
        if(front != back) {
            if (front) {
                mRootView.showMessage("请上传行驶证副页哦");
            } else {
                mRootView.showMessage("请上传行驶证主页哦");
            }
            return;
        }

        // The path count picks the chain: 0 submits the car straight away, 2 uploads both images
        // first and submits once the upload returns.
        Observable.just(paths.size())
                .flatMap(new Function<Integer, ObservableSource<AddCarResponse>>() {
                    @Override
                    public ObservableSource<AddCarResponse> apply(Integer length) throws Exception {
                        if(length > 0){
                            return mModel.uploadPic("0", paths)
                                    .flatMap(new Function<UploadResponse, ObservableSource<AddCarResponse>>() {
                                        @Override
                                        public ObservableSource<AddCarResponse> apply(UploadResponse uploadResponse) throws Exception {
                                            // Returned files are matched in order: the first goes
                                            // to the front page while front is still set, the next
                                            // to the back page. For example, paths [front, back]
                                            // and files [u1, u2] give positiveImage u1 and
                                            // backgroundImage u2. A null file list submits with
                                            // the URLs already held.
                                            if(uploadResponse.getFis() != null){
                                                for (FileData fileData : uploadResponse.getFis()) {
                                                    if(front){
                                                        front = false;
                                                        mCarData.getCarLicense().setPositiveImage(fileData.getUrl());
                                                    }else if(back){
                                                        back = false;
                                                        mCarData.getCarLicense().setBackgroundImage(fileData.getUrl());
                                                    }
                                                }
                                            }
                                            // Runs after the URLs are written, so the submitted
                                            // mCarData carries the uploaded image paths.
                                            return mModel.addCar(mCarData, mCarMaintainData, mCarInsuranceData, mCarQualityAssuranceData);
                                        }
                                    });
                        }else {
                            return mModel.addCar(mCarData, mCarMaintainData, mCarInsuranceData, mCarQualityAssuranceData);
                        }
                    }
                }).compose(showLoadingTransform())
                .subscribeWith(new BaseSubscriber<AddCarResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(AddCarResponse addCarResponse) {
                        // Clearing the local paths makes updateCarLicense show the server images,
                        // and a second submit does not upload the same files again.
                        if (!checkIsCreated(addCarResponse)) {
                            mCarData.getCarLicense().setLocalPositiveImage("");
                            mCarData.getCarLicense().setLocalBackgroundImage("");
                            mRootView.addCarScuess();
                        }
                    }
                });
    }


    /**
     * 添加车辆
     *
     * @param carData         车辆信息
     * @param carMaintainData 维修信息
     * @param insuranceData   保险信息
     */
    public void addCar(CarData carData, CarMaintainData carMaintainData, CarInsuranceData insuranceData, CarQualityAssuranceData qualityAssuranceData) {
        // Submits the given objects as they are, with no date fallback, licence checks or image
        // upload.
        mModel.addCar(carData, carMaintainData, insuranceData, qualityAssuranceData)
                .compose(showLoadingTransform())
                .subscribeWith(new BaseSubscriber<AddCarResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(AddCarResponse addCarResponse) {
                        if (!checkIsCreated(addCarResponse)) {
                            mRootView.addCarScuess();
                        }
                    }
                });

    }

    /**
     * 删除车辆
     *
     * @param id 车辆id
     */
    public void removeCar(String id) {

        // Shows and hides the loading state itself and binds the request to the view's lifecycle
        // instead of using showLoadingTransform.
        mModel.removeCar(id)
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribeWith(new BaseSubscriber<RemoveCarResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(RemoveCarResponse removeCarResponse) {
                        // Posts a delete event built from mCarData's id, not from the id argument,
                        // together with the creator flag, before telling the view that removal
                        // succeeded.
                        MESSAGE_CAR message_car = new MESSAGE_CAR();
                        message_car.setCarId(mCarData.getId());
                        message_car.setIscreator(isCreator());
                        message_car.setType(MESSAGE_CAR.Operation.delete);
                        EventBus.getDefault().post(message_car);

                        CarEditPrsenter.this.mRootView.removeCarScuess();
                    }
                });
    }

    /**
     * Same checks, upload order and URL mapping as addCar, but the data goes to the model's
     * editCar request and success calls editCarScuess.
     */
    public void editCar() {
        if (TextUtils.isEmpty(mCarQualityAssuranceData.getQualityAssuranceDate())) {
            mCarQualityAssuranceData.setQualityAssuranceDate(mCarQualityAssuranceData.getQualityAssuranceDateTemp());
        }

        if(!TextUtils.isEmpty(mCarData.getCarLicense().getLocalPositiveImage())&&!mCarData.getCarLicense().isFrontFlag()){
            mRootView.showMessage("行驶证主页未通过校验");
            return;
        }

        if(!TextUtils.isEmpty(mCarData.getCarLicense().getLocalBackgroundImage())&&!mCarData.getCarLicense().isBackFlag()){
            mRootView.showMessage("行驶证副页未通过校验");
            return;
        }

        // Reset so that a run stopped early by the checks above leaves nothing set for the upload
        // callback.
        front = false;
        back = false;
        List<String> paths = new ArrayList<>();
        if(!TextUtils.isEmpty(mCarData.getCarLicense().getLocalPositiveImage())){
            front = true;
            paths.add(mCarData.getCarLicense().getLocalPositiveImage());
        }

        if(!TextUtils.isEmpty(mCarData.getCarLicense().getLocalBackgroundImage())){
            back = true;
            paths.add(mCarData.getCarLicense().getLocalBackgroundImage());
        }

        if(front != back) {
            if (front) {
                mRootView.showMessage("请上传行驶证副页哦");
            } else {
                mRootView.showMessage("请上传行驶证主页哦");
            }
            return;
        }

        Observable.just(paths.size())
                .flatMap(new Function<Integer, ObservableSource<EditCarResponse>>() {
                    @Override
                    public ObservableSource<EditCarResponse> apply(Integer length) throws Exception {
                        if(length > 0){
                            return mModel.uploadPic("0", paths)
                                    .flatMap(new Function<UploadResponse, ObservableSource<EditCarResponse>>() {
                                        @Override
                                        public ObservableSource<EditCarResponse> apply(UploadResponse uploadResponse) throws Exception {
                                            // Same ordered matching as in addCar: the first file
                                            // goes to the front page and the second to the back
                                            // page.
                                            if(uploadResponse.getFis() != null){
                                                for (FileData fileData : uploadResponse.getFis()) {
                                                    if(front){
                                                        front = false;
                                                        mCarData.getCarLicense().setPositiveImage(fileData.getUrl());
                                                    }else if(back){
                                                        back = false;
                                                        mCarData.getCarLicense().setBackgroundImage(fileData.getUrl());
                                                    }
                                                }
                                            }
                                            return mModel.editCar(mCarData, mCarMaintainData, mCarInsuranceData, mCarQualityAssuranceData);
                                        }
                                    });
                        }else {
                            return mModel.editCar(mCarData, mCarMaintainData, mCarInsuranceData, mCarQualityAssuranceData);
                        }
                    }
                }).compose(showLoadingTransform())
                .subscribeWith(new BaseSubscriber<EditCarResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(EditCarResponse editCarResponse) {
                        // Local paths are cleared only after a successful edit; if the request
                        // fails they remain, so a retry uploads them again.
                        if (!checkIsCreated(editCarResponse)) {
                            mCarData.getCarLicense().setLocalPositiveImage("");
                            mCarData.getCarLicense().setLocalBackgroundImage("");
                            mRootView.editCarScuess();
                        }
                    }
                });
    }


    /**
     * 编辑车辆
     *
     * @param carData         车辆信息
     * @param carMaintainData 维修信息
     * @param insuranceData   保险信息
     */
    public void editCar(CarData carData, CarMaintainData carMaintainData, CarInsuranceData insuranceData, CarQualityAssuranceData qualityAssuranceData) {
        // Sends the given objects without the licence checks or upload done by the no-argument
        // editCar.
        mModel.editCar(carData, carMaintainData, insuranceData, qualityAssuranceData)
                .compose(showLoadingTransform())
                .subscribeWith(new BaseSubscriber<EditCarResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(EditCarResponse editCarResponse) {
                        if (!checkIsCreated(editCarResponse)) {
                            mRootView.editCarScuess();
                        }
                    }
                });

    }


    /**
     * Copies the current data into every child row of every group, choosing the updater by the
     * row's type; rows of other types keep their value. Call it after any of the four data objects
     * changes, since the adapter is only notified here.
     */
    public void updateList() {
        for (RecyclerViewData data : mDatas) {
            List<CarInfoDisplayData> childDatas = data.getGroupItem().getChildDatas();
            for (CarInfoDisplayData displayData : childDatas) {
                switch (displayData.getType()) {
                    case PlateNumber: //车牌
                        updatePlateNumber(displayData);
                        break;
                    case Type://车型
                        updateCarType(displayData);
                        break;
                    case carImg://车图像
                        updateCarImage(displayData);
                        break;
                    case Vin: //Vin
                        updateVin(displayData);
                        break;
                    case EngineNumber://发动机号
                        updateEngineNumber(displayData);
                        break;
                    case ViolationInquiry: //违章查询
                        updateViolationInquiry(displayData);
                        break;
                    case OperatingVehicles://运营车辆
                        updateOperatingVehicles(displayData);
                        break;
                    case RegistrationDate: //注册时间
                        updateRegistrationDate(displayData);
                        break;
                    case AnnualInspection: //年检状态
                        updateAnnualInspection(displayData);
                        break;
                    case TotalMileage: //总里程
                        updateTotalMileage(displayData);
                        break;
                    case LastMaintenanceDate: //上次维保时间
                        updateLastMaintenanceDate(displayData);
                        break;
                    case LastMaintenanceMileage: //上次维保里程
                        updateLastMaintenanceMileage(displayData);
                        break;
                    case MaintenanceMileageInterval: //维保周期
                        updateMaintenanceMileageInterval(displayData);
                        break;
                    case InsuranceCompany: //保险公司
                        updateInsuranceCompany(displayData);
                        break;
                    case InsuranceDate: // 保险时间
                        updateInsuranceDate(displayData);
                        break;
                    case TerminalInfo: //终端信息
                        updateDeviceInfo(displayData);
                        break;
                    case QualityAssuranceBeginDate: //质保开始时间
                        updateQualityAssuranceBeginDate(displayData);
                        break;
                    case QualityAssuranceEndDate: //质保结束时间
                        updateQualityAssuranceEndDate(displayData);
                        break;
                    case QualityAssuranceTime: //质保期限
                        updateQualityAssuranceTime(displayData);
                        break;
                    case DrivingPermit: //行驶证
                        updateCarLicense(displayData);
                        break;
                }
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the temporary start date when the real one is empty, matching what addCar and editCar
     * submit.
     */
    private void updateQualityAssuranceBeginDate(CarInfoDisplayData displayData) {
        if (TextUtils.isEmpty(mCarQualityAssuranceData.getQualityAssuranceDate())) {
            displayData.setValue(mCarQualityAssuranceData.getQualityAssuranceDateTemp());
        } else {
            displayData.setValue(mCarQualityAssuranceData.getQualityAssuranceDate());
        }

    }

    private void updateQualityAssuranceTime(CarInfoDisplayData displayData) {
        // Joins the term in years and the mileage, so time 3 and drivingRange 100000 give "3 年 或
        // 100000 公里".
        displayData.setValue(mCarQualityAssuranceData.getTime() + " 年 或 " + mCarQualityAssuranceData.getDrivingRange() + " 公里");
    }

    private void updateCarLicense(CarInfoDisplayData displayData) {
        String prefix = ArmsUtils.obtainAppComponentFromContext(mRootView.getContext()).userService().getDownloadUrl();
        JSONObject licenseImages = new JSONObject();
        try {
            if(!TextUtils.isEmpty(mCarData.getCarLicense().getLocalPositiveImage())){
                Log.e(TAG, "getLocalPositiveImage");
                licenseImages.put("positiveImage", "file:///" + mCarData.getCarLicense().getLocalPositiveImage());
            }else if(!TextUtils.isEmpty(mCarData.getCarLicense().getPositiveImage())){
                Log.e(TAG, "getPositiveImage");
                licenseImages.put("positiveImage", prefix + mCarData.getCarLicense().getPositiveImage());
            }

            if(!TextUtils.isEmpty(mCarData.getCarLicense().getLocalBackgroundImage())){
                Log.e(TAG, "getLocalBackgroundImage");
                licenseImages.put("backgroundImage", "file:///" + mCarData.getCarLicense().getLocalBackgroundImage());
            }else if(!TextUtils.isEmpty(mCarData.getCarLicense().getBackgroundImage())){
                Log.e(TAG, "getBackgroundImage");
                licenseImages.put("backgroundImage", prefix + mCarData.getCarLicense().getBackgroundImage());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        displayData.setValue(licenseImages.toString());
    }

    private void updateQualityAssuranceEndDate(CarInfoDisplayData displayData) {
        if (TextUtils.isEmpty(mCarQualityAssuranceData.getQualityAssuranceEndDate())) {
            displayData.setValue(mCarQualityAssuranceData.getQualityAssuranceEndDateTemp());
        } else {
            displayData.setValue(mCarQualityAssuranceData.getQualityAssuranceEndDate());
        }
    }

    private void updatePlateNumber(CarInfoDisplayData displayData) {
        displayData.setValue(mCarData.getPlateNumber());
    }

    private void updateCarType(CarInfoDisplayData displayData) {
        // Joins brand, series and type with no separator, skipping null parts, so "A", null and
        // "C" give "AC".
        displayData.setValue((mCarData.getBrand() != null ? mCarData.getBrand() : "") + (mCarData.getSeries() != null ? mCarData.getSeries() : "") + (mCarData.getType() != null ? mCarData.getType() : ""));
    }

    private void updateCarImage(CarInfoDisplayData displayData) {
        // A car without an icon shows an empty image path.
        displayData.setValue(mCarData.getIcon() != null ?  mCarData.getIcon().getPath(): "");
    }


    private void updateVin(CarInfoDisplayData displayData) {
        displayData.setValue(mCarData.getVin());
    }

    private void updateEngineNumber(CarInfoDisplayData displayData) {
        displayData.setValue(mCarData.getEngineNumber());
    }

    private void updateViolationInquiry(CarInfoDisplayData displayData) {
        // Appends the count unit to the violation count, so 2 gives "2条".
        displayData.setValue(mCarData.getViolationCount() + "条");
    }

    private void updateOperatingVehicles(CarInfoDisplayData displayData) {
        // Only the exact string "true" shows 是; null or any other value shows 否.
        displayData.setValue(mCarData.getIsCV() != null && mCarData.getIsCV().equals("true") ? "是" : "否" );
    }

    private void updateRegistrationDate(CarInfoDisplayData displayData) {
        displayData.setValue(mCarData.getOnTime());
    }

    private void updateAnnualInspection(CarInfoDisplayData displayData) {

        // "0" and "1" each map to their own text and any other value to the completed text; a null
        // state leaves the row's previous value.
        if(mCarData.getAnnualInspectState() != null){
            displayData.setValue(mCarData.getAnnualInspectState().equals("0")?"未到年检时间":mCarData.getAnnualInspectState().equals("1")?"未完成":"已完成");
        }
    }

    private void updateTotalMileage(CarInfoDisplayData displayData) {
        displayData.setValue(mCarData.getDrivingRange());
    }

    private void updateLastMaintenanceDate(CarInfoDisplayData displayData) {
        displayData.setValue(mCarMaintainData.getHappenDate());
    }

    private void updateLastMaintenanceMileage(CarInfoDisplayData displayData) {
        displayData.setValue(mCarMaintainData.getDrivingRange());
    }

    private void updateMaintenanceMileageInterval(CarInfoDisplayData displayData) {
        displayData.setValue(mCarMaintainData.getDrivingRangeGap());
    }

    private void updateInsuranceCompany(CarInfoDisplayData displayData) {
        displayData.setValue(mCarInsuranceData.getInsuranceCompany());
    }

    private void updateInsuranceDate(CarInfoDisplayData displayData) {
        displayData.setValue(mCarInsuranceData.getPolicyEffectiveDate());
    }

    /**
     * A car counts as bound when at least one terminal has a non-empty number; a null or empty
     * list, or only blank numbers, shows 未绑定.
     */
    private void updateDeviceInfo(CarInfoDisplayData displayData) {

        List<TerminalData> terminals = mCarData.getTerminals();
        if (terminals == null || terminals.size() == 0) {
            displayData.setValue("未绑定");
        } else {
            for (TerminalData terminal : terminals) {
                if (terminal.getNumber() != null && !terminal.getNumber().isEmpty()) {
                    displayData.setValue("已绑定");
                    return;
                }
            }
            displayData.setValue("未绑定");
        }
    }

    /**
     * Returns whichever instance is current, which after loadData is the server's object.
     */
    public CarData getCarData() {
        return mCarData;
    }

    public CarQualityAssuranceData getCarQualityAssurance() {
        return mCarQualityAssuranceData;
    }

    /**
     * 维修信息
     */
    public CarMaintainData getCarMaintainData() {
        return mCarMaintainData;
    }

    /**
     * 保险信息
     */
    public CarInsuranceData getCarInsuranceData() {
        return mCarInsuranceData;
    }


    public boolean isCreator() {
        return isCreator;
    }

    /**
     * Shows the edit alert text from resources when the user is not the creator, and returns the
     * same flag as isCreator().
     */
    public boolean checkIsCreator() {
        boolean isCreator =  isCreator();
        if(!isCreator){
            mRootView.showMessage(mRootView.getContext().getString(cn.melsavan.icfw.R.string.editCarAlert));
        }
        return isCreator;
    }

    /**
     * Matches when the result code is the string "280"; it then shows the response's error message
     * and passes mCarData to the view's appeal, and callers use true to skip their success
     * callback.
     */
    private boolean checkIsCreated(BaseResponse response){
        boolean isCreated = response.getResultCode().equals(String.valueOf(280));
        if(isCreated){
            mRootView.showMessage(response.getErrorMessage());
            mRootView.appeal(mCarData);
        }

        return isCreated;
    }

    public boolean isAdd() {
        return isAdd;
    }

    /**
     * init overwrites this with the "isAdd" extra, so a value set before init does not last.
     */
    public void setAdd(boolean add) {
        isAdd = add;
    }

    public boolean isDefaultCar() {
        return isDefaultCar;
    }
}
