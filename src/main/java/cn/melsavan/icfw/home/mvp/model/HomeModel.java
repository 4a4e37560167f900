/*
 * Fetches home-screen data over HTTP and stores the user's function menu. The two query methods
 * each build a GET through the repository manager's HTTP helper, attach its shared parameters and
 * map the reply onto a response class, returned as an Observable for the caller to subscribe to.
 * saveFunctionList writes both function lists as JSON to a preferences file chosen by login state,
 * then hands the same lists to RealmManager.
 */
package cn.melsavan.icfw.home.mvp.model;

import android.content.Context;
import android.content.SharedPreferences;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.domain.response.ListServiceResponse;
import cn.melsavan.icfw.domain.response.QueryMessageResponse;
import cn.melsavan.icfw.home.mvp.HomeContract;
import cn.melsavan.icfw.realm.RealmManager;

import com.melsavan.frame.http.request.GetRequest;
import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import cn.melsavan.icfw.domain.MemberFunctionData;

public class HomeModel extends BaseModel implements HomeContract.HomeModel {
    /**
     * Preference keys under which saveFunctionList stores the member list, the recommended list
     * and a flag it always resets to false.
     */
    public static final String HOME = "HOME";
    public static final String RECOMMEND = "RECOMMEND";
    public static final String FUNCTION_UP_FLAG = "FUNCTION_UP_FLAG";


    @Inject
    public HomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<ListServiceResponse> queryServiceList() {

        // The shared parameters from getHttpParams are attached first, and the reply body is
        // parsed into ListServiceResponse.
        return mRepositoryManager.obtainHttpUtil().get("/rest/common/myApplications.jhtml")
                .params(mRepositoryManager.obtainHttpUtil().getHttpParams())
                .execute(ListServiceResponse.class);

    }

    @Override
    public void saveFunctionList(List<MemberFunctionData> memberFunctionDataList, List<MemberFunctionData> recommendFunctionDataList) {

        // Nothing is written unless both lists are present and non-empty, so an empty reply never
        // wipes a previously saved menu.
        if (memberFunctionDataList == null || recommendFunctionDataList == null) {
            return;
        }
        if (memberFunctionDataList.size() == 0 || recommendFunctionDataList.size() == 0) {
            return;
        }
        SharedPreferences sharedPreferences = null;
        SharedPreferences.Editor edit = null;
        // Each logged-in user gets a file named FunctionSp plus the user id, while every visitor
        // shares FunctionSp_Vistor.
        if (ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().isLogin()) {


            sharedPreferences = ProjectionApplication.getInstance().getApplicationContext()
                    .getSharedPreferences("FunctionSp" + ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getUserId(),
                            Context.MODE_PRIVATE);
            edit = sharedPreferences.edit();
        } else {

            sharedPreferences = ProjectionApplication.getInstance().getApplicationContext()
                    .getSharedPreferences("FunctionSp" + "_Vistor", Context.MODE_PRIVATE);
            edit = sharedPreferences.edit();
        }
        //每次保存前清空
        edit.clear();
        edit.putString(HOME, ProjectionApplication.getGson().toJson(memberFunctionDataList));
        edit.putString(RECOMMEND, ProjectionApplication.getGson().toJson(recommendFunctionDataList));
        edit.putBoolean(FUNCTION_UP_FLAG, false);
        // commit writes synchronously, so the preferences are updated before the Realm save
        // starts.
        edit.commit();
        RealmManager.getRealmManager().savaFunctions(memberFunctionDataList, recommendFunctionDataList);
    }

    @Override
    public Observable<QueryMessageResponse> queryMessage(String messageId) {
        // Same request pattern as queryServiceList, with the requested message id added as the
        // messageId parameter.
        return mRepositoryManager.obtainHttpUtil().get("/rest/message/message.jhtml")
                .params(mRepositoryManager.obtainHttpUtil().getHttpParams())
                .params("messageId", messageId)
                .execute(QueryMessageResponse.class);
    }
}
