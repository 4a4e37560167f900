/*
 * Carries out the maintenance operations over HTTP. Each method builds a request object from its
 * arguments and posts it with LmkjHttpUtil.post. The JSON reply is parsed with the application's
 * shared Gson into the response class and handed to the callback's onDataGetSuccess. onFinish
 * forwards onDataGetfinished. onPreStart only calls super, and no failure handler is overridden,
 * so onDataGetPre and onDataGetfailed are never called from this class. A single instance is
 * created on the first getInstance call.
 */
package cn.melsavan.icfw.car.carMaintain.dataSource.remoteData;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.car.carMaintain.dataSource.CarMaintainDataSource;
import cn.melsavan.icfw.domain.carMaintain.CarMaintainData;
import cn.melsavan.icfw.domain.request.carMaintain.CreateCarMaintainRequest;
import cn.melsavan.icfw.domain.request.carMaintain.DeleteCarMaintainRequest;
import cn.melsavan.icfw.domain.request.carMaintain.ListCarMaintainRequest;
import cn.melsavan.icfw.domain.request.QueryMaintainAppointmentRequest;
import cn.melsavan.icfw.domain.request.carMaintain.UpdateCarMaintainRequest;
import cn.melsavan.icfw.domain.response.AppointmentData;
import cn.melsavan.icfw.domain.response.CreateMaintainAppointmentResponse;
import cn.melsavan.icfw.domain.response.carMaintain.CreateCarMaintainResponse;
import cn.melsavan.icfw.domain.response.carMaintain.DeleteCarMaintainResponse;
import cn.melsavan.icfw.domain.response.carMaintain.ListCarMaintainResponse;
import cn.melsavan.icfw.domain.response.carMaintain.QueryMaintainAppointmentResponse;
import cn.melsavan.icfw.domain.response.carMaintain.UpdateCarMaintainResponse;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

public class CarMaintainRemoteDataSource implements CarMaintainDataSource {
	/**
	 * Null until the first getInstance call, then reused by every later call.
	 */
	private static CarMaintainRemoteDataSource INSTANCE;
	private Context context;

	public static CarMaintainRemoteDataSource getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new CarMaintainRemoteDataSource();
		}
		return INSTANCE;
	}

	// 私有
	private CarMaintainRemoteDataSource() {
		// The application context comes from ProjectionApplication when the single instance is
		// built, so ProjectionApplication must already exist by then.
		context = ProjectionApplication.getInstance().getApplicationContext();
	}

	@Override
	public void loadCarMaintain(String carId, @NonNull final LoadDataCallback<ListCarMaintainResponse> callback) {
		// The list request carries only the car id.
		ListCarMaintainRequest mListCarMaintainRequest = new ListCarMaintainRequest();
		mListCarMaintainRequest.setCarId(carId);
		LmkjHttpUtil.post(mListCarMaintainRequest, new LmkjHttpCallBack() {


			@Override
			public void onPreStart() {
				super.onPreStart();


			}


			@Override
			public void onFinish() {
				super.onFinish();
				// Completion is forwarded after super.onFinish, so presenters that close dialogs
				// in onDataGetfinished get that signal here.
				callback.onDataGetfinished();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// Gson maps JSON fields onto the response class; fields missing from the body keep
				// their defaults, and malformed JSON makes fromJson throw before the callback
				// runs.
				ListCarMaintainResponse mListCarMaintainResponse = ProjectionApplication.getGson().fromJson(content, ListCarMaintainResponse.class);
				callback.onDataGetSuccess(mListCarMaintainResponse);
			}

		});
	}

	@Override
	public void deleteCarMaintain(String id, @NonNull final LoadDataCallback<DeleteCarMaintainResponse> callback) {
		DeleteCarMaintainRequest mDeleteCarMaintainRequest = new DeleteCarMaintainRequest();
		// Deletion is addressed by the record id alone.
		mDeleteCarMaintainRequest.setId(id);
		LmkjHttpUtil.post(mDeleteCarMaintainRequest, new LmkjHttpCallBack() {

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
				// Parsed the same way as the list reply, into DeleteCarMaintainResponse.
				DeleteCarMaintainResponse mDeleteCarMaintainResponse = ProjectionApplication.getGson().fromJson(content, DeleteCarMaintainResponse.class);
				callback.onDataGetSuccess(mDeleteCarMaintainResponse);
			}

		});
	}

	@Override
	public void createCarMaintain(CarMaintainData maintanceInfo, @NonNull final LoadDataCallback<CreateCarMaintainResponse> callback) {
		CreateCarMaintainRequest mCreateCarMaintainRequest = new CreateCarMaintainRequest();
		// The whole CarMaintainData object is set on the request as given.
		mCreateCarMaintainRequest.setCarMaintain(maintanceInfo);
		LmkjHttpUtil.post(mCreateCarMaintainRequest, new LmkjHttpCallBack() {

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
				CreateCarMaintainResponse mCreateCarMaintainResponse = ProjectionApplication.getGson().fromJson(content, CreateCarMaintainResponse.class);
				callback.onDataGetSuccess(mCreateCarMaintainResponse);
			}

		});
	}

	@Override
	public void updateCarMaintain(CarMaintainData maintanceInfo, @NonNull final LoadDataCallback<UpdateCarMaintainResponse> callback) {
		UpdateCarMaintainRequest mUpdateCarMaintainRequest = new UpdateCarMaintainRequest();
		// Same request shape as create, but sent as UpdateCarMaintainRequest, which the server
		// gets as a separate request type.
		mUpdateCarMaintainRequest.setCarMaintain(maintanceInfo);
		LmkjHttpUtil.post(mUpdateCarMaintainRequest, new LmkjHttpCallBack() {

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
				UpdateCarMaintainResponse mUpdateCarMaintainResponse = ProjectionApplication.getGson().fromJson(content, UpdateCarMaintainResponse.class);
				callback.onDataGetSuccess(mUpdateCarMaintainResponse);
			}

		});
	}

    @Override
    public void queryMaintainAppointment(String carId,String productId, @NonNull final LoadDataCallback<QueryMaintainAppointmentResponse> callback) {
        QueryMaintainAppointmentRequest mListMaintainAppointmentRequest = new QueryMaintainAppointmentRequest();
        // Both ids are set before posting, matching the interface's two-key lookup.
        mListMaintainAppointmentRequest.setProductId(productId);
		mListMaintainAppointmentRequest.setCarId(carId);
        LmkjHttpUtil.post(mListMaintainAppointmentRequest, new LmkjHttpCallBack() {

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
                // The reply is parsed into QueryMaintainAppointmentResponse and passed on
                // unchecked; the result code is left for the caller to inspect.
                QueryMaintainAppointmentResponse mQueryMaintainAppointmentResponse = ProjectionApplication.getGson().fromJson(content, QueryMaintainAppointmentResponse.class);
                callback.onDataGetSuccess(mQueryMaintainAppointmentResponse);
            }

        });
    }

	@Override
	public void createMaintainAppointment(AppointmentData maintanceAppointment, @NonNull LoadDataCallback<CreateMaintainAppointmentResponse> callback) {

	}
}
