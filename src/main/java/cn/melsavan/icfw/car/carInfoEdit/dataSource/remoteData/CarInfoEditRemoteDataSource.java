/*
 * Sends each car add, edit, lookup and removal operation to the server as one posted request and
 * reports the outcome through a BaseDataSource.LoadDataCallback. Every method follows the same
 * path: it builds a request object from its arguments, sometimes adding the signed-in user's id
 * from ProjectionApplication. It hands that object to LmkjHttpUtil.post with an anonymous
 * LmkjHttpCallBack, then turns that handler's events into calls on the caller's callback. Success
 * bodies are parsed with the application's shared Gson into the method's response type, and
 * failures pass on only the message text. One instance is shared through getInstance, and it keeps
 * no per-request state.
 */
package cn.melsavan.icfw.car.carInfoEdit.dataSource.remoteData;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.car.carInfoEdit.dataSource.CarInfoEditDataSource;
import cn.melsavan.icfw.domain.carMaintain.CarMaintainData;
import cn.melsavan.icfw.domain.request.AddCarRequest;
import cn.melsavan.icfw.domain.request.EditCarInsuranceRequest;
import cn.melsavan.icfw.domain.request.EditCarRequest;
import cn.melsavan.icfw.domain.request.carInfoEdit.ListProductBrandRequest;
import cn.melsavan.icfw.domain.request.carInfoEdit.ListProductBySeriesRequest;
import cn.melsavan.icfw.domain.request.carInfoEdit.ListProductSeriesRequest;
import cn.melsavan.icfw.domain.request.carInfoEdit.QueryCarIconRequest;
import cn.melsavan.icfw.domain.request.QueryCarInfoListRequest;
import cn.melsavan.icfw.domain.request.QueryCarInfoRequest;
import cn.melsavan.icfw.domain.request.QueryCarSettingRequest;
import cn.melsavan.icfw.domain.request.RemoveCarRequest;
import cn.melsavan.icfw.domain.response.AddCarResponse;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.CarInsuranceData;
import cn.melsavan.icfw.domain.response.EditCarInsuranceResponse;
import cn.melsavan.icfw.domain.response.EditCarResponse;
import cn.melsavan.icfw.domain.response.ListProductBrandResponse;
import cn.melsavan.icfw.domain.response.ListProductBySeriesResponse;
import cn.melsavan.icfw.domain.response.ListProductSeriesResponse;
import cn.melsavan.icfw.domain.response.QueryCarIconResponse;
import cn.melsavan.icfw.domain.response.QueryCarInfoListResponse;
import cn.melsavan.icfw.domain.response.QueryCarInfoResponse;
import cn.melsavan.icfw.domain.response.QueryCarSettingResponse;
import cn.melsavan.icfw.domain.response.RemoveCarResponse;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

/**
 * 汽车信息编辑
 * 
 */
public class CarInfoEditRemoteDataSource implements CarInfoEditDataSource{
	/**
	 * Set on the first getInstance call and kept in this static field for later calls; because the
	 * constructor is private, getInstance is the only way to get an instance.
	 */
	private static CarInfoEditRemoteDataSource INSTANCE;
	/**
	 * Taken from the application object rather than from any caller, so the stored context is the
	 * application context and not an activity's.
	 */
	private Context context;

	/**
	 * ProjectionApplication.getInstance() must already return the running application when the
	 * first getInstance call happens, since the context is read here.
	 */
	private CarInfoEditRemoteDataSource() {
		context = ProjectionApplication.getInstance().getApplicationContext();
	}

	/**
	 * After the first call builds the instance, every later call returns that same object.
	 */
	public static CarInfoEditRemoteDataSource getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new CarInfoEditRemoteDataSource();
		}
		return INSTANCE;
	}

	/**
	 * The car, insurance and maintenance objects are placed together on a single AddCarRequest, so
	 * one post carries all three parts of the new car.
	 */
	@Override
	public void addCar(CarData car, CarInsuranceData carInsurance, CarMaintainData carMaintain,String type,
					   @NonNull final BaseDataSource.LoadDataCallback<AddCarResponse> callback){
		AddCarRequest mAddCarRequest = new AddCarRequest();
		mAddCarRequest.setCar(car);
		mAddCarRequest.setCarInsurance(carInsurance);
		mAddCarRequest.setCarMaintain(carMaintain);

		// Only finish, failure and success reach the callback for this request. onDataGetPre
		// is never called, so callers must not wait on it. editCar and
		// editCarInsurance behave the same way.
		LmkjHttpUtil.post(mAddCarRequest, 20000, new LmkjHttpCallBack() {

			@Override
			public void onPreStart() {
				super.onPreStart();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// super.onFinish() runs before the caller is told, so the base handler's own
				// finish work happens first; the other overrides keep the same super-first order.
				callback.onDataGetfinished();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// Parses the raw body with the application's shared Gson; a body that is not valid
				// JSON for AddCarResponse makes fromJson throw inside this handler, and
				// onDataGetSuccess is then not reached.
				AddCarResponse mAddCarResponse = ProjectionApplication.getGson().fromJson(
						content, AddCarResponse.class);
				callback.onDataGetSuccess(mAddCarResponse);
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				// Only strMsg reaches the caller; errorNo is dropped here and in every other
				// method, so callers cannot tell failures apart by number.
				callback.onDataGetfailed(strMsg);
			}

		});
	}

	/**
	 * Mirrors addCar with an EditCarRequest carrying the same three parts and an EditCarResponse
	 * on success.
	 */
	@Override
	public void editCar(CarData car, CarInsuranceData carInsurance, CarMaintainData carMaintain,
						@NonNull final BaseDataSource.LoadDataCallback<EditCarResponse> callback) {
		EditCarRequest mEditCarRequest = new EditCarRequest();
		mEditCarRequest.setCar(car);
		mEditCarRequest.setCarInsurance(carInsurance);
		mEditCarRequest.setCarMaintain(carMaintain);

		// Same numeric argument and callback set as addCar: no start event is
		// forwarded.
		LmkjHttpUtil.post(mEditCarRequest, 20000, new LmkjHttpCallBack() {

			@Override
			public void onPreStart() {
				super.onPreStart();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				callback.onDataGetfinished();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// Same parsing step as addCar, but into EditCarResponse, so the response type must
				// match what the edit endpoint returns.
				EditCarResponse mEditCarResponse = ProjectionApplication.getGson().fromJson(
						content, EditCarResponse.class);
				callback.onDataGetSuccess(mEditCarResponse);
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				callback.onDataGetfailed(strMsg);
			}

		});
	}

	/**
	 * Updates only the insurance part of one car, identified by carId, instead of resending the
	 * whole car as editCar does.
	 */
	@Override
	public void editCarInsurance(String carId, CarInsuranceData carInsurance, @NonNull final BaseDataSource.LoadDataCallback<EditCarInsuranceResponse> callback) {
		EditCarInsuranceRequest mEditCarInsuranceRequest = new EditCarInsuranceRequest();
		mEditCarInsuranceRequest.setCarId(carId);
		// The insurance object is set through setCarInsuranceData, unlike the setCarInsurance used
		// on the add and edit requests.
		mEditCarInsuranceRequest.setCarInsuranceData(carInsurance);

		// Like addCar, this forwards only finish, failure and success to the caller.
		LmkjHttpUtil.post(mEditCarInsuranceRequest, 20000, new LmkjHttpCallBack() {

			@Override
			public void onPreStart() {
				super.onPreStart();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				callback.onDataGetfinished();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				EditCarInsuranceResponse mEditCarInsuranceResponse = ProjectionApplication.getGson().fromJson(
						content, EditCarInsuranceResponse.class);
				callback.onDataGetSuccess(mEditCarInsuranceResponse);
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				callback.onDataGetfailed(strMsg);
			}

		});
	}

	/**
	 * First step of a brand, series and type chain: a brandId from this list feeds
	 * getCarSeriesList, whose seriesId feeds getCarTypeList.
	 */
	@Override
	public void getCarBrandList(String category ,@NonNull final BaseDataSource.LoadDataCallback<ListProductBrandResponse> callback) {
		ListProductBrandRequest mListProductBrandRequest = new ListProductBrandRequest();
		mListProductBrandRequest.setCategory(category);
		LmkjHttpUtil.post(mListProductBrandRequest, 20000, new LmkjHttpCallBack() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				// Unlike the add and edit methods, the lookups forward the start event, so a
				// caller can show progress as soon as the post begins.
				callback.onDataGetPre();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				callback.onDataGetfinished();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				ListProductBrandResponse mListProductBrandResponse = ProjectionApplication.getGson().fromJson(
						content, ListProductBrandResponse.class);
				callback.onDataGetSuccess(mListProductBrandResponse);
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				callback.onDataGetfailed(strMsg);
			}

		});
	}

	/**
	 * Asks for the series under one brand; the request carries nothing but brandId.
	 */
	@Override
	public void getCarSeriesList(String brandId, @NonNull final BaseDataSource.LoadDataCallback<ListProductSeriesResponse> callback) {
		ListProductSeriesRequest mListProductSeriesRequest = new ListProductSeriesRequest();
		mListProductSeriesRequest.setBrandId(brandId);
		// Posted with the same 20000 argument as the brand list.
		LmkjHttpUtil.post(mListProductSeriesRequest, 20000, new LmkjHttpCallBack() {

			@Override
			public void onPreStart() {
				super.onPreStart();
				callback.onDataGetPre();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				callback.onDataGetfinished();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				ListProductSeriesResponse mListProductSeriesResponse = ProjectionApplication.getGson().fromJson(
						content, ListProductSeriesResponse.class);
				callback.onDataGetSuccess(mListProductSeriesResponse);
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				callback.onDataGetfailed(strMsg);
			}
		});
	}

	/**
	 * Asks for the product list under one series, the last step after brand and series have been
	 * chosen.
	 */
	@Override
	public void getCarTypeList(String seriesId, @NonNull final BaseDataSource.LoadDataCallback<ListProductBySeriesResponse> callback) {
		ListProductBySeriesRequest mListProductBySeriesRequest = new ListProductBySeriesRequest();
		mListProductBySeriesRequest.setSeriesId(seriesId);
		LmkjHttpUtil.post(mListProductBySeriesRequest, 20000, new LmkjHttpCallBack() {

			@Override
			public void onPreStart() {
				super.onPreStart();
				// Trace for a call like getCarTypeList(seriesId, cb): cb.onDataGetPre() fires here
				// at start, then onDataGetSuccess or onDataGetfailed, and onDataGetfinished from
				// onFinish.
				callback.onDataGetPre();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				callback.onDataGetfinished();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				ListProductBySeriesResponse mListProductBySeriesResponse = ProjectionApplication.getGson().fromJson(
						content, ListProductBySeriesResponse.class);
				callback.onDataGetSuccess(mListProductBySeriesResponse);
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				callback.onDataGetfailed(strMsg);
			}

		});
	}

	/**
	 * Takes no arguments besides the callback; the request is keyed only by the signed-in user.
	 */
	@Override
	public void getCarIcon(@NonNull final BaseDataSource.LoadDataCallback<QueryCarIconResponse> callback) {
		QueryCarIconRequest mQueryCarIconRequest = new QueryCarIconRequest();
		// getAccountData() must return non-null here, otherwise getUserId throws before any
		// request is posted.
		mQueryCarIconRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());

		// Uses the post overload without the numeric argument that the add, edit and list methods
		// pass.
		LmkjHttpUtil.post(mQueryCarIconRequest, new LmkjHttpCallBack() {

			@Override
			public void onPreStart() {
				super.onPreStart();
				callback.onDataGetPre();
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				callback.onDataGetfailed(strMsg);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				callback.onDataGetfinished();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				QueryCarIconResponse mQueryCarIconResponse = ProjectionApplication.getGson().fromJson(
						content, QueryCarIconResponse.class);
				callback.onDataGetSuccess(mQueryCarIconResponse);
			}

		});
	}

	/**
	 * Combines the signed-in user's id with friendId and carId, so the setting asked for belongs
	 * to that pairing of user, friend and car.
	 */
	@Override
	public void carSetting(String friendId,String carId,@NonNull final BaseDataSource.LoadDataCallback<QueryCarSettingResponse> callback) {
		QueryCarSettingRequest mQueryCarSettingRequest = new QueryCarSettingRequest();
		// Same account-data requirement as getCarIcon: the user id is read directly, with no null
		// check.
		mQueryCarSettingRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
		mQueryCarSettingRequest.setFriendId(friendId);
		mQueryCarSettingRequest.setCarId(carId);
		// Also uses the overload without the numeric argument.
		LmkjHttpUtil.post(mQueryCarSettingRequest, new LmkjHttpCallBack() {

			@Override
			public void onPreStart() {
				super.onPreStart();
				callback.onDataGetPre();
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				callback.onDataGetfailed(strMsg);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				callback.onDataGetfinished();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				QueryCarSettingResponse mQueryCarSettingResponse = ProjectionApplication.getGson().fromJson(
						content, QueryCarSettingResponse.class);
				callback.onDataGetSuccess(mQueryCarSettingResponse);
			}

		});
	}

	/**
	 * Searches by plate number, VIN and type together; all three are set as given, with no
	 * filtering of null or empty values here.
	 */
	@Override
	public void queryCarInfoList(String plateNumber, String vin, String type,@NonNull final BaseDataSource.LoadDataCallback<QueryCarInfoListResponse> callback) {
		QueryCarInfoListRequest mQueryCarInfoListRequest = new QueryCarInfoListRequest();
		mQueryCarInfoListRequest.setPlateNumber(plateNumber);
		mQueryCarInfoListRequest.setVin(vin);
		mQueryCarInfoListRequest.setType(type);

		// Passes 6000 instead of the 20000 used by the add, edit and list requests.
		LmkjHttpUtil.post(mQueryCarInfoListRequest,6000, new LmkjHttpCallBack() {

			@Override
			public void onPreStart() {
				super.onPreStart();
				callback.onDataGetPre();
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				callback.onDataGetfailed(strMsg);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				callback.onDataGetfinished();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				QueryCarInfoListResponse mQueryCarInfoListResponse = ProjectionApplication.getGson().fromJson(
						content, QueryCarInfoListResponse.class);
				callback.onDataGetSuccess(mQueryCarInfoListResponse);
			}

		});
	}

	/**
	 * Like queryCarInfoList but also carries carId, and QueryCarInfoResponse is the single-car
	 * response rather than a list.
	 */
	@Override
	public void queryCarInfo(String carId, String plateNumber, String vin, String type,@NonNull final BaseDataSource.LoadDataCallback<QueryCarInfoResponse> callback) {
		QueryCarInfoRequest mQueryCarInfoRequest = new QueryCarInfoRequest();
		mQueryCarInfoRequest.setCarId(carId);
		mQueryCarInfoRequest.setPlateNumber(plateNumber);
		mQueryCarInfoRequest.setVin(vin);
		mQueryCarInfoRequest.setType(type);
		// Posted without the numeric argument, unlike queryCarInfoList's 6000.
		LmkjHttpUtil.post(mQueryCarInfoRequest, new LmkjHttpCallBack() {

			@Override
			public void onPreStart() {
				super.onPreStart();
				callback.onDataGetPre();
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				callback.onDataGetfailed(strMsg);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				callback.onDataGetfinished();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				QueryCarInfoResponse mQueryCarInfoResponse = ProjectionApplication.getGson().fromJson(
						content, QueryCarInfoResponse.class);
				callback.onDataGetSuccess(mQueryCarInfoResponse);
			}

		});
	}

	/**
	 * Removes one car by carId; the request carries no other field.
	 */
	@Override
	public void removeCar(String carId, @NonNull final BaseDataSource.LoadDataCallback<RemoveCarResponse> callback) {
		RemoveCarRequest mRemoveCarRequest = new RemoveCarRequest();
		mRemoveCarRequest.setCarId(carId);
		// Same two-argument overload as the other single-car queries.
		LmkjHttpUtil.post(mRemoveCarRequest,  new LmkjHttpCallBack() {

			@Override
			public void onPreStart() {
				super.onPreStart();
				callback.onDataGetPre();
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				callback.onDataGetfailed(strMsg);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				callback.onDataGetfinished();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				RemoveCarResponse mRemoveCarResponse = ProjectionApplication.getGson().fromJson(
						content, RemoveCarResponse.class);
				// The parsed RemoveCarResponse is handed over as is; this method does not check
				// its content, so the caller decides from it whether the removal took effect.
				callback.onDataGetSuccess(mRemoveCarResponse);
			}

		});
	}
}
