/*
 * Shows the account security list of LoginPassword, PhoneValidCode, PayPassword and Verified rows,
 * and sends a tap on each row to a change page or dialog. While logged in, onResume asks the
 * presenter to load data. The MineView callback updateUserInfo passes the response to refreshView,
 * which rewrites the text of every row and stores the flags that the click handlers read later.
 * Taps go through onSecurityEntityclick, which picks by entity type. Results from the dialogs
 * update one row through the ordinal-based refreshView overload instead of reloading.
 */
package cn.melsavan.icfw.user_module.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.dialog.ChangePayPwdDialog1;
import cn.melsavan.icfw.dialog.ChangePayPwdDialog2;
import cn.melsavan.icfw.dialog.ChangePhoneNumDialog;
import cn.melsavan.icfw.domain.response.QueryUserInfoResponse;
import cn.melsavan.icfw.user_module.dagger.component.DaggerUserComponent;
import cn.melsavan.icfw.user_module.dagger.module.UserModule;
import cn.melsavan.icfw.user_module.mvp.contract.UserContract;
import cn.melsavan.icfw.user_module.mvp.presenter.UserPresenter;
import vcamera.melsavan.cn.moudle_service.mvp.ui.view.DefaultDividerItemDecoration;
import cn.melsavan.icfw.user_module.mvp.ui.adapter.SecurityAdapter;
import cn.melsavan.icfw.user_module.mvp.ui.adapter.SecurityAdapterEntity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.commonservice.h5.bean.JS_TYPE;
import com.melsavan.commonservice.login.bean.AccountData;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.di.component.AppComponent;

import javax.inject.Inject;

/**
 * SystemSettingActivity navigates to this same ARouter path for its AccountSecurity row.
 */
@Route(path = "/app/SecurityActivity")
public class SecurityActivity extends LmkjBaseActivity<UserPresenter> implements UserContract.MineView {
    /**
     * Starts as "0" and is replaced by each response; changeVerified only checks whether it equals
     * "3".
     */
    String mIsAuthentication ="0";
    /**
     * Written by refreshView from each response; hasSetPayPassword is read later by changePayPwd1,
     * so it stays null until a first response has arrived.
     */
    private String hasSetPassword;
    private String hasSetPayPassword;

    @Override
    public void updateUserInfo(QueryUserInfoResponse response) {
        refreshView(response);
    }

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @Inject
    SecurityAdapter mAdapter;
    /**
     * Taken from the app component in setupActivityComponent; supplies the stored mobile number
     * that this page shows and updates.
     */
    LoginService service;

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Fills the presenter and mAdapter; initActivity dereferences mAdapter, so this injection
        // has to run first.
        DaggerUserComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .userModule(new UserModule(this))
                .build()
                .inject(this);
        service  = appComponent.userService();

    }

    @Override
    protected String titleName() {
        return getString(R.string.user_security);
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DefaultDividerItemDecoration(getResources().getColor(R.color.commonRes_Divider)));
        // The adapter hands back a plain item, which is cast here because this adapter holds only
        // SecurityAdapterEntity rows.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            SecurityAdapterEntity entity = (SecurityAdapterEntity) adapter.getItem(position);
            onSecurityEntityclick(entity);
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_security;
    }

    /**
     * Sets each row's text from its type: a password flag of exactly "1" gives "******", and
     * anything else, including null or empty, gives "去设置". The phone row reads the locally stored
     * account data rather than the response, and the Verified row always gets "去设置" whatever the
     * response says. Because every row may change, the whole list is redrawn once at the end.
     */
    void refreshView(QueryUserInfoResponse response){
        for (SecurityAdapterEntity entity:mAdapter.getData()) {
            switch (entity.getType()) {
                case LoginPassword:
                {
                    hasSetPassword = response.getHasSetPassword();
                    if (TextUtils.isEmpty(hasSetPassword) || !hasSetPassword.equals("1"))
                    {
                        entity.setContent("去设置");
                    } else {
                        entity.setContent("******");
                    }
                }
                    break;
                case PhoneValidCode:
                {
                    String phoneNum = service.getUserInfo().getMobile();
                    if (!TextUtils.isEmpty(phoneNum))
                    {
                        // Keeps the first three and the last four of eleven digits, so
                        // "12345678901" becomes "123****8901".
                        entity.setContent(phoneNum.substring(0,3) + "****" + phoneNum.substring(7,11));
                    }
                }
                    break;
                case PayPassword:
                {
                    hasSetPayPassword = response.getHasSetPayPassword();
                    if (TextUtils.isEmpty(hasSetPayPassword) || !hasSetPayPassword.equals("1"))
                    {
                        entity.setContent("去设置");
                    } else {
                        entity.setContent("******");
                    }
                }
                    break;
                case Verified:
                {
                    entity.setContent("去设置");
                }
                    break;
            }
        }
        // Saved for changeVerified, which picks the web page type from this value.
        mIsAuthentication = response.getIsAuthentication();
        mAdapter.notifyDataSetChanged();
    }

    void onSecurityEntityclick(SecurityAdapterEntity entity){
        switch (entity.getType()) {
            case LoginPassword:
                changePassword();

                break;
            case PhoneValidCode:
                changeMobile();

                break;
            case PayPassword:
                changePayPwd1();
                break;
            case Verified:
                changeVerified();
                break;
        }
    }
    void changePassword(){
        ARouter.getInstance()
                .build("/login/ChangePasswordActivity")
                .navigation(SecurityActivity.this);

    }
    /**
     * Runs the first dialog; only when its input completes does the second dialog open, with
     * hasSetPayPassword as it stands at that moment.
     */
    void changePayPwd1(){
        ChangePayPwdDialog1    mDialog = new ChangePayPwdDialog1();
        mDialog.setGetCheckCodeListener(new ChangePayPwdDialog1.GetCheckCodeListener() {
            @Override
            public void onInputComplete() {
                changePayPwd2(hasSetPayPassword);
            }
        });
        // Both pay password dialogs use the tag "changePassword", but the second one is only shown
        // from the first one's callback.
        mDialog.show(getSupportFragmentManager(),"changePassword");
    }

    void changePayPwd2(String hasSetPayPassword) {
        ChangePayPwdDialog2 mDialog = new ChangePayPwdDialog2(hasSetPayPassword);
        mDialog.setPayPwdListener(new ChangePayPwdDialog2.SetPayPwdListener() {
            @Override
            public void onInputComplete(String pwd) {
                // Only the PayPassword row is set to the masked text; nothing is reloaded from the
                // server here.
                refreshView(SecurityAdapterEntity.ListItem.PayPassword,"******");
                showMessage("设置成功");
            }
        });

        mDialog.show(getSupportFragmentManager(),"changePassword");
    }
/**
 * A value of "3" opens the web page as JS_NO_CERTIFICATION. Any other value, including the initial
 * "0" before a response arrives, opens it as JS_CERTIFICATION. The choice is passed in the "type"
 * serializable extra.
 */
void changeVerified(){
    JS_TYPE type;
    if("3".equals(mIsAuthentication)){
        type = JS_TYPE.JS_NO_CERTIFICATION;
    }else {
        type = JS_TYPE.JS_CERTIFICATION;
    }
    ARouter.getInstance().build("/web/JsBaseActivity")
            .withSerializable("type",type)
            .navigation(this);
}
    /**
     * Acts only when the dialog returns a non-null number that differs from the stored one. It
     * writes the number into the account data, saves it through updateAccountData, and shows the
     * masked form in the PhoneValidCode row. Entering the same number changes nothing.
     */
    void changeMobile(){
        ChangePhoneNumDialog cmobar = new ChangePhoneNumDialog();
        cmobar.setChangePhoneListener(new ChangePhoneNumDialog.ChangePhoneListener() {
            @Override
            public void onInputComplete(String phonenum) {
                AccountData userInfo = service.getUserInfo();
                if (phonenum!=null && !phonenum.equals(userInfo.getMobile()))
                {
                    userInfo.setMobile(phonenum);
                    service.updateAccountData(userInfo);
                    refreshView(SecurityAdapterEntity.ListItem.PhoneValidCode,phonenum.substring(0,3) + "****" + phonenum.substring(7,11));
                }
            }
        });
        cmobar.show(getSupportFragmentManager(),"changeMobile");

    }
    /**
     * Uses the enum ordinal as the list index, so the adapter's data must hold one entry per
     * ListItem in enum order. notifyItemChanged redraws only that row.
     */
    void refreshView(SecurityAdapterEntity.ListItem type, String content){

        SecurityAdapterEntity entity = mAdapter.getData().get(type.ordinal());
        entity.setContent(content);
        mAdapter.notifyItemChanged(type.ordinal());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the page comes back to the foreground, so rows can pick up changes
        // made on the pages and dialogs opened from here.
        if (mPresenter.isLogIn())
            mPresenter.loadData();
    }
}
