/*
 * Shows the system settings list and handles a tap on each row. initActivity builds the list, adds
 * a logout fragment if the user is already logged in, fills three rows' text, and starts watching
 * login status. A login asks the presenter for user and receiver data; receiver results come in
 * through updateReciveAddress. A change from logged in to logged out closes the page. The cache
 * row measures Glide's photo cache directory and clears it through the app component's image
 * loader.
 */
package cn.melsavan.icfw.user_module.mvp.ui.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.AboutUsActivity;
import cn.melsavan.icfw.domain.ReceiverData;
import cn.melsavan.icfw.domain.response.ListReceiverResponse;
import cn.melsavan.icfw.domain.response.QueryUserInfoResponse;
import cn.melsavan.icfw.role.BaseRole;
import cn.melsavan.icfw.role.RoleManager;
import cn.melsavan.icfw.user_module.dagger.component.DaggerUserComponent;
import cn.melsavan.icfw.user_module.dagger.module.UserModule;
import cn.melsavan.icfw.user_module.mvp.contract.UserContract;
import cn.melsavan.icfw.user_module.mvp.presenter.UserPresenter;
import vcamera.melsavan.cn.moudle_service.mvp.ui.view.DefaultDividerItemDecoration;
import cn.melsavan.icfw.user_module.mvp.ui.adapter.SystemAdapterEntity;
import cn.melsavan.icfw.user_module.mvp.ui.adapter.SystemSettingAdapter;
import cn.melsavan.icfw.utils.FileUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.commonservice.h5.bean.JS_TYPE;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.imageloader.glide.ImageConfigImpl;

import entity.LoginStatus;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

public class SystemSettingActivity  extends LmkjBaseActivity<UserPresenter> implements UserContract.MineView {

    @Override
    public void updateUserInfo(QueryUserInfoResponse response) {
        // The response is only stored; no row on this page is drawn from it.
        currentUser = response;
    }

    /**
     * Taken from RoleManager once in initActivity; the PrivacySetting and NewMessageAlert taps are
     * handed to it.
     */
    private BaseRole currentRole;
    RecyclerView mRecyclerView;
    QueryUserInfoResponse currentUser;
    @Inject
    SystemSettingAdapter mAdapter;
    LoginService service;
    /**
     * The login state as last seen, first from service.isLogin() and then from each login event.
     * The observer compares new events with it to detect a logout.
     */
    boolean isLogin = false;
    /**
     * Needed by clearCatch for the image loader; it is only set here.
     */
    AppComponent mAppComponent;
    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerUserComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .userModule(new UserModule(this))
                .build()
                .inject(this);
        service  = appComponent.userService();
        mAppComponent = appComponent;
    }

    @Override
    protected String titleName() {
        return getString(R.string.system_setting);
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {

        // Looked up here by id, after the layout from initView has been set.
        mRecyclerView = findViewById(R.id.rv_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DefaultDividerItemDecoration(getResources().getColor(R.color.commonRes_Divider)));
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            SystemAdapterEntity entity = (SystemAdapterEntity) adapter.getItem(position);
            onSystemSettingEntityclick(entity);
        });
        mRecyclerView.setAdapter(mAdapter);
        isLogin =  service.isLogin();
        // The logout fragment is added into main_frameLayout only when the user is logged in as
        // the page is built; a later login does not add it.
        if(isLogin){
            //已登录时，添加退出登录的Fragment
            Fragment logoutFragment = (Fragment) ARouter.getInstance().build("/login/LogoutFragment")
                    .navigation();

                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.main_frameLayout, logoutFragment);
                fragmentTransaction.commit();

        }

        currentRole = new RoleManager().getRole();
        // These calls go through the ordinal-based refreshView, so the adapter must already hold
        // its entries in ListItem order.
        refreshView(SystemAdapterEntity.ListItem.DeliveryAddress,getString(R.string.receiverAdress));
        refreshView(SystemAdapterEntity.ListItem.AccountSecurity,"密码/支付等管理");
        // The size text is measured once here and changes afterwards only when clearCatch resets
        // it.
        refreshView(SystemAdapterEntity.ListItem.ClearCache, FileUtil.FormetFileSize(getCacheSize()));
        // Example: the page opens logged out, so isLogin is false. If the first event also says
        // logged out, false equals false and the page stays open. After a login, data is loaded
        // and isLogin becomes true. A later logout event then differs from true and finishes the
        // page.
        service.getDistinctLoginLiveData().observe(this, new Observer<LoginStatus>() {
            @Override
            public void onChanged(LoginStatus loginStatus) {
                if (loginStatus !=null) {
                    //登录后刷新数据；由登录变为未登录时关闭页面
                    if (loginStatus.isLogin()) {
                        // Guards against a presenter that has not been injected before an event
                        // arrives.
                        if (mPresenter != null){
                            mPresenter.loadData();
                            mPresenter.queryReceiverAddress();
                        }
                    } else {
                        if (loginStatus.isLogin() != isLogin)
                        finish();
                    }
                    isLogin = loginStatus.isLogin();
                }
            }
        });

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_setting_in_mine;
    }


    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * Row types with no case here do nothing when tapped.
     */
    void onSystemSettingEntityclick(SystemAdapterEntity entity){
        switch (entity.getType()) {
            case DeliveryAddress:
                toDeliveryAddress();
                break;
            case AccountSecurity:
                toSecurityActivity();
                break;
            case PrivacySetting:
                currentRole.doFuction(this, BaseRole.FUNCTION_ENUM.PrivacySetting,null);
                break;
            case NewMessageAlert:
                currentRole.doFuction(this, BaseRole.FUNCTION_ENUM.MessageAlert,null);
                break;
            case ClearCache:
                clearCatch();
                break;
            case AboutUS:
                launchActivity(new Intent(this, AboutUsActivity.class));
                break;
        }
    }

    void toDeliveryAddress(){
        // Checks the service at tap time instead of the isLogin field; a logged-out user is sent
        // to the login route.
        if (!service.isLogin())
        {
            ARouter.getInstance().build("/login/LoginActivity").navigation(this);
        } else {
            ARouter.getInstance()
                    .build("/web/JsBaseActivity")
                    .withSerializable("type", JS_TYPE.O_TRANSPORT)
                    .navigation(this);
        }
    }
    void toSecurityActivity(){
        if (!service.isLogin())
        {
            ARouter.getInstance().build("/login/LoginActivity").navigation(this);
        } else {
                ARouter.getInstance().build("/app/SecurityActivity").navigation(this);
        }
    }
    /**
     * Clears the disk cache only when the measured size is above zero, then sets the row to "0KB"
     * without measuring again. A size of zero shows the noCache message; that includes the case
     * where getCacheSize failed and returned 0.
     */
    void clearCatch(){
        long mCacheSize = getCacheSize();
        if (mCacheSize>0){
            mAppComponent.imageLoader().clear(this, ImageConfigImpl
                    .builder()
                    .isClearDiskCache(true) //清理磁盘缓存
                    .build());
            refreshView(SystemAdapterEntity.ListItem.ClearCache,"0KB");
            showMessage(getString(R.string.clearCacheFinished));
        } else {
            showMessage(getString(R.string.noCache));
        }
    }

    /**
     * 获取Glide缓存大小
     */
    public long getCacheSize() {
        long value = 0;
        // Only Glide's disk cache, the folder that the image loader clears, is counted.
        File cacheFile = Glide.getPhotoCacheDir(this);
        try {
            if (cacheFile.isDirectory()) {
                value = FileUtil.getFileSizes(cacheFile);
            } else {
                value = FileUtil.getFileSize(cacheFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
            value = 0;
        }
        return value;
    }

    /**
     * Same rule as in SecurityActivity: the ordinal of type is the row index, and only that row is
     * redrawn.
     */
    void refreshView(SystemAdapterEntity.ListItem type, String content){

        SystemAdapterEntity entity = mAdapter.getData().get(type.ordinal());
        entity.setContent(content);
        mAdapter.notifyItemChanged(type.ordinal());
    }

    @Override
    public void updateReciveAddress(ListReceiverResponse res) {
        List<ReceiverData> list = res.getReceivers();
        if(list != null && list.size()>0){
            String content = list.get(0).getAreaName();
            for (int i=0;i<list.size();i++){
                if("1".equals(list.get(i).getIsDefault())) {
                    content = list.get(i).getAreaName();
                    break;
                }
            }
            refreshView(SystemAdapterEntity.ListItem.DeliveryAddress, content);
        }else {
            refreshView(SystemAdapterEntity.ListItem.DeliveryAddress, getString(R.string.receiverAdress));
        }

    }


}
