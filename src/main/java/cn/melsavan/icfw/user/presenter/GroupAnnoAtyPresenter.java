/*
 * Presenter for a fleet group's announcement screen. It loads, creates, edits and deletes notices
 * through UserRepository and keeps the current list in announcementList for the view.
 * initWithIntent must run before any request, because each request reads the group id from the
 * fleetData taken from the intent. Create, edit and delete never change the list themselves. On
 * result code "100" they call loadGroupAnnouncement, and the view gets the fresh list through
 * onLoadGroupAnnouncementFinished. Transport failures are not reported, since every
 * onDataGetfailed is empty.
 */
package cn.melsavan.icfw.user.presenter;

import android.content.Intent;
import android.support.annotation.NonNull;

import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.base.impl.BasePresenterImpl;
import cn.melsavan.icfw.domain.response.CreateFleetNoticeResponse;
import cn.melsavan.icfw.domain.response.DeleteFleetNoticeResponse;
import icfw.melsavan.cn.communitylib.entity.FleetData;
import cn.melsavan.icfw.domain.response.MessageContentData;
import cn.melsavan.icfw.domain.response.QueryFleetNoticeListResponse;
import cn.melsavan.icfw.domain.response.UpdateFleetNoticeResponse;
import cn.melsavan.icfw.user_module.mvp.contract.UserContract;
import cn.melsavan.icfw.user.dataSource.UserRepository;
import cn.melsavan.icfw.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GroupAnnoAtyPresenter extends BasePresenterImpl<UserContract.IGroupAnnoAtyView> implements UserContract.IGroupAnnoAtyPresenter {


    public final static String TAG = "GroupAnnoAtyPresenter";

    public UserRepository userRepository;

    /**
     * Null until initWithIntent runs; every request method dereferences it.
     */
    private FleetData fleetData;// The group

    /**
     * One list instance for the presenter's whole life. It is refilled in place, so any reference
     * the view holds, or gets from getList, stays current.
     */
    private List<MessageContentData> announcementList = new ArrayList<MessageContentData>();  //The group lists its announcement information

    public GroupAnnoAtyPresenter(@NonNull UserRepository userRepository, @NonNull UserContract.IGroupAnnoAtyView groupAnnoAtyView) {

        this.userRepository = userRepository;

        this.attachView(groupAnnoAtyView);
        groupAnnoAtyView.setPresenter(TAG, this);
    }

    /**
     * Load the group's announcement
     */
     @Override
    public void loadGroupAnnouncement(){

          // The current time is sent in the pattern yyyy-MM-dd HH:mm:ss with a 24-hour HH, so
          // 2:05:09 PM appears as 14:05:09.
          userRepository.loadFleetNoticeList(fleetData.getId(), DateTimeUtils.getStringByDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss"), new BaseDataSource.LoadDataCallback<QueryFleetNoticeListResponse>() {
            @Override
            public void onDataGetPre() {

            }

            @Override
            public void onDataGetSuccess(QueryFleetNoticeListResponse queryFleetNoticeListResponse) {

                 if ("100".equals(queryFleetNoticeListResponse.getResultCode())) {
                        List<MessageContentData> messages   = queryFleetNoticeListResponse.getMessages();
                        // The list is replaced only when the response has messages. On null the
                        // old entries stay and are reported to the view again.
                        if(messages!=null){
                               announcementList.clear();
                               announcementList.addAll(messages);
                        }
                     if (isAttach()) {
                         getView(). onLoadGroupAnnouncementFinished(announcementList);
                     }
                } else {
                     if (isAttach()) {
                         getView().showErrorMessage(queryFleetNoticeListResponse.getResultCode(), queryFleetNoticeListResponse.getErrorMessage());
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
     * Delete a group announcement
     * @param id announcement id
     */
     @Override
    public void deleteGroupAnnouncement(String id){

         userRepository.deleteFleetNotice(fleetData.getId(), id, new BaseDataSource.LoadDataCallback<DeleteFleetNoticeResponse>() {
            @Override
            public void onDataGetPre() {

            }

            @Override
            public void onDataGetSuccess(DeleteFleetNoticeResponse response) {

                 // The whole result, including the reload, is skipped once the view is detached.
                 if (isAttach()) {

                     if ("100".equals(response.getResultCode())) {
                         // The reload is asynchronous, so onDeleteGroupAnnouncementSuccess reaches
                         // the view before the refreshed list does.
                         loadGroupAnnouncement(); //Reloading Data
                         getView().onDeleteGroupAnnouncementSuccess();

                     } else {
                         getView().showErrorMessage(response.getResultCode(), response.getErrorMessage());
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
     * Edit a group announcement
     */
    @Override
    public void editGroupAnnouncement(String id,String title,String content){

        userRepository.editFleetNotice(fleetData.getId(), id,title,content, new BaseDataSource.LoadDataCallback<UpdateFleetNoticeResponse>() {
            @Override
            public void onDataGetPre() {

            }

            @Override
            public void onDataGetSuccess(UpdateFleetNoticeResponse updateFleetNoticeResponse) {

                if ("100".equals(updateFleetNoticeResponse.getResultCode())) {

                          // Editing has no success callback of its own to the view; the reloaded
                          // list is the only signal. The reload runs even if the view has
                          // detached.
                          loadGroupAnnouncement();//Update load group announcement data
                } else {
                    if (isAttach()) {
                        getView().showErrorMessage(updateFleetNoticeResponse.getResultCode(), updateFleetNoticeResponse.getErrorMessage());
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
     * Create a group announcement
     * @param title announcement title
     * @param content announcement content
     */
    @Override
    public void createGroupAnnouncement(String title,String content){

         userRepository.createFleetNotice(fleetData.getId(), title, content, new BaseDataSource.LoadDataCallback<CreateFleetNoticeResponse>() {
            @Override
            public void onDataGetPre() {

            }

            @Override
            public void onDataGetSuccess(CreateFleetNoticeResponse response ) {

                 if ("100".equals(response.getResultCode())) {

                    // As with editing, the reloaded list is the view's only sign that creation
                    // succeeded.
                    loadGroupAnnouncement();//Update load group announcement data
                } else {
                    if (isAttach()) {
                        getView().showErrorMessage(response.getResultCode(), response.getErrorMessage());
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
    public void initWithIntent(Intent intent) {

        // The intent must carry a FleetData under the key "group", or the cast fails or leaves
        // fleetData null.
        fleetData = (FleetData) intent.getSerializableExtra("group");

    }
    @Override
    public FleetData getFleetData() {

        return fleetData;
    }

    @Override
    public List<MessageContentData> getList() {
        return announcementList;
    }


}
