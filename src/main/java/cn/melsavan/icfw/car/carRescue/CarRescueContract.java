/*
 * Pairs presenter and view interfaces for three rescue features: the main rescue record, its
 * progress list and a refusal form. A presenter method starts an operation, and the matching view
 * reports the outcome through a Success or Failed method; failures carry a message and a code.
 */
package cn.melsavan.icfw.car.carRescue;

import cn.melsavan.icfw.base.BasePresenter;
import cn.melsavan.icfw.base.BaseView;
import cn.melsavan.icfw.domain.ContentData;
import cn.melsavan.icfw.domain.MemberRescueReasonData;
import cn.melsavan.icfw.domain.MemberRescueRecordData;
import cn.melsavan.icfw.domain.MemberServiceRefuseData;
import cn.melsavan.icfw.domain.RescueProgressData;
import cn.melsavan.icfw.domain.response.UpdateMemberRescueRecordResponse;
import cn.melsavan.icfw.domain.response.carRescue.ExchangeRescueGPSResponse;

import java.util.List;

public interface CarRescueContract {
    interface RescuePresenter extends BasePresenter {
        void exchangeRescueGPS(String recordId, String baiduLat, String baiduLng, String direct);
        /**
         * Carries every field that any update type might need. The remote data source sends only
         * the fields that updateType selects, so callers may pass null for the rest.
         */
        void updateMemberRescueRecord(String recordId, String updateType,
                                      List<String> reasons, List<ContentData> datas, String state, String baiduLat, String baiduLng, String direct, String happenTime, String locationVisible, String location);
        void createMemberRescueRecord(MemberRescueRecordData data);
        void listMemberRescueReason();
        void queryMemberRescueRecord(String memberRescueRecordId, int queryType);
    }

    interface RescueProgressPresenter extends BasePresenter {
        void ListRescueProgress(String rescueId);
    }

    interface RescueRefusePresenter extends BasePresenter {
        void createMemberServiceRefuse(MemberServiceRefuseData data);
    }

    interface RescueView extends BaseView {
        void exchangeRescueGPSSuccess(ExchangeRescueGPSResponse response);
        void exchangeRescueGPSFailed(String message, String code);
        /**
         * Besides the response, this receives contentId, delFileName and updateType. The data
         * source's update call neither takes nor returns any of these, so they come from whoever
         * calls this view method.
         */
        void updateMemberRescueRecordSuccess(UpdateMemberRescueRecordResponse response, String contentId, String delFileName, String updateType);
        void updateMemberRescueRecordFailed(String message, String code);
        void createMemberRescueRecordSuccess(String recordID);
        void createMemberRescueRecordFailed(String message, String code);
        void listMemberRescueReasonSuccess(List<MemberRescueReasonData> data);
        void listMemberRescueReasonFailed(String message, String code);
        void queryMemberRescueRecordSuccess(MemberRescueRecordData data, int index, String recordId);
        void queryMemberRescueRecordFailed(String message, String code);

        /**
         * Each view interface declares its own showLoadingDialog, which takes the text to display.
         */
        void showLoadingDialog(String content);
    }

    interface RescueProgressView extends BaseView {
        void listProgressSuccess(List<RescueProgressData> data);
        void listProgressFailed(String message, String code);

        void showLoadingDialog(String content);
    }

    /**
     * On success the refusal view gets no data; on failure it gets only the message and code.
     */
    interface RescueRefuseView extends BaseView {
        void refuseSuccess();
        void refuseFaile(String message, String code);
        void showLoadingDialog(String content);
    }
}
