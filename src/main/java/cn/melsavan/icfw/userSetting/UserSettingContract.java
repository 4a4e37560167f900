/*
 * Declares the MVP contracts for the user-setting screens. Each view interface lists the callbacks
 * a presenter calls on its screen, and each presenter interface lists the actions a screen can ask
 * for. IndexPresenter carries the shared store-list and home-page requests. ILoginPresenter and
 * IUpdateDefaultShopPresenter both inherit it, so an implementer of either must also supply index
 * and queryStore. UpdateDefaultShopView holds the matching success and failure callbacks for those
 * two requests.
 */
package cn.melsavan.icfw.userSetting;

import cn.melsavan.icfw.base.BasePresenter;
import cn.melsavan.icfw.base.BaseView;
import com.melsavan.commonservice.login.bean.server.CloudData;
import cn.melsavan.icfw.domain.MemberFunctionData;
import cn.melsavan.module_login.mvp.model.entity.RecommendData;
import cn.melsavan.icfw.domain.response.AdData;
import cn.melsavan.icfw.domain.response.ListServiceResponse;
import cn.melsavan.module_login.mvp.model.response.LoginResponse;
import cn.melsavan.module_login.mvp.model.response.QueryHomePageResponse;
import cn.melsavan.module_login.mvp.model.response.QueryStoreResponse;
import cn.melsavan.module_login.mvp.model.response.UpdateDefaultShopResponse;
import cn.melsavan.icfw.role.RoleManager;

import entity.TagData;

import java.util.List;

public interface UserSettingContract {
    interface UserSettingView extends BaseView {

        void onLoginSuccess();

        void showErrorMessage(String errCode, String errMsg);

        void toPersonalSettingActivity();



        /**
         * Receives the same ListServiceResponse type that
         * UserSettingDataSource.loadFavorFunctionList delivers, plus a flag with the same name as
         * the one the presenter's loadFavorFunctionList takes.
         */
        void saveFunctionAndJumpToMain(ListServiceResponse response, boolean isFirst);

        void switchToMainActivity();

        void updateCommunityTags(List<TagData> tagDataList);
    }
    interface ILoginPresenter extends BasePresenter,IndexPresenter{
        void saveCloudData(CloudData data);

        void loadFavorFunctionList(boolean isFirst);

        void initJPush(String userId);

        void initIm(String userId);

        /**
         * Takes a favor list on top of the home and recommend lists that
         * UserSettingRepository.saveFunctionList accepts, so an implementation cannot pass all
         * three lists to that method.
         */
        void saveFunctionList(List<MemberFunctionData> homeList, List<MemberFunctionData> recommendList, List<MemberFunctionData> favorList);

        void saveInvalidFunctionList(List<MemberFunctionData> favorList);



        void saveUserInfo(LoginResponse response, String pwd, RoleManager.ROLE_ENUM role);
        void login(String weixinOpenId, String userName, String pwd);
        void quickLogin(String phoneNumber, String weixinOpenId, String validateCode);

        AdData getAdData();

        List<RecommendData> getRecommendList();
    }

    interface UpdateDefaultShopView extends BaseView {


        //获取门店列表成功
        void querySuccess(QueryStoreResponse queryStoreResponse);

        //获取首页数据成功
        void indexSuccess(QueryHomePageResponse queryHomePageResponse);

        //获取首页数据失败
        void indexFailed(String errorCode, String errorMsg);

        /**
         * Gets back the shop id it switched to together with the server response, so the screen
         * has the new id alongside the result.
         */
        void updateDefaultShopSuccess(String defaultShopId,UpdateDefaultShopResponse response);

        void updateDefaultShopFailed(String errorCode,String errorMsg);

        void updateCommunityTags(List<TagData> tagDataList);
    }

    interface IndexPresenter extends BasePresenter {
        void index(String shopId,String weixinOpenId, String imei, String mobileType);

        void queryStore();
    }

    interface IUpdateDefaultShopPresenter extends BasePresenter,IndexPresenter{
        void updateDefaultShop(String defaultShopId, String userId);
    }
    interface IMoveCarCodeAtyPresenter extends BasePresenter{
        void newBinding(final String movecode);
        void updateBinding(final String movecode);

        void loadMoveCarCodeInfo();
    }
    /**
     * Only the update path hands the bound code back, through onUpdateBindingFinished;
     * onNewBindingFinished carries no arguments.
     */
    interface IMoveCarCodeAtyView extends BaseView {
        void onLoadInfoFinished(String movecode,String mobile,String appheadurl);
        void onNoMoveCarCodeInfo();
        void showErrorMessage(String errCode, String errMsg);
        void onUpdateBindingFinished(final String movecode);
        void onNewBindingFinished();
    }

}
