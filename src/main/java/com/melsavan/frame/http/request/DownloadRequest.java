/*
 * Saves the body of a GET response to a file on an io thread, and reports progress, errors and the
 * saved path to a DownloadProgressCallBack on the main thread. Set savePath and saveName before
 * calling execute; each progress event is a long[] of bytes read, total length and a done flag.
 */
package com.melsavan.frame.http.request;

import com.melsavan.frame.http.callback.DownloadProgressCallBack;
import com.melsavan.frame.http.exception.ApiException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Response;

/**
 * A GET whose body is saved to savePath/saveName, reporting progress on the main thread.
 */
public class DownloadRequest extends BaseRequest<DownloadRequest> {

    private String savePath;
    private String saveName;

    public DownloadRequest(String url) {
        super(url, "GET");
    }

    public DownloadRequest savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    /** Without a name, the last segment of the url is used. */
    public DownloadRequest saveName(String saveName) {
        this.saveName = saveName;
        return this;
    }

    /**
     * onStart runs on the caller's thread before the call starts. The one-slot array carries the
     * saved path out of the io lambda, and it is filled before onComplete is emitted.
     */
    public <T> Disposable execute(DownloadProgressCallBack<T> callBack) {
        callBack.onStart();
        String[] path = new String[1];
        return Observable.<long[]>create(emitter -> {
            Call call = client().newCall(buildRequest());
            // Disposing the returned Disposable cancels the OkHttp call.
            emitter.setCancellable(call::cancel);
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new ApiException(response.code(), response.message());
                }
                // A null savePath makes new File throw, and that error reaches onError like any
                // other failure.
                File dir = new File(savePath);
                dir.mkdirs();
                String name = saveName != null ? saveName : response.request().url().pathSegments()
                        .get(response.request().url().pathSize() - 1);
                File file = new File(dir, name);
                long total = response.body().contentLength();
                long read = 0;
                long lastPercent = -1;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        read += n;
                        // Emits only when the whole percent changes: with a total of 100000, a
                        // first read of 8192 bytes gives 8 and emits, and later reads within 8% do
                        // not. With an unknown length, percent stays at -1, which equals the start
                        // value, so only the final event is sent.
                        long percent = total > 0 ? read * 100 / total : -1;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            emitter.onNext(new long[]{read, total, 0});
                        }
                    }
                }
                // The final event has flag 1 and is sent even if no progress event was.
                emitter.onNext(new long[]{read, total, 1});
                path[0] = file.getAbsolutePath();
                emitter.onComplete();
            } catch (Exception e) {
                // If the subscriber has already disposed, tryOnError drops the error without
                // throwing.
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                p -> callBack.update(p[0], p[1], p[2] == 1),
                e -> callBack.onError(ApiException.handleException(e)),
                () -> callBack.onComplete(path[0]));
    }
}
