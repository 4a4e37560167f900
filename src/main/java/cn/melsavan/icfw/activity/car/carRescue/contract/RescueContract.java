/*
 * Groups the view callbacks that rescue screens implement with the model interface that creates,
 * queries and updates rescue data. Each model method returns an RxJava Observable of a response
 * type, so results arrive through subscription rather than as return values. The three view
 * interfaces only receive outcomes and hold no model reference. Anything linking them must take
 * both, as the presenters built in the component classes do through their constructors. All four
 * nested interfaces are implicitly public and static because they are members of an interface.
 */
package cn.melsavan.icfw.activity.car.carRescue.contract;

import cn.melsavan.icfw.domain.ContentData;
import cn.melsavan.icfw.domain.MemberRescueReasonData;
import cn.melsavan.icfw.domain.MemberRescueRecordData;
import cn.melsavan.icfw.domain.MemberServiceRefuseData;
import cn.melsavan.icfw.domain.RescueProgressData;
import cn.melsavan.icfw.domain.response.CreateMemberRescueRecordResponse;
import cn.melsavan.icfw.domain.response.CreateMemberServiceRefuseResponse;
import cn.melsavan.icfw.domain.response.ListMemberRescueReasonResponse;
import cn.melsavan.icfw.domain.response.QueryMemberRescueRecordResponse;
import cn.melsavan.icfw.domain.response.UpdateMemberRescueRecordResponse;
import cn.melsavan.icfw.domain.response.carRescue.ExchangeRescueGPSResponse;
import cn.melsavan.icfw.domain.response.carRescue.ListRescueProgressResponse;

import com.melsavan.frame.mvp.IModel;
import com.melsavan.frame.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface RescueContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface RescueView extends IView {
        void createMemberRescueRecordSuccess( String rescueId);

        /**
         * A default no-op, so only views that need to close themselves override it and the rest
         * compile without it.
         */
        default void finishView(){}

        void queryMemberRescueRecordSuccess(MemberRescueRecordData record,int fromWhere,String rescueRemark);

        /**
         * Takes no arguments, so any error detail stays with whoever handled the failed call.
         */
        void queryMemberRescueRecordFailed();

        void listMemberRescueReasonSuccess(List<MemberRescueReasonData> reasonDataList);

        void listMemberRescueReasonFailed();

        /**
         * The number, id and status arrive beside the response, so an implementation can use them
         * without digging into the response object.
         */
        void updateMemberRescueRecordSuccess(UpdateMemberRescueRecordResponse response,String rescueNo,String rescueId,String status);

        void exchangeRescueGPSSuccess(ExchangeRescueGPSResponse response);
    }

    interface RescueProgressView  extends IView{
        void listProgressSuccess(List<RescueProgressData> progressDataList);
    }

    interface RescueRefuseView extends IView{
        void refuseSuccess();
    }

    /**
     * Every method hands back an Observable, so when and on which thread the work happens is
     * decided by the implementation and the subscriber, not by this interface.
     */
    interface RescueModel extends IModel {
        public Observable<CreateMemberRescueRecordResponse> createMemberRescueRecord(MemberRescueRecordData record);

        public  Observable<ListMemberRescueReasonResponse>  listMemberRescueReason();

        public Observable<QueryMemberRescueRecordResponse> queryMemberRescueRecord(
                String id);

        public  Observable<ListRescueProgressResponse>  listRescueProgress(String rescueRecordId);

        /**
         * Seven String parameters follow the two lists back to back, so swapped arguments still
         * compile. Callers must keep exactly this order.
         */
        public Observable<UpdateMemberRescueRecordResponse> updateMemberRescueRecord(
                String id, String memberServiceId, List<String> imageIdList,
                List<ContentData> audiodatalist, String rescueTime, String placeName,
                String captionName, String captionPhone, String reason, String status,
                String requestStatus);
        /**
         * Coordinates travel as Strings, so their formatting is agreed between caller and
         * implementation. The final modifiers bind neither callers nor implementations.
         */
        public Observable<ExchangeRescueGPSResponse> exchangeRescueGPS(final String rescueRecordId,
                                                                       final String longitude, final String latitude, final String caption);

        public Observable<CreateMemberServiceRefuseResponse> createMemberServiceRefuse(
                MemberServiceRefuseData record);
    }
}
