/*
 * Starts the app session by choosing a shop and logging in against it through the LoginContract
 * model, then reports the outcome to the view. appInit first looks at the clipboard: text whose
 * query string carries type=3 and an id leads to changeDefaultShop, which updates the default shop
 * and then logs in with it. Otherwise a plain queryStore call is made. appStart instead logs in
 * with the shop id cached in LoginDataManager, and fetches a store first when no id is cached.
 * Failures end in the view's loginFailure.
 */
package cn.melsavan.module_login.mvp.presenter;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import cn.melsavan.module_login.mvp.contract.LoginContract;
import cn.melsavan.module_login.mvp.model.catche.LoginDataManager;
import cn.melsavan.module_login.mvp.model.response.QueryHomePageResponse;
import cn.melsavan.module_login.mvp.model.response.QueryStoreResponse;
import cn.melsavan.module_login.mvp.model.response.UpdateDefaultShopResponse;

import com.melsavan.frame.di.scope.ActivityScope;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;
import com.melsavan.frame.utils.RxLifecycleUtils;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class AppInitPresenter extends BasePresenter<LoginContract.Model, LoginContract.View> {
    /**
     * Field-injected after the constructor runs, so it is null inside the constructor; getClipData
     * needs it to reach the clipboard.
     */
    @Inject
    Application app;

    @Inject
    public AppInitPresenter(LoginContract.Model model, LoginContract.View rootView) {
        super(model, rootView);

    }

    /**
     * Clipboard data takes priority; when it yields nothing usable, queryStore is called with an
     * empty id and only its error is passed to the view.
     */
    public void appInit() {
        ClipShopData data = getClipData();
        if (data != null) {
            changeDefaultShop(data);
        } else {
            mModel.queryStore("")
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .subscribeWith(new BaseSubscriber<QueryStoreResponse>() {
                        @Override
                        public void onError(ApiException e) {
                            mRootView.loginFailure(e);
                        }
                    });
        }
    }


    /**
     * Both branches feed the same subscriber, so success ends in loginScuess and failure ends in
     * loginFailure.
     */
    public void appStart() {
        String shopId = LoginDataManager.getInstance().getShopId();
        BaseSubscriber<QueryHomePageResponse> subscriber = new BaseSubscriber<QueryHomePageResponse>() {
            @Override
            public void onError(ApiException e) {
                mRootView.loginFailure(e);
            }

            @Override
            public void onNext(QueryHomePageResponse queryHomePageResponse) {
                mRootView.loginScuess(queryHomePageResponse);
            }
        };
        // With no cached shop id, the store returned by queryStore supplies the id for
        // defaultLogin; flatMap starts the login only after the store reply arrives, so the two
        // calls run in sequence.
        if (TextUtils.isEmpty(shopId)) {
            mModel.queryStore("").compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .flatMap(new Function<QueryStoreResponse, ObservableSource<QueryHomePageResponse>>() {
                        @Override
                        public ObservableSource<QueryHomePageResponse> apply(QueryStoreResponse queryStoreResponse) throws Exception {
                            return mModel.defaultLogin(queryStoreResponse.getShop().getId());
                        }
                    }).subscribeWith(subscriber);
        } else {
            // With a cached id, the store lookup is skipped and the login runs directly.
            mModel.defaultLogin(shopId).compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .subscribeWith(subscriber);
        }

    }

    /**
     * Returns null unless the clipboard text has a query string with type equal to 3 and a
     * non-empty id; for example, a?type=3&id=42 gives shopId 42, and msg holds the whole text. Any
     * exception, such as no clip or a clip without text, is caught and also yields null.
     */
    private ClipShopData getClipData() {
        ClipShopData data = null;
        try {
            ClipboardManager cm = (ClipboardManager) app.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            String clipText = cm.getPrimaryClip().getItemAt(0).getText().toString();
            Map<String, String> map = new HashMap<String, String>();
            String param = TruncateUrlPage(clipText);
            if (param != null) {
                // Pairs are split on & and then on =: for x=1=2 only 1 is kept, a bare key maps to
                // an empty string, empty pairs are skipped, and a repeated key keeps its last
                // value.
                String[] pairs = param.split("[&]");
                if (pairs != null) {
                    for (String pair : pairs) {
                        String[] keyValue = pair.split("[=]");
                        if (keyValue.length > 1) {
                            map.put(keyValue[0], keyValue[1]);
                        } else {
                            if (!TextUtils.isEmpty(keyValue[0])) {
                                map.put(keyValue[0], "");
                            }
                        }

                    }

                }
            }
            // type must be exactly the string 3; any other value, or a missing or empty id, leaves
            // data null.
            if (!TextUtils.isEmpty(map.get("type")) && map.get("type").equals("3") && !TextUtils.isEmpty(map.get("id"))) {
                data = new ClipShopData(clipText, map.get("id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;

    }

    /**
     * Returns the part after the first ? of the trimmed input, cut at any further ?; for example,
     * a?b?c gives b. It returns null when there is no text after a ? or when the input is one
     * character long.
     */
    private String TruncateUrlPage(String strURL) {
        String strAllParam = null;
        strURL = strURL.trim();
        String[] arrSplit = strURL.split("[?]");
        if (strURL.length() > 1) {
            if (arrSplit.length > 1) {
                if (arrSplit[1] != null) {
                    strAllParam = arrSplit[1];
                }
            }
        }
        return strAllParam;
    }


    /**
     * Sends the shop id and the whole clipboard text to updateDefaultShop, then logs in with that
     * shop. Only onError is overridden: a failure in either step triggers queryStore for the same
     * shop id, and only that call's failure reaches loginFailure.
     */
    void changeDefaultShop(ClipShopData data) {
        mModel.updateDefaultShop(data.shopId, data.msg).compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .flatMap(new Function<UpdateDefaultShopResponse, ObservableSource<QueryHomePageResponse>>() {
                    @Override
                    public ObservableSource<QueryHomePageResponse> apply(UpdateDefaultShopResponse updateDefaultShopResponse) throws Exception {
                        return mModel.defaultLogin(data.shopId);
                    }

                }).subscribeWith(new BaseSubscriber<QueryHomePageResponse>() {
            @Override
            public void onError(ApiException e) {
                mModel.queryStore(data.shopId)
                        .subscribeWith(new BaseSubscriber<QueryStoreResponse>() {
                            @Override
                            public void onError(ApiException e) {
                                mRootView.loginFailure(e);
                            }
                        });
            }
        });

    }

    /**
     * Pairs the raw clipboard text (msg) with the id parsed from it; the class is non-static, so
     * each instance keeps a reference to its presenter.
     */
    class ClipShopData {
        public String msg;
        public String shopId;

        public ClipShopData(String msg, String shopId) {
            this.msg = msg;
            this.shopId = shopId;
        }
    }
}
