/*
 * Wraps one reverse-geocoding request of the map SDK in an Observable that emits a single address
 * string and completes. The request is subscribed on the io scheduler and results are observed on
 * the main thread. If no answer comes within two seconds, the stream switches to an empty string,
 * which disposes the request.
 */
package cn.melsavan.icfw.car_module.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RxGeoCoderManager {
    public static Observable<String> getGeoCoderAddress(LatLng latLng) {
        return createGeoObservable(latLng).subscribeOn(Schedulers.io()).timeout(2, TimeUnit.SECONDS,Observable.just("")).
                observeOn(AndroidSchedulers.mainThread());
    }

    private static Observable<String> createGeoObservable(LatLng latLng) {
        // A new GeoCoder is made on every call, and it is destroyed when the emitter is cancelled
        // or terminates.
        GeoCoder mGeoCoder = GeoCoder.newInstance();
        return Observable.create(emitter -> {
            // The listener is attached before reverseGeoCode is issued so the reply is not missed.
            // A null result or a null address yields "" instead.
            mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                    if(!emitter.isDisposed()) {
                        String loc = "";
                        if (result != null && result.getAddress() != null) {
                            loc = result.getAddress();
                        }
                        emitter.onNext(loc);
                        emitter.onComplete();
                }
                }
            });
            // If destroy throws while the emitter is still live, an empty address is emitted so
            // the subscriber still gets a value.
            emitter.setCancellable(() -> {
                try {
                    mGeoCoder.destroy();
                } catch (Exception e){
                    if(!emitter.isDisposed()) {
                        emitter.onNext("");
                        emitter.onComplete();
                    }}
            });
            mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
        });
    }


}
