/*
 * Shows a social share board once storage permissions are granted, then either copies the share
 * link to the clipboard or shares it as a web card with title, description and thumbnail through
 * the Umeng ShareAction. Control runs from ShareBoard through the board click listener, which
 * either shares the current ShareData directly or first asks ShareModel for a server-built
 * ShareData. It then runs through share, a confirmation dialog and sharedata, where Glide loads
 * and shrinks the thumbnail before the share fires. mShareData is shared state: upDateShareData
 * and each successful model response replace it. The button list is built only on the first board
 * opening, and the click handlers look buttons up in it.
 */
package cn.melsavan.icfw.sharelib;

import android.Manifest;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.melsavan.icfw.sharelib.bean.ShareBtnData;
import cn.melsavan.icfw.sharelib.model.ShareModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melsavan.commonres.dialog.tdialog.TDialog;
import com.melsavan.commonres.dialog.tdialog.base.BindViewHolder;
import com.melsavan.commonres.dialog.tdialog.listener.OnBindViewListener;
import com.melsavan.commonres.dialog.tdialog.listener.OnViewClickListener;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.utils.ArmsUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import entity.ShareData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import utils.LogUtils;

/**
 * Registered with the activity's lifecycle on construction, but dialogs and the model are released
 * only by the public onDestroy(), which the caller must invoke.
 */
public class ShareUtils implements LifecycleObserver {
    private FragmentActivity mContext;
    private AppComponent app;
    private ShareAction shareAction;
    private ShareModel mModel;
    private ShareData mShareData;
    private boolean isVistor=true;
    private DialogFragment mLoadingDialog;
    private ShareResultCallBack shareResultCallBack;
    RxPermissions rxPermissions ;
    /**
     * Filled on the first board opening; shareOtherApp and CreateStaticPath search it by keyword.
     */
    private List<ShareBtnData> dataList;
    public  ShareUtils(FragmentActivity activity,boolean isVistor){
        // Starts with an empty ShareData; upDateShareData must supply real data before the board
        // is clicked.
        this(activity,isVistor,new ShareData());
    }
    public  ShareUtils(FragmentActivity activity,boolean isVistor,ShareData  shareData){
        this.mContext=activity;
        this.isVistor=isVistor;
        this.mShareData=shareData;
        // The model must exist before init(), because init() registers it as a lifecycle observer
        // alongside this object.
        shareAction=new ShareAction(activity);
        app = ArmsUtils.obtainAppComponentFromContext(activity);
        mModel=new ShareModel(app.repositoryManager());
        rxPermissions = new RxPermissions(activity);
        init();
    }
    public  void  upDateShareData(ShareData shareData){
        this.mShareData=shareData;
    }
    /**
     * The model is added as an observer too when it is a LifecycleObserver, so it receives the
     * activity's lifecycle events directly.
     */
    private  void init(){
        if(null!=mContext&&mContext instanceof LifecycleOwner){
            ((LifecycleOwner)mContext).getLifecycle().addObserver(this);
            if(null!=mModel&&mModel instanceof  LifecycleObserver){
                ((LifecycleOwner)mContext).getLifecycle().addObserver(mModel);
            }
        }
    }
    public  void  setShareResultCallBack( ShareResultCallBack shareResultCallBack){
        this.shareResultCallBack=shareResultCallBack;
    }
    public  void  ShareBoard(){
        // An empty key is not "9", so this variant gets all five buttons.
        ShareBoard("");
    }
    /**
     * Permissions are requested on every call; the board opens only when both are granted, and a
     * denial leaves nothing on screen.
     */
    public  void  ShareBoard(String appKey){

        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // Buttons have to be added to shareAction before open(), or the board
                        // would show without them.
                        initSharBtnList(appKey);
                        ShareBoardConfig config = new ShareBoardConfig();
                        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
                        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
                        config.setCancelButtonVisibility(true);
                        //页面按钮列表监听器
                        shareAction.setShareboardclickCallback(shareBoardlistener);
                        shareAction.open(config);
                    }
                });
    }
    /**
     * Adds buttons created with codes 2, 3, 0, 1 and 6; with key "9" codes 0 and 1 are skipped,
     * giving three buttons instead of five. Because of the null check this runs only once per
     * instance, so an appKey passed on later calls has no effect.
     */
    private  void   initSharBtnList( String appKey){
        if(dataList==null){dataList=new ArrayList<>();
            dataList.add(ShareBtnData.create(2));
            dataList.add(ShareBtnData.create(3));
            if(!appKey.equals("9")){
                dataList.add(ShareBtnData.create(0));
                dataList.add(ShareBtnData.create(1));
            }
            dataList.add(ShareBtnData.create(6));
            for (ShareBtnData shareBtnData:dataList
                 ) {
                shareAction.addButton(shareBtnData.getShowword(),shareBtnData.getKeyword(),shareBtnData.getIcon(),shareBtnData.getGrayIcon());
            }
        }
    }

    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            if(!TextUtils.isEmpty(mShareData.getNeedHandle())&&mShareData.getNeedHandle().equals("false")){
                if(!mShareData.getTargetUrl().startsWith(app.userService().getDownloadUrl())){
                    mShareData.setTargetUrl(app.userService().getDownloadUrl()+mShareData.getTargetUrl());//绝对地址
                }
                share(snsPlatform);
            }else {
                CreateStaticPath(snsPlatform);
            }
        }
    };

    public void share(SnsPlatform snsPlatform) {
        // The copy-link button skips the confirmation dialog and needs no model request.
        if(snsPlatform.mKeyword.equals("umeng_socialize_copy_link")){
            copy(mContext, mShareData.getTargetUrl());
        }else {
            shareOtherApp(snsPlatform);
        }
    }
    public void copy(Context context,String uri) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(null, uri.trim());
        clipboard.setPrimaryClip(clipData);
        if(shareResultCallBack!=null){
            // Success is reported with "copyLink" before the toast; the text copied is the trimmed
            // target URL exactly as mShareData holds it.
            shareResultCallBack.onShareCallBack(true,"copyLink");
        }
        showMessage("复制成功");
    }
    /**
     * A keyword with no matching button does nothing.
     */
    private void shareOtherApp(SnsPlatform snsPlatform) {
        for (ShareBtnData shareBtnData:dataList
        ) {
            if(snsPlatform.mKeyword.equals(shareBtnData.getKeyword())){
                showShareConfirmDialog(shareBtnData.getPlateformStr(),shareBtnData.getShareMedia());
                break;
            }
        }
    }

    /**
     * Chooses between the content request and the static-page request in CreateStaticPath;
     * defaults to false.
     */
    private boolean isContentShare=false;
    //设置内容分享时，设置为true
    public  void  setContentShare(boolean contentShare){
        isContentShare=contentShare;
    }

    private void CreateStaticPath(SnsPlatform snsPlatform){
        // On success the server's ShareData replaces the current one for every later share as
        // well; on failure only a toast is shown and nothing is shared.
        BaseSubscriber<ShareData> shareDataBaseSubscriber=new BaseSubscriber<ShareData>() {
            @Override
            public void onError(ApiException ex) {
                showMessage(ex.getMessage());
            }
            @Override
            public void onNext(ShareData shareData) {
                mShareData=shareData;
                share(snsPlatform);
            }
        };
        // Stays null when no button matches the clicked keyword, and is passed to the model that
        // way.
        ShareBtnData shareBtnData=null;
        for (ShareBtnData candidate:dataList
        ) {
            if(candidate.getKeyword().equals(snsPlatform.mKeyword)){
                shareBtnData=candidate;
                break;
            }
        }
        // Outside content sharing, share types "5", "11", "6" and "7" share the current data with
        // no request. With content sharing on, the type is ignored and shareContent is always
        // called.
        if(!isContentShare&&( mShareData.getShareType().equals("5")||mShareData.getShareType().equals("11") ||mShareData.getShareType().equals("6") ||mShareData.getShareType().equals("7"))){
            share(snsPlatform);
        }else {
            if(!isContentShare){
                //生成静态页面
                mModel.shareStaticPath(mShareData,shareBtnData)
                        .doOnSubscribe(disposable -> {
                            //显示进度条
                            showDialog();
                        }).doFinally(()->{
                    // doFinally closes the loading dialog whether the request succeeds, fails or
                    // is disposed.
                    hideDialog();
                }).subscribeWith(shareDataBaseSubscriber);
            }else {
                mModel.shareContent(mShareData,shareBtnData)
                        .doOnSubscribe(disposable -> {
                            //显示进度条
                            showDialog();
                        }).doFinally(()->{
                    hideDialog();
                }).subscribeWith(shareDataBaseSubscriber);
            }
        }

    }

    private  void  showMessage(String message){
        // Toasts are dropped once the activity is finishing.
        if(!mContext.isFinishing()){
            ArmsUtils.makeText(mContext,message);
        }
    }
    /**
     * Keeps at most one loading dialog by closing any previous one first.
     */
    public void showDialog(){
        if(mLoadingDialog!=null){
            hideDialog();
        }
        // 300 by 300, not closable by touching outside, and the key listener returns true for
        // BACK, so the back key cannot close it either; only hideDialog does.
        mLoadingDialog=new TDialog.Builder(mContext.getSupportFragmentManager())
                .setLayoutRes(R.layout.commonres_dialog_loading)
                .setHeight(300)
                .setWidth(300)
                .setCancelableOutside(false)
                .setOnBindViewListener(holder -> {
                    holder.<TextView>getView(R.id.tv).setTextColor(mContext.getResources().getColor(R.color.commonRes_textHintColor));
                })
                .setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK)
                .create()
                .show();
    }
    public void hideDialog(){
        if (mLoadingDialog != null) {
            // dismissAllowingStateLoss lets this run after the activity has saved its state
            // without throwing, and clearing the field makes repeated calls harmless.
            mLoadingDialog.dismissAllowingStateLoss();
            mLoadingDialog = null;
        }
    }
    /**
     * Each toast starts with the platform label from shareResultStr.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            showMessage(shareResultStr(platform)+mContext.getString(R.string.shareSuccess));
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            String errorMessage=shareResultStr(platform);
            // The two install checks compare the exact error message text. The WeChat branch
            // appends only the "uninstalled" text, because the label already names WeChat. The QQ
            // branch adds the QQ name before it.
            if(t!=null&&"weixin not install".equals(t.getMessage())){
                errorMessage=errorMessage+mContext.getString(R.string.uninstalled);
            }else   if(t!=null&&"qq not install".equals(t.getMessage())) {
                errorMessage=errorMessage+mContext.getString(R.string.umeng_socialize_text_qq_key)+mContext.getString(R.string.uninstalled);
            }else {
                errorMessage=errorMessage+mContext.getString(R.string.shareFail);
            }
            showMessage(errorMessage);
            if(t!=null){
                LogUtils.e("throw","throw:"+t.getMessage());
            }
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showMessage(shareResultStr(platform)+mContext.getString(R.string.shareCancel));
        }
    };

    /**
     * The callback reports success as soon as the user confirms, before the platform result
     * reaches umShareListener.
     */
    private  void sharedata(final SHARE_MEDIA platform){
        if(shareResultCallBack!=null){
            shareResultCallBack.onShareCallBack(true,platform.toString());
        }
        String webUrl=mShareData.getTargetUrl();
        // Only links without an http or https scheme get the download URL prefix; this differs
        // from the click listener, which tests for the download URL itself.
        if(!webUrl.startsWith("http://")&&!webUrl.startsWith("https://")){
          webUrl=app.userService().getDownloadUrl()+webUrl;
        }
        final  UMWeb web = new UMWeb(webUrl);
        shareAction.setPlatform(platform).setCallback(umShareListener);
        if(!TextUtils.isEmpty(mShareData.getShareTitle())){
            web.setTitle(mShareData.getShareTitle());
        }
        if(!TextUtils.isEmpty(mShareData.getShareText())){
            web.setDescription(mShareData.getShareText());
        }
        // The image path is always prefixed with the download URL. The actual share then fires
        // asynchronously from the Glide callback, and the default_user drawable is used when there
        // is no image or loading fails.
        if(!TextUtils.isEmpty(mShareData.getShareImageUrl())){
            Glide.with(mContext)
                    .asBitmap()
                    .load(app.userService().getDownloadUrl()+mShareData.getShareImageUrl())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // 缩小缩略图，使其约为 30KB
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            // Quality 100 only measures the encoded size; the bitmap handed to
                            // UMImage is the decoded one, possibly scaled.
                            resource.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            byte[] bytes=out.toByteArray();
                            // Integer division truncates before the double conversion, so 30,900
                            // bytes counts as 30 KB and is not shrunk.
                            double bitmapKB= bytes.length/1024;
                            double targetKB=30;
                            // The scale factor is the square root of the size ratio because width
                            // and height both shrink. For example, 120 KB gives sizeRatio = 4, and
                            // 800x600 becomes 400x300, a quarter of the pixels, aiming near 30 KB.
                            if(bitmapKB>targetKB){
                                double sizeRatio= bitmapKB/targetKB;
                                // Both sides are divided by the same root, so the aspect ratio is
                                // kept.
                                resource=zoomImage(resource,resource.getWidth()/Math.sqrt(sizeRatio),resource.getHeight()/Math.sqrt(sizeRatio));
                            }
                            UMImage thumb =  new UMImage(mContext, resource);
                            web.setThumb(thumb);
                            shareAction.withMedia(web);
                            shareAction.share();
                        }
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // Without a context no thumbnail can be built, and then no share is
                            // sent.
                            if(mContext!=null){
                                UMImage thumb =  new UMImage(mContext,  R.drawable.default_user);
                                web.setThumb(thumb);
                                shareAction.withMedia(web);
                                shareAction.share();
                            }
                        }
                    });
        }else {
            UMImage thumb =  new UMImage(mContext,  R.drawable.default_user);
            web.setThumb(thumb);
            shareAction.withMedia(web);
            shareAction.share();
        }
    }

    /**
     * Scales by the ratio of the requested to the current size through a filtered matrix. For
     * example, 800x600 asked for 400x300 gives factors 0.5 and 0.5 and a 400x300 result, with
     * fractional sizes rounded by createBitmap.
     */
    public Bitmap zoomImage(Bitmap source, double newWidth, double newHeight) {
        // 获取这个图片的宽和高
        float width = source.getWidth();
        float height = source.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(source, 0, 0, (int) width,
                (int) height, matrix, true);
    }

    private DialogFragment mShareDialog;
    private void showShareConfirmDialog(String platformName,SHARE_MEDIA shareMedia){
        // Any earlier confirmation dialog is closed first, so only one is ever open.
        hideConfitmDialog();
        mShareDialog=new TDialog.Builder(mContext.getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common_alert_layout)
                .setScreenWidthAspect(mContext, 0.9f)
                .addOnClickListener(R.id.alert_cancel,R.id.alert_ok)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        viewHolder.setGone(R.id.dialog_title,false);
                        // The message combines the app name with the platform label taken from the
                        // matched button.
                        viewHolder.setText(R.id.detail_message, mContext.getString(R.string.app_name)+"想要打开"+platformName);
                        viewHolder.setText(R.id.dialog_title, "分享");
                    }
                })
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        int id = view.getId();
                        if (id == R.id.alert_cancel) {
                            tDialog.dismissAllowingStateLoss();
                        } else if (id == R.id.alert_ok) {
                            // The share starts before this dialog is dismissed; cancel only
                            // dismisses it.
                            sharedata(shareMedia);
                            tDialog.dismissAllowingStateLoss();
                        }
                    }
                })
                .create()
                .show();
    }
    private  void hideConfitmDialog(){
        if (mShareDialog != null) {
            mShareDialog.dismissAllowingStateLoss();
            mShareDialog = null;
        }
    }
    private String  shareResultStr(SHARE_MEDIA platform){
        String platformName=platform.toString();
        // WEIXIN and WEIXIN_CIRCLE share one WeChat label and QZONE gets its own label; any other
        // platform shows its enum name as is.
        if(platform.toString().equals("WEIXIN")||platform.toString().equals("WEIXIN_CIRCLE")){
            platformName=mContext.getString(R.string.umeng_socialize_text_weixin_key);
        }else  if(platform.toString().equals("QZONE")) {
            platformName=mContext.getString(R.string.umeng_socialize_text_qq_zone_key);
        }
        return  platformName;
    }
    /**
     * On destroy this only unregisters this object. The model stays registered, and dialogs and
     * the model are cleaned up by the public onDestroy() below.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
    }
    /**
     * Closes both dialogs and releases the model; the caller has to invoke it, since the lifecycle
     * callback above does not.
     */
    public void onDestroy() {
        hideConfitmDialog();
        hideDialog();
        if(null!=mModel) mModel.onDestroy();
    }
    /**
     * Both call sites pass true: "copyLink" after copying, or the platform name once the user
     * confirms a share.
     */
    public interface  ShareResultCallBack{
        void onShareCallBack(boolean isSucceed,String message);
    }
}
