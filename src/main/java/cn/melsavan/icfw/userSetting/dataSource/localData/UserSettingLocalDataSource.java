/*
 * Stores a logged-in member's account data in the application's account store and mirrors the
 * member's function list into Realm. saveUserInfo copies profile, sign-in counters, shop, role
 * type and a JSON role from a login response into the account data. saveFunctionList merges the
 * home and recommend lists and upserts one ServiceItem per entry inside a single Realm
 * transaction. One lazily created instance holds the application context and a default Realm
 * opened at construction, so the Realm belongs to the thread that first calls getInstance.
 */
package cn.melsavan.icfw.userSetting.dataSource.localData;

import android.content.Context;
import android.text.TextUtils;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.constant.ShopIdUtils;
import cn.melsavan.icfw.domain.MemberFunctionData;
import cn.melsavan.icfw.domain.UserRole;
import cn.melsavan.module_login.mvp.model.response.LoginResponse;
import com.melsavan.commonservice.login.bean.shop.ShopData;
import cn.melsavan.icfw.realm.RealmManager;
import cn.melsavan.icfw.realm.bean.ServiceItem;
import cn.melsavan.icfw.role.BaseRole;
import cn.melsavan.icfw.role.RoleManager;
import cn.melsavan.icfw.utils.FunctionResourse;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import utils.LogUtils;

public class UserSettingLocalDataSource {

    /**
     * Created on the first getInstance call and reused after that, with no locking around
     * creation.
     */
    private static UserSettingLocalDataSource INSTANCE;

    Context context;
    private Realm mRealm;


    public static UserSettingLocalDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserSettingLocalDataSource();
        }
        return INSTANCE;
    }

    private UserSettingLocalDataSource() {
        this.context = ProjectionApplication.getInstance().getApplicationContext();
        mRealm = Realm.getDefaultInstance();
    }

    /**
     * Each part is written only when present: a null response writes nothing, a null member skips
     * every profile field, and a null shop, roleType or role leaves the earlier stored value in
     * place.
     */
    public void saveUserInfo(LoginResponse mResponse, String pwd, RoleManager.ROLE_ENUM roleType) {
        if (mResponse != null) {
            if (mResponse.getMember() != null) {
                ProjectionApplication.getInstance().getAccountData().setUserName(mResponse.getMember().getUserName());
                ProjectionApplication.getInstance().getAccountData().setUserId(mResponse.getMember().getId());
                ProjectionApplication.getInstance().getAccountData().setUserUuid(mResponse.getMember().getUuid());
                ProjectionApplication.getInstance().getAccountData().setUserImid(mResponse.getMember().getImid());
                ProjectionApplication.getInstance().getAccountData().setRealName(mResponse.getMember().getName());
                ProjectionApplication.getInstance().getAccountData().setNickName(mResponse.getMember().getNickname());
                ProjectionApplication.getInstance().getAccountData().setGender(mResponse.getMember().getGender());
                ProjectionApplication.getInstance().getAccountData().setMobile(mResponse.getMember().getMobile());
                ProjectionApplication.getInstance().getAccountData().setHeaderUrl(mResponse.getMember().getHead());
                // An empty password, as index and quick login pass, keeps the password already
                // stored.
                if (!TextUtils.isEmpty(pwd)) {
                    ProjectionApplication.getInstance().getAccountData().setUserPwd(pwd);
                }
                if (mResponse.getMember().getSign() != null) {
                    ProjectionApplication.getInstance().getAccountData().setSignDayNum(mResponse.getMember().getSign().getShopContinueSignDays());
                    ProjectionApplication.getInstance().getAccountData().setSignInState(mResponse.getMember().getSign().getSignInState());
                }

            }

            ShopData shopData = mResponse.getShop();
            if (shopData != null) {
                // The shop id is saved only when non-empty, so an empty id never replaces a stored
                // one, but setSpData still stores the shop object.
                if ((shopData.getId() != null) && (!shopData.getId().isEmpty())) {
                    ShopIdUtils.putShopId(context, shopData.getId());
                }
                ProjectionApplication.getInstance().getAccountData().setSpData(shopData);

            }
            if (roleType != null) {
                ProjectionApplication.getInstance().getAccountData().setRoleType(roleType);
            }

            if (mResponse.getRole() != null) {
                // The role is wrapped in a UserRole and stored as a Gson JSON string, not as an
                // object.
                UserRole userRole = new UserRole();
                userRole.setRole(mResponse.getRole());
                ProjectionApplication.getInstance().getAccountData().setRole(ProjectionApplication.getGson().toJson(userRole));
            }
        }
    }

    /**
     * Home entries come first, then recommend entries; both lists must be non-null because addAll
     * throws on null.
     */
    public void saveFunctionList(List<MemberFunctionData> homeList, List<MemberFunctionData> recommendList) {
        List<MemberFunctionData> functionDatas = new ArrayList<MemberFunctionData>();
        functionDatas.addAll(homeList);
        functionDatas.addAll(recommendList);

        if (ProjectionApplication.getInstance().getAccountData().getRoleType() == RoleManager.ROLE_ENUM.Vistor) {
        }

        final List<BaseRole.FUNCTION_ENUM> listEnums = BaseRole.listEnums;
        mRealm.beginTransaction();

        for (MemberFunctionData memberFunctionData : functionDatas) {
            try {
                // The sn string is both an index into BaseRole.listEnums and the ServiceItem
                // primary key; for example sn "3" picks listEnums.get(3) and the item with id "3".
                // A non-numeric or out-of-range sn throws, is caught below, and only that entry is
                // skipped.
                int index = Integer.parseInt(memberFunctionData.getSn());
                BaseRole.FUNCTION_ENUM function_enum = listEnums.get(index);
                // CarInsurance entries are never written to Realm.
                if (function_enum.equals(BaseRole.FUNCTION_ENUM.CarInsurance)) {
                    continue;
                }
                FunctionResourse res = new FunctionResourse();
                // The lookup by id before createObject means repeated saves update the existing
                // row. If one sn appears in both lists, the recommend entry is handled last and
                // its values win.
                ServiceItem serviceItem = mRealm.where(ServiceItem.class).equalTo("id", memberFunctionData.getSn()).findFirst();
                if (serviceItem == null) {
                    serviceItem = mRealm.createObject(ServiceItem.class, memberFunctionData.getSn());
                }
                serviceItem.setUuId(ProjectionApplication.getInstance().getAccountData().getUserUuid());
                serviceItem.setType(RealmManager.ITEM_TYPE.service.name());
                serviceItem.setName(context.getResources().getString(res.getFunctionName(function_enum)));
                serviceItem.setSort(memberFunctionData.getSort());
                serviceItem.setIconName(res.getFunctionImage(function_enum).getName());
                // The content is a fixed prefix followed by the same localized function name used
                // for name.
                serviceItem.setContent("点击进入 " + context.getResources().getString(res.getFunctionName(function_enum)));

                serviceItem.setFunction(function_enum.name());
                mRealm.copyToRealmOrUpdate(serviceItem);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("mRealm.executeTransactionAsync", e.toString());
            }
        }
        mRealm.commitTransaction();
    }
}
