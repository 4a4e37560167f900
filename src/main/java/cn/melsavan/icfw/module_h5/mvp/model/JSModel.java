/*
 * Implements the H5 module's model by turning each call into an RxJava Observable built on the
 * repository manager's HTTP helper. Order calls post a gson-serialized request bean or send GET
 * parameters. Car-check calls go to endpoints named by RestfulStore and unwrap replies through
 * CarCheckApiResult, whose wider success codes decide what reaches subscribers. downLoad wraps a
 * callback-based download in Observable.create and reports a handled failure as result code 900
 * rather than as an Rx error.
 */
package cn.melsavan.icfw.module_h5.mvp.model;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import cn.melsavan.icfw.module_h5.mvp.contract.JSContract;
import cn.melsavan.icfw.module_h5.mvp.model.api.CreateSignedOrderRequest;
import cn.melsavan.icfw.module_h5.mvp.model.apiResult.CarCheckApiResult;
import cn.melsavan.icfw.domain.response.CreateSignedOrderResponse;
import cn.melsavan.icfw.module_h5.mvp.model.response.DownLoadResponse;
import cn.melsavan.icfw.domain.response.QueryCarFaultListResponse;
import cn.melsavan.icfw.domain.response.QueryPaymentStateResponse;

import com.melsavan.commonservice.car.StartCarCheckInfo;
import com.melsavan.commonservice.restfulStore.RestfulStore;
import com.melsavan.frame.http.callback.CallClazzProxy;
import com.melsavan.frame.http.callback.DownloadProgressCallBack;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;
import com.melsavan.frame.utils.ContextHolder;

import http.LMResponse;
import http.LmkjHttpUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;

import javax.inject.Inject;

public class JSModel extends BaseModel implements JSContract.Model {

    /**
     * Dagger builds this through JSModel_Factory, and the repository manager passed to BaseModel
     * is what every call here uses as mRepositoryManager.
     */
    @Inject
    public JSModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public Observable<CreateSignedOrderResponse> CreateSignedOrder(String type, String orderID) {

        CreateSignedOrderRequest createSignedOrderRequest = new CreateSignedOrderRequest();
        createSignedOrderRequest.setType(type);
        createSignedOrderRequest.setOrderId(orderID);
        String json =LmkjHttpUtil.gson.toJson(createSignedOrderRequest);
        return mRepositoryManager
                .obtainHttpUtil()
                .postRequest("/rest/order/sign.jhtml")
                .upJson(json )
                .execute(CreateSignedOrderResponse.class);
    }

    @Override
    public Observable<QueryPaymentStateResponse> QueryPaymentState(String type, String orderID) {
        LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();

        return httpUtil
                .get("/rest/order/paymentState.jhtml")
                .params(httpUtil.getHttpParams())
                 .params("type", type)
                 .params("orderId", orderID)
                .execute(QueryPaymentStateResponse.class);
    }

    /**
     * macId (normal or trip check) is stored in the request's type field, MS (check or clear) in
     * checkType, and the car id goes under the key "carId".
     * CarCheckApiResult's isOk also accepts codes 281 and 202, not just 100.
     */
    @Override
    public Observable<LMResponse> StartCarCheck(String id, String macId, String MS) {
       StartCarCheckInfo startCarCheckInfo = new StartCarCheckInfo("carId", id);
       startCarCheckInfo.setType(macId);
       startCarCheckInfo.setCheckType(MS);
       String json =LmkjHttpUtil.gson.toJson(startCarCheckInfo);
        // The trailing {} makes an anonymous subclass, so the CarCheckApiResult<LMResponse> type
        // arguments stay readable at runtime through its generic superclass.
        return mRepositoryManager
                .obtainHttpUtil()
                .postRequest(RestfulStore.getEquimpentCheck())
                .upJson(json )
                .execute(new CallClazzProxy<CarCheckApiResult<LMResponse>, LMResponse>(LMResponse.class) {});

    }

    @Override
    public Observable<QueryCarFaultListResponse> QueryCarFaultList(String id, String time, String MS) {
        LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();

        // All three timeouts are set to 1000 * 90 = 90000 for this request alone. The reply is
        // unwrapped with CarCheckApiResult, so codes 281 and 202 pass as success, while 142, 283
        // and 284 do not.
        return httpUtil
                .get(RestfulStore.getEquimpentFaultList())
                .params(httpUtil.getHttpParams())
                .readTimeOut(1000 * 90)//局部定义读超时
                .writeTimeOut(1000 * 90)
                .connectTimeout(1000 * 90)
                .params( "beginTime", time)
                .params( "endTime", MS)
                .params( RestfulStore.getEquipmentKey("carId"), id)
                .execute(new CallClazzProxy<CarCheckApiResult<QueryCarFaultListResponse>, QueryCarFaultListResponse>(QueryCarFaultListResponse.class) {});

    }

    @Override
    public Observable<DownLoadResponse> downLoad(String url) {
        // Observable.create is cold, so each subscription resolves the save path and starts its
        // own download. The emitter is completed from the download callback, not when this lambda
        // returns.
        return Observable.create((ObservableEmitter<DownLoadResponse> emitter) -> {
            DownLoadResponse downLoadResponse = new DownLoadResponse();

            // Prefers the public download directory when external storage is mounted. If it is not
            // mounted, or that path comes back empty, the code falls back to the app's own
            // external download directory.
            String mSavePath = null;
            // 判断SD卡是否存在
            boolean sdcardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (sdcardExist) {
                mSavePath = Environment.getExternalStoragePublicDirectory("download").getAbsolutePath();
            }

            // 如果拿不到sd卡路径,尝试用getExternalFilesDir获取
            if (TextUtils.isEmpty(mSavePath)) {
                mSavePath = ContextHolder.getContext().getExternalFilesDir("download").getAbsolutePath();
            }

            // Takes the text after the last separator as the file name. A url ending in "/app.apk"
            // gives "app.apk", while one ending in "/" gives an empty name.
            String fileName = url.substring(url.lastIndexOf(File.separator) + 1);
            // Empty, "." and ".." names don't name a file inside the save directory, so they end
            // at once with code 900 and no request is sent.
            if (TextUtils.isEmpty(fileName) || ".".equals(fileName) || "..".equals(fileName)) {
                downLoadResponse.setResultCode("900");
                emitter.onNext(downLoadResponse);
                emitter.onComplete();
                return;
            }


            LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();
            Log.e(TAG, "fileName = " + fileName + " mSavePath = " + mSavePath);

            // The progress and start callbacks do nothing, so subscribers see only the single
            // final DownLoadResponse.
            httpUtil.downloadRequest(url)
                    .savePath(mSavePath)
                    .saveName(fileName)
                    .execute(new DownloadProgressCallBack<String>() {
                        @Override
                        public void update(long downloadLength, long totalLength, boolean done) {

                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onComplete(String path) {
                            Log.e(TAG, "onComplete path =" + url);
                            // Success emits code 100 together with the path the callback reports,
                            // then completes.
                            downLoadResponse.setResultCode("100");
                            downLoadResponse.setPath(path);

                            emitter.onNext(downLoadResponse);
                            emitter.onComplete();
                        }

                        @Override
                        public void onError(ApiException e) {
                            Log.e(TAG, "onError e =" + e.getMessage());
                            // Errors go into the same one-item stream as code 900 instead of
                            // onError, so subscribers must check the result code.
                            downLoadResponse.setResultCode("900");

                            emitter.onNext(downLoadResponse);
                            emitter.onComplete();
                        }
                    });

        });

    }
}
