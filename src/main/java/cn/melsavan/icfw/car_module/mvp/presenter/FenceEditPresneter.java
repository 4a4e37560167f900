/*
 * Holds one fence being created or edited as a mutable FenceData and keeps the view in step with
 * it. init() reads an optional fenceId from the intent and either loads that fence or shows the
 * blank default. Each update, save, select and switch method changes a field and redraws the
 * detail. createFence() and updateFence() run checkInput() first, send the data wrapped in a
 * FenceInfo, and on success replace mFenceData with the returned fence. The province, city and
 * county editors walk the stored AreaData chain to tell the view which parent region and which
 * region to edit.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceAreaData.FenceAreaData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceAreaData.FenceRegionAreaData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceDispLayData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceInfo;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.FenceEditAdapter;
import cn.melsavan.icfw.domain.AreaData;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.response.CreateFenceResponse;
import cn.melsavan.icfw.domain.response.EditFenceResponse;
import cn.melsavan.icfw.domain.response.ListAreaResponse;
import cn.melsavan.icfw.domain.response.QueryFenceResponse;
import cn.melsavan.icfw.utils.EmojiUtil;

import com.melsavan.frame.di.scope.ActivityScope;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;
import com.melsavan.frame.utils.RxLifecycleUtils;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class FenceEditPresneter extends BasePresenter<CarContract.ListFenceModel, CarContract.FenceEditview> {

    @Inject
    List<FenceDispLayData> mList;

    @Inject
    FenceEditAdapter mAdapter;

    /**
     * Set only by init(); when null or empty the presenter is in create mode (see isEditMode())
     * and getFenceDetail() skips the request.
     */
    String mFenceId;
    /**
     * Starts as an empty FenceData so the update methods work before any fence is loaded;
     * getFenceDetail(), createFence(), updateFence() and saveArea() replace the whole object, so
     * references held elsewhere can go stale.
     */
    FenceData mFenceData=new FenceData();

    @Inject
    public FenceEditPresneter(CarContract.ListFenceModel model, CarContract.FenceEditview view) {
        super(model, view);
    }

    /**
     * A null intent leaves mFenceId as it was, and getFenceDetail() still runs so the view always
     * receives a detail to show.
     */
    public void init(Intent intent){
        if(intent!=null){
            mFenceId=intent.getStringExtra("fenceId");
        }

        getFenceDetail(mFenceId);
    }

    /**
     * Deletes the fence whose id came from init(); in create mode that id is null or empty and is
     * handed to the model unchanged.
     */
    public void deleteCurrentFence(){
        deleteFence(mFenceId);
    }

    /**
     * This and the other update methods only change the local copy and redraw; nothing reaches the
     * server until createFence() or updateFence() is called.
     */
    public void updateFenceName(String  fenceName){
        mFenceData.setName(fenceName);
        mRootView.showFenceDetail(mFenceData);
    }

    public void updateOverspeed(String  overspeed){
        mFenceData.setOverspeed(overspeed);
        mRootView.showFenceDetail(mFenceData);
    }

    public void updateTriggerMethod(String triggerMethod){
        mFenceData.setTriggerMethod(triggerMethod);
        mRootView.showFenceDetail(mFenceData);
    }

    public void updateTime(String startTime,String endTime){
        mFenceData.setStartTime(startTime);
        mFenceData.setEndTime(endTime);
        mRootView.showFenceDetail(mFenceData);
    }

    /**
     * convertToFenceData receives the current data and its return value replaces mFenceData; a
     * null area leaves the data alone, but the view is still redrawn.
     */
    public void saveArea(FenceAreaData fenceAreaData){
        if(mFenceData!=null && fenceAreaData!=null) {
            mFenceData = fenceAreaData.convertToFenceData(mFenceData);
        }

        mRootView.showFenceDetail(mFenceData);
    }

    /**
     * The lists are stored as given, including null; checkInput() does not reject a fence with no
     * cars or terminals.
     */
    public void saveFenceCars(List<CarData>  fenceCars,List<TerminalData> fenceTerminals){

        mFenceData.setCars(fenceCars);
        mFenceData.setTerminals(fenceTerminals);

        mRootView.showFenceDetail(mFenceData);
    }

    public String getStartTime(){
        return  mFenceData.getStartTime();
    }

    public String getEndTime(){
        return mFenceData.getEndTime();
    }

    /**
     * Takes the top of the stored area chain as the province: the grandparent if present, else the
     * parent, else the area itself when it has an id. A county, city or province selection
     * therefore all yield the same province; with no area, name and id stay empty strings. No
     * parent region is passed.
     */
    public void editProvince(){

        String name="";
        String id="";

        AreaData areaData=mFenceData.getAreaData();

        if(areaData!=null) {
            if (areaData.getParentParentAreaData() != null) {

                name = areaData.getParentParentAreaData().getName();
                id = areaData.getParentParentAreaData().getId();
            } else if (areaData.getParentAreaData() != null) {

                name = areaData.getParentAreaData().getName();
                id = areaData.getParentAreaData().getId();
            } else if (areaData.getId() != null) {

                id = areaData.getId();
                name = areaData.getName();
            }
        }

       FenceRegionAreaData  data=new FenceRegionAreaData(name,id, "province");

        mRootView.showRegionAreaData(null,data);
    }

    /**
     * Finds the province and city from however deep the stored area is. If a grandparent with a
     * non-empty id exists, the chain is county, city, province, and the parent is the city. If
     * there is only a parent, the area itself is the city. Otherwise the area is the province and
     * the city is left empty.
     */
    public void editCity(){

        AreaData areaData=mFenceData.getAreaData();

        String prvName="";
        String prvId="";

        String cityName="";
        String cityId="";

        if(areaData!=null) {

            if(areaData.getParentParentAreaData()!=null && !TextUtils.isEmpty(areaData.getParentParentAreaData().getId())){
                prvName = areaData.getParentParentAreaData().getName();
                prvId = areaData.getParentParentAreaData().getId();

                if(areaData.getParentAreaData()!=null){
                    cityId=areaData.getParentAreaData().getId();
                    cityName=areaData.getParentAreaData().getName();
                }

            }else if(areaData.getParentAreaData()!=null){
                prvName=areaData.getParentAreaData().getName();
                prvId=areaData.getParentAreaData().getId();

                if(areaData.getId()!=null){
                    cityId=areaData.getId();
                    cityName=areaData.getName();
                }
            }else{
                prvName=areaData.getName();
                prvId=areaData.getId();
            }

            FenceRegionAreaData parentRegion=new FenceRegionAreaData(prvName,prvId,"province");
            FenceRegionAreaData region=new FenceRegionAreaData(cityName,cityId,"city");

            mRootView.showRegionAreaData(parentRegion,region);
        }else{
            // No area means no province has been chosen, so the city editor is not opened and a
            // prompt is shown instead.
            mRootView.showMessage("请先输入省信息");
        }

    }


    /**
     * Needs at least a city: the parent must exist with a non-empty id. The parent then becomes
     * the "city" region and the area itself the "county" region. For a county-level area, the
     * grandparent province plays no part here.
     */
    public void editCountry(){

        AreaData areaData=mFenceData.getAreaData();

        String prvName="";
        String prvId="";

        String cityName="";
        String cityId="";

        if(areaData!=null){

            if(areaData.getParentAreaData()!=null && !TextUtils.isEmpty(areaData.getParentAreaData().getId())){
                 prvName=areaData.getParentAreaData().getName();
                prvId=areaData.getParentAreaData().getId();

                 if(areaData.getId()!=null){
                     cityId=areaData.getId();
                     cityName=areaData.getName();
                 }

                FenceRegionAreaData parentRegion=new FenceRegionAreaData(prvName,prvId,"city");
                FenceRegionAreaData region=new FenceRegionAreaData(cityName,cityId,"county");

                mRootView.showRegionAreaData(parentRegion,region);
            }else{
                // An area without a parent is only a province, so the county editor asks for a
                // city first.
                mRootView.showMessage("请先输入城市信息");
            }
        }else {
            mRootView.showMessage("请先输入省信息");
        }

    }



  /**
   * Only a non-empty id triggers a request; on success the returned fence replaces mFenceData
   * entirely before it is shown, and on error the message is shown and the current data is kept.
   */
  public void getFenceDetail(String fenceId){

      if(!TextUtils.isEmpty(fenceId)){

          mModel.getFenceDetailData(fenceId)
                  .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                  .subscribeWith(new BaseSubscriber<QueryFenceResponse>() {
                      @Override
                      public void onError(ApiException e) {
                          mRootView.showMessage(e.getMessage());
                      }

                      @Override
                      public void onNext(QueryFenceResponse response) {
                          mFenceData=response.getFence();
                          mRootView.showFenceDetail(mFenceData);
                      }
                  });
      }else {
          mRootView.showFenceDetail(mFenceData);
      }
  }

  /**
   * Edit mode depends only on the id read by init(), not on whether a fence was loaded, so a
   * failed load still counts as editing.
   */
  public boolean isEditMode(){
        return !TextUtils.isEmpty(mFenceId);
    }

    public void deleteFence(String fenceId){
        mModel.deleteFence(fenceId)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribeWith(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // The view receives the deleted id; mFenceData is not cleared here.
                        mRootView.deleteFenceScuess(fenceId);
                    }
                });
    }

/**
 * Validation runs before anything is sent. The FenceInfo is built from mFenceData as it stands at
 * the call, and on success the returned fence replaces the local one before saveFenceScuess is
 * called.
 */
public void createFence(){
        if(!checkInput()) return;
       mModel.createFence(new FenceInfo(mFenceData))
               .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
               .subscribeWith(new BaseSubscriber<CreateFenceResponse>() {
                   @Override
                   public void onError(ApiException e) {
                       mRootView.showMessage(e.getMessage());
                   }

                   @Override
                   public void onNext(CreateFenceResponse response) {
                       mFenceData=response.getFence();
                       mRootView.saveFenceScuess(mFenceData);
                   }
               });
    }

/**
 * Follows the same path as createFence() but through the model's update call; the returned fence
 * replaces mFenceData before the view is told.
 */
public void updateFence(){
        if(!checkInput()) return;
        mModel.updateFence(new FenceInfo(mFenceData))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribeWith(new BaseSubscriber<EditFenceResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(EditFenceResponse response) {
                        mFenceData=response.getFence();
                        mRootView.saveFenceScuess(mFenceData);
                    }
                });
}

    /**
     * Types 0 and 1 give the view a clone carrying the new type, so the map area can be drawn
     * while mFenceData stays unchanged until something is saved back, such as through saveArea().
     * Type 2 is set on mFenceData directly and redrawn, and any other value does nothing.
     */
    public void selectFenceType(int type){
        FenceData fenceData;
        switch (type){
            case 0:
            case 1:
                fenceData=mFenceData.clone();
                fenceData.setType(String.valueOf(type));
                mRootView.showMapArea(fenceData);
                break;
            case 2:
                mFenceData.setType(String.valueOf(type));
                mRootView.showFenceDetail(mFenceData);
                break;
        }
    }

    public void setFenceSwitch(String isOn){
        mFenceData.setIsEnabled(isOn);
        mRootView.showFenceDetail(mFenceData);
    }

    /**
     * Checks run in order and stop at the first failure, showing that check's message. The order
     * is: name present, no emoji, at most 32 characters, type, trigger method, both times, then an
     * area id for region fences. For example, a 33-character name fails the length check and the
     * type is never examined. Messages are read from the application context, so no view context
     * is needed.
     */
    private boolean checkInput(){
        Context c= ProjectionApplication.getInstance().getApplicationContext();

        if(TextUtils.isEmpty(mFenceData.getName())) {
            mRootView.showMessage(c.getString(R.string.fence_name_null_warning));
            return false;
        }

        if(EmojiUtil.containsEmoji(mFenceData.getName())){
            mRootView.showMessage(c.getString(R.string.Expression_contained_warning));
            return false;
        }

        if(mFenceData.getName().length()>32){
            mRootView.showMessage(c.getString(R.string.Expression_32_warning));
            return false;
        }

        if(TextUtils.isEmpty(mFenceData.getType())) {
            mRootView.showMessage(c.getString(R.string.monitor_area_null_warning));
            return false;
        }

        if(TextUtils.isEmpty(mFenceData.getTriggerMethod())) {
            mRootView.showMessage(c.getString(R.string.trigger_mode_null_warning));
            return false;
        }

        if(mFenceData.getTerminals()!=null) {
            mFenceData.getTerminals().size();
        }

        if(mFenceData.getCars()!=null) {
            mFenceData.getCars().size();
        }


        if(TextUtils.isEmpty(mFenceData.getStartTime()) || TextUtils.isEmpty(mFenceData.getEndTime()) ) {
            mRootView.showMessage(c.getString(R.string.time_setting_null_warning));
            return false;
        }

        // type "2" is a region fence and needs a selected area
        if(mFenceData!=null  && mFenceData.getType().equals("2")){
            if(mFenceData.getAreaData()==null || TextUtils.isEmpty(mFenceData.getAreaData().getId())){
                mRootView.showMessage(c.getString(R.string.province_null_warning));
                return false;
            }
        }

        return true;
    }


    public FenceData getFenceData(){
        return mFenceData;
    }


    /**
     * Loads the child areas of parentId. The loading indicator is shown on subscribe and hidden in
     * doFinally, so it goes away after success, error or disposal alike.
     */
    public void queryCityList(String parentId){

       mModel.getListArea(parentId)
               .doOnSubscribe(disposable -> mRootView.showLoading())
               .doFinally(() -> mRootView.hideLoading())
               .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
               .subscribe(new BaseSubscriber<ListAreaResponse>() {
                   @Override
                   public void onError(ApiException e) {
                       mRootView.showMessage(e.getMessage());
                   }

                   @Override
                   public void onNext(ListAreaResponse response) {
                       mRootView.showAreaList(response.getAreaDatas());
                   }
               });
    }

}
