package cn.melsavan.icfw.sharelib.model;

import android.arch.lifecycle.LifecycleObserver;

import cn.melsavan.icfw.sharelib.bean.ShareBtnData;

import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;

import entity.ShareData;

import http.LmkjHttpUtil;

import io.reactivex.Observable;

/**
 * Asks the server for the page to share: a generated static page, or the shared content itself.
 * The answer is the share data to use, with the final target url.
 */
public class ShareModel extends BaseModel implements LifecycleObserver {

    public ShareModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    public Observable<ShareData> shareStaticPath(ShareData shareData, ShareBtnData btnData) {
        return post("/rest/share/staticPage.jhtml", shareData, btnData);
    }

    public Observable<ShareData> shareContent(ShareData shareData, ShareBtnData btnData) {
        return post("/rest/share/content.jhtml", shareData, btnData);
    }

    /**
     * The share data goes as the JSON body. The page is the same for every platform, so the
     * chosen button is not sent.
     */
    private Observable<ShareData> post(String url, ShareData shareData, ShareBtnData btnData) {
        return mRepositoryManager.obtainHttpUtil()
                .postRequest(url)
                .upJson(LmkjHttpUtil.gson.toJson(shareData))
                .execute(ShareData.class);
    }
}
