/*
 * Drives the member "mine" page, showing the avatar, nickname, membership rank, balance, coupon,
 * point and bean counts, order badges and a daily sign-in. After Dagger injects the presenter,
 * initData observes the login service's LiveData. On each login it signs in automatically once per
 * account, fills the header from cached login data and asks the presenter to load data. The
 * MineView callbacks updateUserInfo, updateOrder and updateSignData then fill in the rest, and on
 * logout the page falls back to the visitor view. Most click handlers first pass chekLogin, then
 * open the web container route with a JS_TYPE that selects the page.
 */
package cn.melsavan.icfw.user_module.mvp.ui.fragment;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.R2;
import cn.melsavan.icfw.domain.response.ManageOrderResponse;
import cn.melsavan.icfw.domain.response.QueryUserInfoResponse;
import cn.melsavan.icfw.user_module.dagger.component.DaggerUserComponent;
import cn.melsavan.icfw.user_module.dagger.module.UserModule;
import cn.melsavan.icfw.user_module.mvp.contract.UserContract;
import cn.melsavan.icfw.user_module.mvp.model.api.Response.CreateStoreSignResponse;
import cn.melsavan.icfw.user_module.mvp.presenter.UserPresenter;
import cn.melsavan.icfw.user_module.mvp.ui.activity.AccountSettingActivity;
import cn.melsavan.icfw.user_module.mvp.ui.activity.SystemSettingActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melsavan.commonres.fragment.LmkjBaseFragment;
import com.melsavan.commonsdk.utils.RxView;
import com.melsavan.commonservice.h5.bean.JS_TYPE;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.imageloader.ImageLoader;
import com.melsavan.frame.utils.ArmsUtils;

import entity.LoginStatus;

import icfw.melsavan.cn.maplib.location.sp.LocationDataHelper;

public class MineFragment extends LmkjBaseFragment<UserPresenter> implements UserContract.MineView {

    /**
     * Latest user-info response, kept so the balance and integral handlers can pass its default
     * card id; it stays null until updateUserInfo runs, and those handlers do nothing while it is
     * null.
     */
    QueryUserInfoResponse queryUserInfoResponse;

    /**
     * Order badges indexed in the same order as updateOrder's counts: unpaid, unreceived,
     * uncommented, refund.
     */
    TextView[] orderViews;


    @BindView(R2.id.tv_username)
    TextView tv_username;

    /**
     * User id for which a sign-in result (already signed or success) has been recorded; the login
     * observer compares it with the current user id so the automatic sign-in runs again only for a
     * different account or after an unrecognised result.
     */
    private String signId = null;//当前用户id


    @BindView(R2.id.tv_vipRule)
    TextView tv_vipRule;

    @BindView(R2.id.tv_bonusPoint)
    TextView tv_bonusPoint;


    /**
     * "+1" marker that updateSignData shows for one second after a successful sign-in.
     */
    @BindView(R2.id.addOne)
    TextView addOne;


    @BindView(R2.id.tv_vbean)
    TextView tv_vbean;

    @BindView(R2.id.tv_balance)
    TextView tv_balance;

    @BindView(R2.id.tv_coupon)
    TextView tv_coupon;

    @BindView(R2.id.tv_integral)
    TextView tv_integral;


    @BindView(R2.id.balanceLayout)
    RelativeLayout balanceLayout;

    @BindView(R2.id.couponLayout)
    RelativeLayout couponLayout;

    @BindView(R2.id.integralLayout)
    RelativeLayout integralLayout;

    @BindView(R2.id.vbeanLayout)
    RelativeLayout vbeanLayout;

    @BindView(R2.id.iv_head)
    ImageView iv_head;

    @BindView(R2.id.tv_signText)//签到
    TextView tv_signText;

    @BindView(R2.id.tv_moreText)
    TextView tv_moreText;

    private ImageLoader mImageLoader;
    /**
     * Login service taken from the AppComponent; it supplies the login LiveData, cached user info,
     * the user id and the base download URL for avatars.
     */
    LoginService service;

    /**
     * Builds the user component with this fragment as the view; inject sets mPresenter through
     * MineFragment_MembersInjector, and both mPresenter and service must be set before initData
     * registers the observer and click listeners.
     */
    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerUserComponent//如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .userModule(new UserModule(this))
                .build()
                .inject(this);

        mImageLoader = appComponent.imageLoader();
        service = appComponent.userService();


    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_main_mine,
                container,
                false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Wires the login observer, sets the initial visitor state and throttles the sign-in text; the
     * observer is bound to this fragment's lifecycle, so it stops delivering once the fragment is
     * destroyed.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        service.getDistinctLoginLiveData().observe(this, new Observer<LoginStatus>() {
            @Override
            public void onChanged(LoginStatus loginStatus) {
                if (loginStatus != null && loginStatus.isLogin()) {
                    // Signs in only when nothing is recorded or the record belongs to another
                    // account; for example, after switching from user A to user B, signId still
                    // holds A's id, so B is signed in once.
                    if (TextUtils.isEmpty(signId) || !signId.equals(ArmsUtils.obtainAppComponentFromContext(mContext).userService().getUserId())) {
                        sign();
                    }
                    initView();
                    mPresenter.loadData();
                } else {
                    initVisitorView();
                }
            }
        });
        // A null value means no login status has been published yet, so the observer has not
        // fired; the visitor view is shown up front so the header is not left blank.
        if (service.getDistinctLoginLiveData().getValue() == null) {
            initVisitorView();
        }

        // Clicks on the sign-in text are throttled to one per 1500 ms; a manual sign-in passes
        // true, where the automatic sign() passes false.
        RxView.setOnClickListeners(1500l, new RxView.Action1<View>() {
            @Override
            public void onClick(View view) {
                if (chekLogin()) {
                    // The location string is province, city, district and street joined with no
                    // separator.
                    String memberPosition = LocationDataHelper.getCurrentProvince(getContext()) + LocationDataHelper.getCurrentCity(getContext())
                            + LocationDataHelper.getCurrentDistrict(getContext()) + LocationDataHelper.getCurrentStreet(getContext());
                    mPresenter.signForPlateForm(memberPosition, true);
                }
            }
        }, tv_signText);
    }

    /**
     * Automatic sign-in triggered from the login observer; the result comes back through
     * updateSignData.
     */
    public void sign() {
        String memberPosition = LocationDataHelper.getCurrentProvince(getContext()) + LocationDataHelper.getCurrentCity(getContext())
                + LocationDataHelper.getCurrentDistrict(getContext()) + LocationDataHelper.getCurrentStreet(getContext());
        mPresenter.signForPlateForm(memberPosition, false);
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void showMessage(String message) {
        ArmsUtils.makeText(getContext(), message);
    }

    @Override
    public void updateOrder(ManageOrderResponse orderResponse) {
        // Counts are placed in the same order as orderViews, so index i of num drives badge i.
        String num[] = new String[]{orderResponse.getUnPay(), orderResponse.getUnReceive(),
                orderResponse.getUnComment(), orderResponse.getRefund()};
        for (int i = 0; i < num.length; i++) {
            // An empty or "0" count hides its badge; any other count is shown after parNum caps
            // it, for example "120" shows "99+".
            if (!TextUtils.isEmpty(num[i]) && !num[i].equals("0")) {
                orderViews[i].setVisibility(View.VISIBLE);
                orderViews[i].setText(parNum(num[i]));
            } else {
                orderViews[i].setVisibility(View.GONE);
            }
        }

    }

    /**
     * Returns "99+" for integers above 99 and the input unchanged otherwise ("7" gives "7", "99"
     * gives "99"); text that does not parse as an int gives "0".
     */
    private String parNum(String num) {
        try {
            return Integer.parseInt(num) > 99 ? "99+" : num;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Fills the account area from the server response and keeps it for later clicks; blank numeric
     * fields show "0", and a blank nickname keeps whatever initView set.
     */
    @Override
    public void updateUserInfo(QueryUserInfoResponse queryUserInfoResponse) {
        this.queryUserInfoResponse = queryUserInfoResponse;
        if (!TextUtils.isEmpty(queryUserInfoResponse.getRank())) {
            String viprule = queryUserInfoResponse.getRank();
            // Ranks longer than four characters are cut to four plus an ellipsis, for example
            // "ABCDEF" becomes "ABCD...".
            if (viprule.length() > 4) {
                viprule = viprule.substring(0, 4) + "...";
            }
            tv_vipRule.setVisibility(View.VISIBLE);
            tv_vipRule.setText(viprule);
        } else {
            tv_vipRule.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(queryUserInfoResponse.getUserNickname())) {
            tv_username.setText(queryUserInfoResponse.getUserNickname());
        }
        // Only a bean task state of "0" shows the bean badge and refreshes the bean count; any
        // other state hides the badge and leaves tv_vbean unchanged.
        if (queryUserInfoResponse.getBeanTaskState().equals("0")) {
            tv_bonusPoint.setVisibility(View.VISIBLE);
            String vbeanStr = TextUtils.isEmpty(queryUserInfoResponse.getBean()) ? "0" : queryUserInfoResponse.getBean();
            tv_bonusPoint.setText(vbeanStr + "V豆");
            tv_vbean.setText(vbeanStr);
        } else {
            tv_bonusPoint.setVisibility(View.GONE);
        }
        String balanceStr = TextUtils.isEmpty(queryUserInfoResponse.getBalance()) ? "0" : queryUserInfoResponse.getBalance();
        tv_balance.setText(balanceStr);
        String couponStr = TextUtils.isEmpty(queryUserInfoResponse.getCoupon()) ? "0" : queryUserInfoResponse.getCoupon();
        tv_coupon.setText(couponStr);
        String integralStr = TextUtils.isEmpty(queryUserInfoResponse.getPoint()) ? "0" : queryUserInfoResponse.getPoint();
        tv_integral.setText(integralStr);
        // Stored for onMemberCenterClick, where the value "3" selects the no-certification page.
        mIsAuthentication = queryUserInfoResponse.getIsAuthentication();

    }

    /**
     * Authentication status, "0" until the first user-info response arrives.
     */
    String mIsAuthentication = "0";

    /**
     * Code "243" (already signed) records the user and shows a toast; code "100" (success) records
     * the user and flashes the +1 marker; a null response or any other code leaves signId
     * unchanged, so the next login change tries again.
     */
    @Override
    public void updateSignData(CreateStoreSignResponse createStoreSignResponse) {
        if (createStoreSignResponse != null && createStoreSignResponse.getResultCode() != null && createStoreSignResponse.getResultCode().equals("243")) {//已签到
            signId = ArmsUtils.obtainAppComponentFromContext(mContext).userService().getUserId();
            showMessage("今日已签到");
        } else if (createStoreSignResponse != null && createStoreSignResponse.getResultCode() != null && createStoreSignResponse.getResultCode().equals("100")) {//成功
            signId = ArmsUtils.obtainAppComponentFromContext(mContext).userService().getUserId();
            addOne.setVisibility(View.VISIBLE);
            // postDelayed runs on the view's UI thread after 1000 ms; INVISIBLE hides the marker
            // but keeps its layout space.
            addOne.postDelayed(new Runnable() {
                @Override
                public void run() {
                    addOne.setVisibility(View.INVISIBLE);
                }
            }, 1000);

        }
    }


    /**
     * Resets the header to the logged-out state: default avatar, "not logged in" text, and hidden
     * rank, bean and order badges.
     */
    void initVisitorView() {
        iv_head.setImageResource(R.drawable.default_user_big);
        tv_username.setText(R.string.notLogin);
        tv_vipRule.setText("");
        tv_vipRule.setVisibility(View.GONE);
        for (TextView orderview : orderViews) {
            orderview.setVisibility(View.GONE);
        }
        tv_bonusPoint.setVisibility(View.GONE);
    }


    /**
     * Fills the header from the login service's cached info so it shows before the server
     * response; the rank view is made visible here, and updateUserInfo later hides it again if the
     * rank is empty.
     */
    void initView() {
        String url = service.getUserInfo().getHeadUrl();
        String nickname = service.getUserInfo().getNickname();
        if (!TextUtils.isEmpty(url)) {
            // Crops the avatar to a circle and skips both the disk and memory caches, so a new
            // image at the same path is fetched again.
            RequestOptions options = RequestOptions.circleCropTransform()
                    .error(R.drawable.default_user_big)
                    .placeholder(R.drawable.default_user_big)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
            // The full avatar URL is the service's download base followed by the stored relative
            // path.
            Glide.with(mContext).load(service.getDownloadUrl() + url).apply(options).into(iv_head);
            iv_head.setBackgroundResource(R.drawable.shape_user_bg);
        } else {
            iv_head.setImageResource(R.drawable.default_user_big);
        }
        if (!TextUtils.isEmpty(nickname)) {
            tv_username.setText(nickname);
        }
        Log.e(TAG, "tv_viprule.setVisibility(View.VISIBLE)");
        tv_vipRule.setVisibility(View.VISIBLE);

    }


    @OnClick(R2.id.personInfoLayout)
    void onAccountSettingClick(View accountSettingLayout) {
        if (chekLogin()) {
            launchActivity(new Intent(getActivity(), AccountSettingActivity.class));
        }

    }

    /**
     * Toggles the nickname: if its last line is ellipsized it expands to up to 10 lines, otherwise
     * it collapses back to one line.
     */
    @OnClick(R2.id.tv_username)
    void onShowNameClick(TextView textView) {
        if (chekLogin()) {
            int count = textView.getLayout().getEllipsisCount(textView.getLineCount() - 1);
            if (count > 0) {
                textView.setMaxLines(10);
                textView.setSingleLine(false);
            } else {
                textView.setSingleLine(true);
            }
        }


    }


    @OnClick(R2.id.vbeanLayout)
    void onVBeanTask(View tv_vbean) {
        if (chekLogin()) {
            ARouter.getInstance()
                    .build("/web/JsBaseActivity")
                    .withSerializable("type", JS_TYPE.JS_VBEAN_TASK)
                    .navigation(getContext());
        }

    }

    @OnClick(R2.id.tv_vipRule)
    void onMemberClick() {
        if (chekLogin()) {
            ARouter.getInstance()
                    .build("/web/JsBaseActivity")
                    .withSerializable("type", JS_TYPE.JS_VB_VIPRULE)
                    .navigation(getContext());
        }
    }

    @OnClick(R2.id.tv_moreText)
    void onmoreTextClick() {
        if (chekLogin()) {
            ARouter.getInstance()
                    .build("/web/JsBaseActivity")
                    .withSerializable("type", JS_TYPE.JS_MORE_WELFARE)
                    .navigation(getContext());
        }
    }

    @OnClick(R2.id.userSettingLayout)
    void onUserSettingClick() {
        launchActivity(new Intent(getActivity(), SystemSettingActivity.class));
    }

    /**
     * Maps each of the four order layouts to JS_ORDER_LIST_1 through JS_ORDER_LIST_4;
     * JS_ORDER_LIST_0 is kept only if the id matches none of the cases.
     */
    @OnClick({R2.id.notPayLayout, R2.id.payLayout, R2.id.discussLayout, R2.id.returnedLayout})
    void onOrderClick(View view) {
        if (chekLogin()) {
            JS_TYPE type = JS_TYPE.JS_ORDER_LIST_0;
            switch (view.getId()) {
                case R.id.notPayLayout:
                    type = JS_TYPE.JS_ORDER_LIST_1;
                    break;
                case R.id.payLayout:
                    type = JS_TYPE.JS_ORDER_LIST_2;
                    break;
                case R.id.discussLayout:
                    type = JS_TYPE.JS_ORDER_LIST_3;
                    break;
                case R.id.returnedLayout:
                    type = JS_TYPE.JS_ORDER_LIST_4;
                    break;
            }
            ARouter.getInstance()
                    .build("/web/JsBaseActivity")
                    .withSerializable("type", type)
                    .navigation(getContext());
        }
    }

    /**
     * Maps six member-centre layouts to their web pages; any other id chooses by authentication
     * status, where "3" gives JS_NO_CERTIFICATION and anything else gives JS_CERTIFICATION.
     */
    @OnClick({R2.id.favLayout, R2.id.invoiceLayout, R2.id.trolleyLayout, R2.id.changeGoodsLayout,
            R2.id.saveMoneyLayout, R2.id.adviseLayout})
    void onMemberCenterClick(View view) {
        if (chekLogin()) {
            JS_TYPE type;
            switch (view.getId()) {
                case R.id.favLayout:
                    type = JS_TYPE.JS_COLLECTION;
                    break;
                case R.id.invoiceLayout:
                    type = JS_TYPE.JS_INVOICEINFO;
                    break;
                case R.id.trolleyLayout:
                    type = JS_TYPE.JS_SHOPPING_CART;
                    break;
                case R.id.changeGoodsLayout:
                    type = JS_TYPE.JS_PRODUCT_GOOS_V_BEAN;
                    break;
                case R.id.saveMoneyLayout:
                    type = JS_TYPE.JS_CB_CARD;
                    break;
                case R.id.adviseLayout:
                    type = JS_TYPE.JS_CONSULTANT_SERVICE;
                    break;
                default:
                    type = mIsAuthentication.equals("3") ? JS_TYPE.JS_NO_CERTIFICATION : JS_TYPE.JS_CERTIFICATION;
                    break;
            }
            ARouter.getInstance()
                    .build("/web/JsBaseActivity")
                    .withSerializable("type", type)
                    .navigation(getContext());
        }
    }


    @OnClick(R2.id.phoneCardLayout)
    void onPhoneCardClick() {
        if (chekLogin()) {
            ARouter.getInstance()
                    .build("/web/JsBaseActivity")
                    .withSerializable("type", JS_TYPE.JS_COMMUNICATION_CARD)
                    .navigation(getContext());
        }
    }


    @OnClick(R2.id.movecarQRCodeLayout)
    void onMoveCarQRCode() {
        if (chekLogin()) {
            ARouter.getInstance()
                    .build("/web/JsBaseActivity")
                    .withSerializable("type", JS_TYPE.JS_MOVECODE)
                    .navigation(getContext());
        }
    }


    /**
     * Opens the car manager route without a login check, using ARouter's default context.
     */
    @OnClick(R2.id.carInfoLayout)
    void showCarInfo() {
        ARouter.getInstance().build("/car/CarManagerActivity").navigation();
    }

    @OnClick(R2.id.setupWizardLaout)
    void showsetupWizard() {
        ARouter.getInstance().build("/car/SetupWizardActivity").navigation();
    }


    /**
     * Returns the presenter's login state and, when logged out, opens the login route first, so
     * callers simply skip their action on false.
     */
    boolean chekLogin() {
        boolean isLogIn = mPresenter.isLogIn();
        if (!isLogIn) {
            ARouter.getInstance()
                    .build("/login/LoginActivity")
                    .navigation();
        }
        return isLogIn;
    }

    /**
     * 余额明细
     */
    @OnClick(R2.id.balanceLayout)
    void onClickBalance() {
        // Needs both a login and a loaded user-info response, because the default card id is
        // passed as point_templateId.
        if (chekLogin() && queryUserInfoResponse != null) {
            ARouter.getInstance()
                    .build("/web/JsBaseActivity")
                    .withSerializable("type", JS_TYPE.JS_VB_POINT_RULE)
                    .withString("point_templateId", queryUserInfoResponse.getDefaultCardId())
                    .navigation(mContext);

        }
    }

    /**
     * 积分明细
     */
    @OnClick(R2.id.vbeanLayout)
    void onClickVbean() {
        if (chekLogin()) {
            ARouter.getInstance()
                    .build("/web/JsBaseActivity")
                    .withSerializable("type", JS_TYPE.JS_VBEAN_TASK)
                    .navigation(getContext());
        }
    }

    @OnClick(R2.id.couponLayout)
    void onClickCoupon() {
        if (chekLogin()) {
            ARouter.getInstance()
                    .build("/web/JsBaseActivity")
                    .withSerializable("type", JS_TYPE.JS_CB_COUPON)
                    .navigation(mContext);
        }
    }

    @OnClick(R2.id.integralLayout)
    void onClickIntegral() {
        if (chekLogin() && queryUserInfoResponse != null) {
            ARouter.getInstance()
                    .build("/web/JsBaseActivity")
                    .withSerializable("type", JS_TYPE.JS_VB_POINT_RULE)
                    .withString("point_templateId", queryUserInfoResponse.getDefaultCardId())
                    .navigation(mContext);

        }
    }


}
