/*
 * Presenter that runs password login, quick login and home-page index requests through
 * UserSettingRepository and reports results to an attached view. On success, login and quick login
 * store user info and cloud data, set the push alias, clear the logged-out flag and fetch the
 * favourite function list for the view. Each request then chains into queryStore, which on success
 * stores the shop and loads community tags through ListTagByCode. saveFunctionList writes the
 * function lists to per-role SharedPreferences and then to Realm through the repository. Every
 * view call is guarded by isAttach because callbacks can arrive after the view has gone.
 */
package cn.melsavan.icfw.userSetting.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.base.impl.BasePresenterImpl;
import cn.melsavan.icfw.broadcastreceiver.JPushHelper;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.constant.ShopIdUtils;
import com.melsavan.commonservice.login.bean.server.CloudData;
import cn.melsavan.icfw.domain.MemberFunctionData;
import cn.melsavan.module_login.mvp.model.entity.RecommendData;
import cn.melsavan.icfw.domain.response.AdData;
import cn.melsavan.icfw.domain.response.ListPostByCodeResponse;
import cn.melsavan.icfw.domain.response.ListRecommendExResponse;
import cn.melsavan.icfw.domain.response.ListServiceResponse;
import cn.melsavan.module_login.mvp.model.response.LoginResponse;
import cn.melsavan.module_login.mvp.model.response.QueryHomePageResponse;
import cn.melsavan.module_login.mvp.model.response.QueryStoreResponse;
import cn.melsavan.icfw.domain.response.QuickLoginResponse;
import cn.melsavan.icfw.role.RoleManager;
import cn.melsavan.icfw.userSetting.UserSettingContract;
import cn.melsavan.icfw.userSetting.dataSource.UserSettingRepository;

import entity.TagData;

import java.util.ArrayList;
import java.util.List;

import utils.LogUtils;

public class LoginPresenter extends
        BasePresenterImpl<UserSettingContract.UserSettingView>
        implements UserSettingContract.ILoginPresenter {
    /**
     * Used as the log tag and also as the key under which the presenter registers itself with the
     * view.
     */
    public static final String TAG = "UserSettingPresenter";

    /**
     * Preference key that saveFunctionList resets to false each time it rewrites the stored lists.
     */
    public static final String FUNCTION_UP_FLAG = "FUNCTION_UP_FLAG";
    // 首页类型的功告图标
    public static final String HOME = "HOME";
    // 首页推荐类型的功告图标
    public static final String RECOMMEND = "RECOMMEND";

    public AdData adData = new AdData();
    /**
     * Starts empty and is replaced only when loadAd gets a "100" result with a non-empty list, so
     * a failed or empty reply keeps the previous list.
     */
    List<RecommendData> recommendList = new ArrayList<>();

    public UserSettingRepository userSettingRepository;
    private Context context;

    /**
     * The view is attached before setPresenter is called, so isAttach is already true for any
     * callback the view triggers.
     */
    public LoginPresenter(@NonNull UserSettingRepository userSettingRepository,
                          @NonNull UserSettingContract.UserSettingView userSettingView) {
        this.context = ProjectionApplication.getInstance();
        this.userSettingRepository = userSettingRepository;
        attachView(userSettingView);
        userSettingView.setPresenter(TAG, this);
    }

    @Override
    public void init() {

    }

    @Override
    public void login(String weixinOpenId, String userName, final String userPwd) {

        userSettingRepository.login(weixinOpenId, userName, userPwd, new BaseDataSource.LoadDataCallback<LoginResponse>() {
            @Override
            public void onDataGetPre() {
                if (isAttach()) {
                    getView().showLoadingDialog();
                }
            }

            @Override
            public void onDataGetSuccess(LoginResponse response) {
                // Code "100" saves with toMain true and "278" with toMain false; in both the view
                // hears of success before the data is saved. Any other code shows the error and
                // returns early, so queryStore is skipped.
                if ("100".equals(response.getResultCode())) {
                    if (isAttach()) {
                        getView().onLoginSuccess();
                    }
                    saveLogIn(response, userPwd, true);
                } else if ("278".equals(response.getResultCode())) {
                    if (isAttach()) {
                        getView().onLoginSuccess();
                    }
                    saveLogIn(response, userPwd, false);
                } else {
                    if (isAttach()) {
                        getView().showErrorMessage(response.getResultCode(), response.getErrorMessage());
                    }
                    return;
                }

                queryStore();
            }

            @Override
            public void onDataGetfailed(String errmessage) {
                // A transport failure still queries the store, unlike a rejected result code.
                queryStore();
            }

            @Override
            public void onDataGetfinished() {
                if (isAttach()) {
                    getView().cancelLoadingDialog();
                }
            }

        });
    }

    @Override
    public void index(final String shopId, final String weixinOpenId, String imei, String mobileType) {
        // Ad loading runs as its own request alongside the index request, and the two finish in
        // either order.
        loadAd();
        userSettingRepository.index(shopId, weixinOpenId, imei, mobileType, new BaseDataSource.LoadDataCallback<QueryHomePageResponse>() {
            @Override
            public void onDataGetPre() {
                if (isAttach()) {
                    getView().showLoadingDialog();
                }
            }

            @Override
            public void onDataGetSuccess(QueryHomePageResponse response) {

                // A null response skips all saving but still falls through to queryStore.
                if (response != null) {
                    if ("100".equals(response.getResultCode())) {
                        RoleManager.ROLE_ENUM roleType;
                        // A member with a non-empty id counts as Normal; a missing member or empty
                        // id means the session is a visitor.
                        if ((response.getMember() != null) && !TextUtils.isEmpty(response.getMember().getId())) {
                            roleType = RoleManager.ROLE_ENUM.Normal;
                        } else {
                            roleType = RoleManager.ROLE_ENUM.Vistor;
                        }

                        saveIndex(response, "", roleType);
                    } else if ("278".equals(response.getResultCode())) {
                        saveIndex(response, "", RoleManager.ROLE_ENUM.Normal);
                        // 跳到 信息完善界面
                        if (isAttach()) {
                            getView().toPersonalSettingActivity();
                        }
                    } else if ("203".equals(response.getResultCode())) {

                        ProjectionApplication.getInstance().getAccountData().setRoleType(RoleManager.ROLE_ENUM.Vistor);

                        if (isAttach()) {
                            getView().showErrorMessage(response.getResultCode(), response.getErrorMessage());
                        }
                        return;
                    } else {
                        if (isAttach()) {
                            getView().showErrorMessage(response.getResultCode(), response.getErrorMessage());
                        }
                    }
                }

                queryStore();
            }

            @Override
            public void onDataGetfailed(String errmessage) {
                // With no response, the uuid and imid kept from an earlier session are reused,
                // each only if non-empty.
                if (!TextUtils.isEmpty(ProjectionApplication.getInstance().getAccountData().getUserUuid())) {
                    initJPush(ProjectionApplication.getInstance().getAccountData().getUserUuid());
                }
                if (!TextUtils.isEmpty(ProjectionApplication.getInstance().getAccountData().getUserImid())) {
                    initIm(ProjectionApplication.getInstance().getAccountData().getUserImid());
                }

                queryStore();
            }

            @Override
            public void onDataGetfinished() {
                // The function list is loaded here after both success and failure, always with
                // toMain true and only while a view is attached.
                if (isAttach()) {
                    getView().cancelLoadingDialog();
                    // 加载订制功能数据
                    loadFavorFunctionList(true);
                }
            }

        });
    }


    @Override
    public void quickLogin(final String phoneNumber, String weixinOpenId, final String validateCode) {
        userSettingRepository.quickLogin(phoneNumber, weixinOpenId, validateCode, new BaseDataSource.LoadDataCallback<QuickLoginResponse>() {

            @Override
            public void onDataGetPre() {
                if (isAttach()) {
                    getView().showLoadingDialog();
                }
            }

            @Override
            public void onDataGetSuccess(QuickLoginResponse response) {

                // Same handling as login; an empty password is passed, so no password is supplied
                // for storage.
                if ("100".equals(response.getResultCode())) {
                    // 快捷登录成功
                    if (isAttach()) {
                        getView().onLoginSuccess();
                    }
                    saveQuickLogIn(response, "", true);
                } else if ("278".equals(response.getResultCode())) {
                    if (isAttach()) {
                        getView().onLoginSuccess();
                    }
                    saveQuickLogIn(response, "", false);
                } else {
                    if (isAttach()) {
                        getView().showErrorMessage(response.getResultCode(), response.getErrorMessage());
                    }
                    return;
                }

                queryStore();
            }

            @Override
            public void onDataGetfailed(String errmessage) {
                queryStore();
            }

            @Override
            public void onDataGetfinished() {
                if (isAttach()) {
                    getView().cancelLoadingDialog();
                }
            }
        });
    }

    /**
     * initJPush reads the stored role type, so it runs only after saveUserInfo has been asked to
     * record the Normal role. Clearing the logged-out flag comes before the function list load
     * that may move the view to the main screen.
     */
    void saveLogIn(LoginResponse loginResponse, String userPwd, boolean toMain) {
        saveUserInfo(loginResponse, userPwd, RoleManager.ROLE_ENUM.Normal);
        saveCloudData(loginResponse.getCloudCenter());
        if (loginResponse.getMember() != null) {
            initJPush(loginResponse.getMember().getUuid());
            initIm(loginResponse.getMember().getImid());
        }
        ProjectionApplication.getInstance().getDataPreferences().setLogOut(false);

        loadFavorFunctionList(toMain);
    }

    /**
     * Unlike the login paths, this leaves the logged-out flag alone and loads no function list;
     * index loads that list in onDataGetfinished.
     */
    void saveIndex(QueryHomePageResponse indexResponse, String userPwd, RoleManager.ROLE_ENUM roleType) {
        saveUserInfo(indexResponse, userPwd, roleType);
        saveCloudData(indexResponse.getCloudCenter());
        if (indexResponse.getMember() != null) {
            initJPush(indexResponse.getMember().getUuid());
            initIm(indexResponse.getMember().getImid());
        }
    }

    void saveQuickLogIn(QuickLoginResponse mResponse, String userPwd, boolean toMain) {
        saveUserInfo(mResponse, userPwd, RoleManager.ROLE_ENUM.Normal);
        saveCloudData(mResponse.getCloudCenter());
        if (mResponse.getMember() != null) {
            initJPush(mResponse.getMember().getUuid());
            initIm(mResponse.getMember().getImid());
        }
        ProjectionApplication.getInstance().getDataPreferences().setLogOut(false);
        loadFavorFunctionList(toMain);
    }

    public void loadAd() {

        userSettingRepository.loadRecommendList("2", "", new BaseDataSource.LoadDataCallback<ListRecommendExResponse>() {
            @Override
            public void onDataGetPre() {
            }

            @Override
            public void onDataGetSuccess(ListRecommendExResponse response) {
                // Any code other than "100", or an empty list, leaves recommendList unchanged.
                if ("100".equals(response.getResultCode())) {
                    if ((response.getRecommendList() != null) && (response.getRecommendList().size() > 0)) {
                        recommendList = response.getRecommendList();
                    }
                }
            }

            @Override
            public void onDataGetfailed(String errmessage) {

            }

            @Override
            public void onDataGetfinished() {

            }
        });
    }

    @Override
    public void saveUserInfo(LoginResponse response, String userPwd, RoleManager.ROLE_ENUM roleType) {
        userSettingRepository.saveUserInfo(response, userPwd, roleType);
    }

    @Override
    public void initIm(String imId) {

    }

    /**
     * For a visitor the alias argument is ignored and the push alias is cleared; any other role
     * binds the alias.
     */
    @Override
    public void initJPush(String alias) {
        if (ProjectionApplication.getInstance().getAccountData().getRoleType() == RoleManager.ROLE_ENUM.Vistor) {
            JPushHelper.getInstance().setAliasNull();
        } else {
            JPushHelper.getInstance().setAlias(alias);
        }
    }

    @Override
    public void loadFavorFunctionList(final boolean toMain) {
        LogUtils.e(TAG, "loadFavorFunctionList");
        // The view receives the response on success and null on failure, with the same toMain
        // flag, so it must handle a null response.
        userSettingRepository.loadFavorFunctionList(new BaseDataSource.LoadDataCallback<ListServiceResponse>() {
            @Override
            public void onDataGetPre() {

            }

            @Override
            public void onDataGetSuccess(ListServiceResponse response) {
                if (isAttach()) {
                    getView().saveFunctionAndJumpToMain(response, toMain);
                }
            }

            @Override
            public void onDataGetfailed(String errmessage) {
                if (isAttach()) {
                    getView().saveFunctionAndJumpToMain(null, toMain);
                }
            }

            @Override
            public void onDataGetfinished() {

            }
        });
    }

    @Override
    public void saveFunctionList(List<MemberFunctionData> homeList, List<MemberFunctionData> recommendList, List<MemberFunctionData> invalidList) {

        // A null or empty list in either slot returns before anything is written, so stored lists
        // are never replaced by an empty set.
        if (null == homeList || null == recommendList) {
            return;
        }

        if ((homeList.size() == 0) || (recommendList.size() == 0)) {
            return;
        }

        SharedPreferences listEnumsSpPreferences;

        // Visitors share one preferences file, while members get one per user id; for example
        // userId "42" gives "FunctionSp42".
        if (ProjectionApplication.getInstance().getAccountData().getRoleType() == RoleManager.ROLE_ENUM.Vistor) {
            listEnumsSpPreferences = ProjectionApplication.getInstance().getApplicationContext().getSharedPreferences("FunctionSp_Vistor", Context.MODE_PRIVATE);
        } else {
            listEnumsSpPreferences = ProjectionApplication.getInstance().getApplicationContext().getSharedPreferences("FunctionSp" + ProjectionApplication.getInstance().getAccountData().getUserId(), Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = listEnumsSpPreferences.edit();

        // clear removes every earlier key, so afterwards the file holds only HOME, RECOMMEND and
        // FUNCTION_UP_FLAG.
        editor.clear();
        // 存首页类型
        editor.putString(HOME, ProjectionApplication.getGson().toJson(homeList));

        // 存首页推荐类型数据
        editor.putString(RECOMMEND, ProjectionApplication.getGson().toJson(recommendList));

        editor.putBoolean(FUNCTION_UP_FLAG, false);
        // commit writes synchronously, so the preferences are on disk before the Realm write
        // starts.
        editor.commit();

        userSettingRepository.saveFunctionList(homeList, recommendList);
    }

    @Override
    public void saveInvalidFunctionList(List<MemberFunctionData> functionList) {

    }

    @Override
    public void saveCloudData(CloudData cloudCenter) {

        // Gson turns a null cloudCenter into the text "null", and that string is what gets stored.
        LogUtils.e(TAG, "saveCloudData() = " + ProjectionApplication.getGson().toJson(cloudCenter));

        ShopIdUtils.putShopCloudData(context, ProjectionApplication.getGson().toJson(cloudCenter));
        // Common is refreshed from the same object just persisted, so both stay in step.
        Common.updateCommonData(cloudCenter);
    }

    @Override
    public AdData getAdData() {
        return adData;
    }

    @Override
    public List<RecommendData> getRecommendList() {
        return recommendList;
    }

    @Override
    public void queryStore() {
        userSettingRepository.queryStore(new BaseDataSource.LoadDataCallback<QueryStoreResponse>() {
            @Override
            public void onDataGetPre() {

            }

            @Override
            public void onDataGetSuccess(QueryStoreResponse response) {
                if (response != null) {
                    // Only a "100" result with a shop updates the stored shop and starts the tag
                    // load; every failure is ignored without notice to the view.
                    if ((response.getResultCode() != null) && ("100".equals(response.getResultCode()))) {
                        if (response.getShop() != null) {
                            ProjectionApplication.getInstance().getAccountData().setSpData(response.getShop());
                            // The tag request runs only after the shop has been stored, so it
                            // follows a successful store query.
                            ListTagByCode("shequEx");
                        }
                    }
                }
            }

            @Override
            public void onDataGetfailed(String errmessage) {
            }

            @Override
            public void onDataGetfinished() {
            }
        });
    }

    /**
     * Forwards the returned tags, which may be null, to the view only on a "100" result while a
     * view is attached; failures are silently dropped.
     */
    void ListTagByCode(String code) {
        userSettingRepository.ListTagByCode(code, new BaseDataSource.LoadDataCallback<ListPostByCodeResponse>() {
            @Override
            public void onDataGetPre() {

            }

            @Override
            public void onDataGetSuccess(ListPostByCodeResponse response) {
                if ((response.getResultCode() != null) && (response.getResultCode().equals("100"))) {
                    if ((response.getResultCode() != null) && (response.getResultCode().equals("100"))) {
                        List<TagData> tags = response.getTags();
                        if (isAttach()) {
                            getView().updateCommunityTags(tags);
                        }
                    }
                }
            }

            @Override
            public void onDataGetfailed(String errmessage) {

            }

            @Override
            public void onDataGetfinished() {

            }
        });
    }

}
