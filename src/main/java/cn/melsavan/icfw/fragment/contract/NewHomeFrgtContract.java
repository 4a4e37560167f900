/*
 * Defines the contract between a home screen and its presenter in a model-view-presenter split.
 * The presenter side takes requests, mostly void, to load cars, car states, fault records, drive
 * info, messages, tags and store data. The view side gets the outcomes back through show, refresh
 * and update callbacks. The view is handed its presenter through setPresenter under a string key,
 * and loading dialogs and errors carry the name of the request they belong to. Car records move as
 * DbCarData lists and maps in both directions.
 */
package cn.melsavan.icfw.fragment.contract;

import cn.melsavan.icfw.base.BasePresenter;
import com.melsavan.commonservice.login.bean.server.CloudData;
import cn.melsavan.icfw.domain.response.MessageData;
import cn.melsavan.icfw.domain.response.QueryCarFaultRecordLatestResponse;
import cn.melsavan.icfw.realm.bean.DbCarData;

import entity.TagData;

import java.util.List;
import java.util.Map;

public interface NewHomeFrgtContract {

    public interface INewHomeFrgtView {

         void setPresenter(String key,BasePresenter presenter);

         /**
          * method names the request that failed, so one view can tell apart errors coming from
          * different calls.
          */
         void showErrorMessage(String method,String msg);

         void showLoadingDialog(String method);

         void cancelLoadingDialog();

         void showCarPositions(List<DbCarData> dbCarDatas);

         void index(String first);

         void toTel(String tel);

         void toLogin();

         void showNewCodeDialog(String newCode,String vtlbCarId);

         void showYourOwnCodeDialog();

         void showBindingSuccessDialog();

         void createRobotRecordSuccess();

         void showMessages();

         void updateCommunityTags(List<TagData>tags);

         void initTitile(List<DbCarData> carDatas);

        void refreshLatestCarfaultInfo(QueryCarFaultRecordLatestResponse response);

         void refreshRecentDriveInfo(String recentDriveInfo);

         void refreshRedCircles();

        void onUpdateDefaultShopFinished();

        void refreshImUnread();

        void updateShopId(String shopStoreId);

        void refreshManagerMessageList(Map<String,MessageData> messageDataMap);

        void updateShopCloudData(CloudData cloudData);
    }

    /**
     * Extends BasePresenter, which lets an instance be passed to the view's setPresenter.
     */
    public interface INewHomeFrgtPresenter extends BasePresenter{

        void ListTagByCode(String code);

        void initCarInfoList();

         void queryCarInfoList();

        void loadAllMessages();

        void loadLatestCarfaultInfo(String carId);

        void loadRecentDriveInfo(String appToken);

        void queryCarStateList();

        void loadMessageByCategory(String messageCategory);

        void queryCarStateById(String carId);

        void updateDefaultShop(String storeId,String carId);

        void queryMoveCarMobile(String terminalTypeCode,String carId);

        void updateMoveCarBinding(String carId,String mobile);

        void queryCarBodyStates(String carId);

        void queryCarAbility(String carId);

        void robotLogin(String carId);

        void queryMessageById(String messageId);

        void saveCarInfo(List<DbCarData> dbCarDatas);

        void index(String messageType,String TagType,String TagTime,String selectedCarPlateNumber);

        void refreshRedCirclesByCategory(String messageCategory,String cateCode);

        void queryMessageList();

        void  queryStore();

        void initLastManagerMessageDatas();

        /**
         * These getters return data directly, unlike the void request methods above, whose results
         * reach the view through its callbacks.
         */
        List<DbCarData>getLocalCarDatas();

        Map<String,DbCarData>getLocalCarDataMap();

        DbCarData getCarDataFromDbByCarId(String carId);

        List<DbCarData>getCarDatasFromDb();

        Map<String,MessageData>getLastManagerMessageDatas();
    }
}
