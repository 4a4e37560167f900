/*
 * Lists the rescue operations that both the repository and the remote source implement. Every
 * method returns void and delivers its result later through a LoadDataCallback typed to the
 * matching response, and that callback is marked @NonNull.
 */
package cn.melsavan.icfw.car.carRescue.dataSource;

import android.support.annotation.NonNull;

import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.domain.ContentData;
import cn.melsavan.icfw.domain.MemberRescueRecordData;
import cn.melsavan.icfw.domain.MemberServiceRefuseData;
import cn.melsavan.icfw.domain.response.CreateMemberRescueRecordResponse;
import cn.melsavan.icfw.domain.response.CreateMemberServiceRefuseResponse;
import cn.melsavan.icfw.domain.response.ListMemberRescueReasonResponse;
import cn.melsavan.icfw.domain.response.QueryMemberRescueRecordResponse;
import cn.melsavan.icfw.domain.response.UpdateMemberRescueRecordResponse;
import cn.melsavan.icfw.domain.response.carRescue.ExchangeRescueGPSResponse;
import cn.melsavan.icfw.domain.response.carRescue.ListRescueProgressResponse;

import java.util.List;

public interface CarRescueDataSource extends BaseDataSource {

    void ListRescueProgress(String rescueId, @NonNull LoadDataCallback<ListRescueProgressResponse> callback);
    void CreateMemberServiceRefuse(MemberServiceRefuseData data, @NonNull LoadDataCallback<CreateMemberServiceRefuseResponse> callback);
    void ListMemberRescueReason(@NonNull LoadDataCallback<ListMemberRescueReasonResponse> callback);
    /**
     * Looks up one rescue record by id; the remote implementation sends the id in the request's id
     * field.
     */
    void QueryMemberRescueRecord(String rescueId, @NonNull LoadDataCallback<QueryMemberRescueRecordResponse> callback);
    void CreateMemberRescueRecord(MemberRescueRecordData data, @NonNull LoadDataCallback<CreateMemberRescueRecordResponse> callback);
    /**
     * Coordinates and direction are passed as text and sent without parsing.
     */
    void ExchangeRescueGPS(String recordId, String baiduLat, String baiduLng, String direct, @NonNull LoadDataCallback<ExchangeRescueGPSResponse> callback);
    /**
     * updateType decides which of the following values the remote implementation sends. Values
     * that belong to other update types are dropped, so their arguments can be null.
     */
    void UpdateMemberRescueRecord(String recordId, String updateType,
                                  List<String> reasons, List<ContentData> datas, String state, String baiduLat, String baiduLng, String direct, String happenTime, String locationVisible, String location, @NonNull LoadDataCallback<UpdateMemberRescueRecordResponse> callback);
}
