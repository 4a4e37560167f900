/*
 * Performs car record operations against the server: adding, editing, removing and querying a car,
 * adding a friend's car, creating a car apply request, querying car check expiry and uploading
 * pictures. Most car operations share one URL and differ by HTTP method, with POST adding, PUT
 * editing, DELETE removing and GET querying. Add and edit bundle the car with its insurance,
 * maintenance and quality-assurance data into one AddCarEntity. The constructor opens a Realm
 * instance, removeCar uses it to drop the local Equipment copy, and onDestroy closes it, so
 * onDestroy has to come after any removal still in progress.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.apiResult.AddFriendCarApiResult;
import cn.melsavan.icfw.car_module.mvp.model.apiResult.EditCarApiResult;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.car_module.mvp.model.entity.Equipment;
import cn.melsavan.icfw.car_module.mvp.model.entity.updateEntity.carInfoEdit.AddCarEntity;
import cn.melsavan.icfw.car_module.mvp.model.entity.updateEntity.carInfoEdit.RemoveCarInfo;
import cn.melsavan.icfw.domain.CarQualityAssuranceData;
import cn.melsavan.icfw.domain.carMaintain.CarMaintainData;
import cn.melsavan.icfw.domain.request.car.CreateCarApplyRequest;
import cn.melsavan.icfw.domain.response.AddCarResponse;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.response.CarInsuranceData;
import cn.melsavan.icfw.domain.response.EditCarResponse;
import cn.melsavan.icfw.domain.response.QueryCarCheckExpireResponse;
import cn.melsavan.icfw.domain.response.QueryCarInfoResponse;
import cn.melsavan.icfw.domain.response.RemoveCarResponse;

import com.melsavan.commonservice.login.bean.AccountData;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.commonservice.restfulStore.RestfulStore;
import com.melsavan.frame.http.callback.CallClazzProxy;
import com.melsavan.frame.http.request.DeleteRequest;
import com.melsavan.frame.http.request.GetRequest;
import com.melsavan.frame.http.request.PostRequest;
import com.melsavan.frame.http.request.PutRequest;
import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;
import com.google.gson.Gson;

import http.LmkjHttpUtil;
import http.response.UploadResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.realm.Realm;

import java.util.List;

import javax.inject.Inject;

import utils.LogUtils;

public class CarEditModel extends BaseModel implements CarContract.CarEditModel {
    /**
     * Field-injected after construction; removeCar reads and writes the account through it.
     */
    @Inject
    LoginService service;
    @Inject
    Gson mGson;
    /**
     * Default Realm taken once per model instance; it stays open from construction until
     * onDestroy.
     */
    private Realm mRealm;

    @Inject
    public CarEditModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public Observable<RemoveCarResponse> removeCar(final String id) {
        RemoveCarInfo carInfo = new RemoveCarInfo();
        carInfo.setCarId(id);
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        String jsonStr = LmkjHttpUtil.gson.toJson(carInfo);

        // The server removes the car first; the local cleanup below runs only when a response is
        // emitted.
        return lmkjHttpUtil.deleteRequest(RestfulStore.getAddCartUrl()).upJson(jsonStr)
                .execute(RemoveCarResponse.class)
                .doOnNext(new Consumer<RemoveCarResponse>() {
                    @Override
                    public void accept(RemoveCarResponse removeCarResponse) throws Exception {
                        // Lookup and delete share one write transaction; if no Equipment matches
                        // the car's primary key, the transaction is committed with no changes.
                        mRealm.beginTransaction();
                        Equipment mEquipment = mRealm.where(Equipment.class).equalTo("primaryKey", Equipment.getCarPrimaryKey(id)).findFirst();
                        if (mEquipment != null) {
                            mEquipment.deleteFromRealm();
                        }
                        mRealm.commitTransaction();
                        AccountData data = service.getUserInfo();
                        // The default car id from the reply replaces the stored one, and
                        // updateAccountData saves the changed account.
                        data.setDefaultCarId(removeCarResponse.getDefaultCarId());
                        service.updateAccountData(data);
                    }
                });

    }

    @Override
    public Observable<AddCarResponse> addCar(CarData carData, CarMaintainData mCarMaintainData, CarInsuranceData carInsuranceData, CarQualityAssuranceData mCarQualityAssuranceData) {
        AddCarEntity carInfo = new AddCarEntity();
        carInfo.setCar(carData);
        carInfo.setCarInsurance(carInsuranceData);
        carInfo.setCarMaintain(mCarMaintainData);
        carInfo.setCarQualityAssurance(mCarQualityAssuranceData);

        // Add and edit both raise the connect, read and write timeouts to 20 * 1000 = 20000. The
        // trailing {} creates an anonymous subclass of CallClazzProxy, which keeps its generic
        // arguments available to reflection; here they name EditCarApiResult as the wrapper type
        // around AddCarResponse.
        return mRepositoryManager.obtainHttpUtil().postRequest(RestfulStore.getAddCartUrl())
                .connectTimeout(20 * 1000).upJson(mGson.toJson(carInfo)).readTimeOut(20 * 1000)
                .writeTimeOut(20 * 1000).execute(new CallClazzProxy<EditCarApiResult<AddCarResponse>, AddCarResponse>(AddCarResponse.class) {
        });
    }

    @Override
    public Observable<UploadResponse> uploadPic(String type, List<String> paths) {
        return mRepositoryManager.obtainHttpUtil().uploadFiles(type, paths, UploadResponse.class);
    }

    @Override
    public Observable<BaseResponse> createCarApply(String type, String id) {
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        CreateCarApplyRequest request = new CreateCarApplyRequest();
        request.setType(type);
        request.setCarId(id);
        // Only type and carId are set on the request; the reply uses the same EditCarApiResult
        // wrapper as add and edit.
        return lmkjHttpUtil.postRequest(RestfulStore.getCarApplyUrl())
                .upJson(mGson.toJson(request)).execute(new CallClazzProxy<EditCarApiResult<BaseResponse>, BaseResponse>(BaseResponse.class) {
                });
    }

    @Override
    public Observable<EditCarResponse> editCar(CarData carData, CarMaintainData mCarMaintainData, CarInsuranceData carInsuranceData, CarQualityAssuranceData mCarQualityAssuranceData) {
        AddCarEntity carInfo = new AddCarEntity();
        carInfo.setCar(carData);
        carInfo.setCarInsurance(carInsuranceData);
        carInfo.setCarMaintain(mCarMaintainData);
        carInfo.setCarQualityAssurance(mCarQualityAssuranceData);
        // The entity is serialised twice, once for this log line and again for the request body.
        LogUtils.e("editCar", mGson.toJson(carInfo));
        return mRepositoryManager.obtainHttpUtil().putRequest(RestfulStore.getAddCartUrl())
                .connectTimeout(20 * 1000).upJson(mGson.toJson(carInfo)).readTimeOut(20 * 1000)
                .writeTimeOut(20 * 1000).execute(new CallClazzProxy<EditCarApiResult<EditCarResponse>, EditCarResponse>(EditCarResponse.class) {
        });
    }

    @Override
    public Observable<QueryCarInfoResponse> queryCarInfo(String type, String carId) {
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        // GET on the same car URL; the default parameters come first, then carId and type.
        return lmkjHttpUtil.get(RestfulStore.getAddCartUrl()).params(lmkjHttpUtil.getHttpParams())
                .params("carId", carId).params("type", type)
                .execute(QueryCarInfoResponse.class);
    }


    @Override
    public Observable<AddCarResponse> addFriendCar(CarData carData) {
        AddCarEntity carInfo = new AddCarEntity();
        carInfo.setCar(carData);
        // Only the car and type 0 are set, leaving insurance, maintenance and quality assurance
        // unset, and the reply uses AddFriendCarApiResult instead of EditCarApiResult.
        carInfo.setType("0");
        return mRepositoryManager.obtainHttpUtil().postRequest(RestfulStore.getAddCartUrl())
                .upJson(mGson.toJson(carInfo)).execute(new CallClazzProxy<AddFriendCarApiResult<AddCarResponse>, AddCarResponse>(AddCarResponse.class) {
        });
    }

    @Override
    public Observable<QueryCarCheckExpireResponse> QueryCarCheckExpire(String type, String carId) {
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        // Same query shape as queryCarInfo, but sent to the check-expire URL.
        return lmkjHttpUtil.get(RestfulStore.getCarCheckExpireUrl()).params(lmkjHttpUtil.getHttpParams())
                .params("carId", carId).params("type", type)
                .execute(QueryCarCheckExpireResponse.class);
    }


    @Override
    public void onDestroy() {
        // The Realm is closed before the base class tears down.
        mRealm.close();
        super.onDestroy();
    }
}
