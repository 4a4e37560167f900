package cn.melsavan.icfw.home.mvp;

import cn.melsavan.icfw.domain.response.ListServiceResponse;
import cn.melsavan.icfw.domain.response.MessageData;
import cn.melsavan.icfw.domain.response.QueryMessageResponse;
import cn.melsavan.icfw.message_module.constant.MessageCategory;

import com.melsavan.frame.mvp.IModel;
import com.melsavan.frame.mvp.IView;

import io.reactivex.Observable;

import java.util.EnumMap;
import java.util.List;

import cn.melsavan.icfw.domain.MemberFunctionData;

/**
 * The home tab: its function grid (from the member's services) and its list of message
 * categories with each one's latest message.
 */
public interface HomeContract {

    interface HomeView extends IView {
        /**
         * Shows the latest message of each category.
         */
        void refreshManagerMessageList(EnumMap<MessageCategory, MessageData> result);

        void refreshImUnread();

        /**
         * The saved function menu changed: rebuild the grid.
         */
        void updateFunctionList();
    }

    interface HomeModel extends IModel {
        Observable<ListServiceResponse> queryServiceList();

        void saveFunctionList(List<MemberFunctionData> memberFunctionDataList, List<MemberFunctionData> recommendFunctionDataList);

        /**
         * The message with this id, from the server.
         */
        Observable<QueryMessageResponse> queryMessage(String messageId);
    }
}
