/*
 * Presenter for a screen that creates or edits one fence, held in mFenceData. The constructor
 * reads the fence id, category and fleet id from the launching Intent. init then either loads an
 * existing fence through the repository or starts a new FenceData. Each save* method changes one
 * field and calls updateToView, which rebuilds the row list with FenceDispLayDataBuilder and
 * pushes it to the view. The builder is given fenceDataListenter, whose methods open the matching
 * editor with the current value preselected. saveFenceData validates with checkInput, then creates
 * or edits through the repository, and view calls are guarded by isAttach.
 */
package cn.melsavan.icfw.car.carFence.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.base.impl.BasePresenterImpl;
import cn.melsavan.icfw.car.carFence.Contract.FenceContract;
import cn.melsavan.icfw.car.carFence.dataSource.CarFenceRepository;
import cn.melsavan.icfw.car.carFence.dataSource.Utils.RegionAreaDataUtil;
import cn.melsavan.icfw.car.carFence.dataSource.entity.FenceAreaData.FenceAreaData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceAreaData.FenceRegionAreaData;
import cn.melsavan.icfw.car.carFence.dataSource.entity.FenceCommonDataDefine;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceDispLayDataBuilder;
import cn.melsavan.icfw.domain.AreaData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceInfo;
import cn.melsavan.icfw.domain.response.DeleteFenceResponse;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;
import cn.melsavan.icfw.utils.EmojiUtil;

import java.util.ArrayList;
import java.util.List;

public class FenceEditPresenter extends BasePresenterImpl<FenceContract.IFenceEditView> implements FenceContract.IFenceEditPresenter {

    /**
     * Repository behind every network call here: get, create, edit and delete.
     */
    private CarFenceRepository mFenceRespoitory;
    /**
     * A non-empty id puts the presenter in edit mode through isEditMode. saveFenceData only tests
     * for null, so an empty string goes to updateFence while isEditMode reports false.
     */
    private String mFenceId;
    /**
     * The fence being edited. It stays null until init (create mode) or a successful getFence
     * (edit mode), and the server's copy replaces it after a successful save.
     */
    private FenceData mFenceData;
    /**
     * Read from the Intent only in create mode; init copies it and mFleetId onto the new
     * FenceData.
     */
    private String mFenceCategory;
    private String mFleetId;

    /**
     * Passed to the display builder. Each method asks the view to open the editor for one row,
     * taking the current value from mFenceData.
     */
    private FenceDispLayDataBuilder.FencDisplayDataCallBackInterface fenceDataListenter = new FenceDispLayDataBuilder.FencDisplayDataCallBackInterface() {
        @Override
        public void showFenceArea() {
            // The view receives this list and an index into it. The index is a position in this
            // list, found by comparing the stored type with each entry's ordinal, so the order
            // here decides which index means which type.
            List<FenceCommonDataDefine.FenceAreaDataType> areaDataTypes = new ArrayList<FenceCommonDataDefine.FenceAreaDataType>() {{
                add(FenceCommonDataDefine.FenceAreaDataType.FenceRectType);
                add(FenceCommonDataDefine.FenceAreaDataType.FenceCircleType);
                add(FenceCommonDataDefine.FenceAreaDataType.FenceRegionType);
            }};

            if (mFenceData!=null){
                try {
                    // The area type is stored as the decimal string of an enum ordinal, as
                    // selectAreaType writes it. An empty or null string throws
                    // NumberFormatException and lands in the catch with no preselection (-1).
                    int selectId = Integer.valueOf(mFenceData.getType());
                    // Polygon fences get an error instead of an editor. For any other stored value
                    // that matches no list entry, the loop leaves commutaionId at -1.
                    if (selectId == FenceCommonDataDefine.FenceAreaDataType.FencePolygonType.ordinal() && isAttach()){
                        getView().showErrorMessage(-1,"多边形围栏在APP端禁止编辑");
                    }else {

                        int commutaionId = -1;
                        // Example: if getType() holds the ordinal of FenceRegionType, the match is
                        // at position 2, so commutaionId becomes 2.
                        for (int i = 0; i < areaDataTypes.size(); i++) {
                            if (selectId == areaDataTypes.get(i).ordinal()){
                                commutaionId = i;
                                break;
                            }
                        }

                        if (isAttach())
                        getView().showAreaEditUI(areaDataTypes, commutaionId);}
                }catch (NumberFormatException e){
                    if (isAttach())
                    getView().showAreaEditUI(areaDataTypes, -1);
                }
            }else {
                if (isAttach())
                getView().showAreaEditUI(areaDataTypes, -1);
            }

        }

        @Override
        public void showFenceType() {
            // Trigger choices offered to the view, preselected by position in this list in the
            // same way as the area types.
            List<FenceCommonDataDefine.FenceTraggerType> items = new ArrayList<FenceCommonDataDefine.FenceTraggerType>() {{
                add(FenceCommonDataDefine.FenceTraggerType.FenceIn);
                add(FenceCommonDataDefine.FenceTraggerType.FenceOut);
                add(FenceCommonDataDefine.FenceTraggerType.FenceInOrOut);
            }};

            if (mFenceData!=null){
                try {
                    // saveFenceType stores the trigger as the ordinal string, so a value written
                    // there parses back here to the same list position.
                    int selectId = Integer.valueOf(mFenceData.getTriggerMethod());
                    int commutaionId = -1;
                    for (int i = 0; i < items.size(); i++) {
                        if (selectId == items.get(i).ordinal()){
                            commutaionId = i;
                            break;
                        }
                    }

                    if (isAttach())
                    getView().showFenceType(items,commutaionId);
                }catch (NumberFormatException e){
                    if (isAttach())
                    getView().showFenceType(items, -1);
                }

            }else {
                if (isAttach())
                getView().showFenceType(items, -1);
            }

        }

        @Override
        public void showEditName() {
            // A new fence with no data yet opens the name editor with an empty string.
            if (mFenceData!=null){
                if (isAttach())
                getView().showEditFenceName(mFenceData.getName());
            }else {
                if (isAttach())
                getView().showEditFenceName("");
            }
        }

        @Override
        public void showEditSwitch(String isOpen){
            // Stores the given string unchanged and redraws. mFenceData must be non-null here,
            // because it is dereferenced without a check.
            mFenceData.setIsEnabled(isOpen);
            updateToView();
        }

        @Override
        public void showEditCars() {
            // Hands the whole FenceData, which may be null, to the car picker.
            if (isAttach())
            getView().showFenceCarsUI(mFenceData);
        }

        @Override
        public void showFenceTime() {
            if (mFenceData!=null) {
                // Shows the stored start and end time, or empty strings when there is no data yet.
                getView().showEditTime(mFenceData.getStartTime(), mFenceData.getEndTime());
            }else {
                getView().showEditTime("", "");
            }
        }

        @Override
        public void showFenceOverSpeed() {
            if (mFenceData!=null){
                getView().showEditOverSpeed(mFenceData.getOverspeed());
            }else {
                getView().showEditOverSpeed("");
            }
        }

        @Override
        public void showEditProvince() {
            // The three region levels share showRegionAreaView. The keys "province", "city" and
            // "county" select its branch and are also passed on as the level of the region data
            // sent to the view.
            showRegionAreaView("province");
        }

        @Override
        public void showEditCity() {
            showRegionAreaView("city");
        }

        @Override
        public void showEditCountry() {
            showRegionAreaView("county");
        }

        @Override
        public void deleteFence() {
            // The dialog is opened for the fence loaded at construction, mFenceId.
            if (getView() != null)
            getView().showDeleteFenceDialog(mFenceId);
        }
    };


    /**
     * Created once in the constructor. updateToView rebinds it to the current mFenceData before
     * each rebuild.
     */
    private  FenceDispLayDataBuilder displayBuider;

    /**
     * attachView runs first so the isAttach checks below and in init already see the view.
     * Category and fleet id are read only when the Intent carries no fence id.
     */
    public FenceEditPresenter(CarFenceRepository fenceResource, FenceContract.IFenceEditView view, Intent intent) {
        mFenceRespoitory = fenceResource;
        attachView(view);
        if (intent != null){
            mFenceId  = intent.getStringExtra("fenceId");
            if (!isEditMode()){
                mFenceCategory = intent.getStringExtra("category");
                mFleetId = intent.getStringExtra("fleetId");
            }

        }

        // mFenceData is still null at this point. updateToView supplies the real data later
        // through updateData.
        displayBuider = new FenceDispLayDataBuilder(mFenceData,fenceDataListenter);
        if (isAttach())
        getView().setPresenter("", this);
    }

    @Override
    public void init() {
        // Edit mode loads asynchronously, and getFence sets the title once the data arrives.
        // Create mode builds and renders a blank fence immediately with the add-fence title.
        if (isAttach()){
            if (isEditMode()){
                getFence(mFenceId);
                getView().showEditBtn(true);
            }else {
                mFenceData = new FenceData();
                mFenceData.setCategory(mFenceCategory);
                mFenceData.setFleetId(mFleetId);
                getView().showEditBtn(true);
                updateToView();
                Context context = ProjectionApplication.getInstance().getApplicationContext();
                getView().showTitle(context.getString(R.string.addFence));
            }
        }
    }


    @Override
    public void deleteFence(String fenceId){
        // The request is sent for mFenceId. The loading dialog opens in onDataGetPre and closes in
        // onDataGetfinished.
        mFenceRespoitory.deleteFence(mFenceId, new BaseDataSource.LoadDataCallback<DeleteFenceResponse>() {
            @Override
            public void onDataGetPre() {showLoadingDialog();
            }

            @Override
            public void onDataGetSuccess(DeleteFenceResponse response) {

                // Only a result code of "100" reports success to the view. Any other code, or a
                // null response, ends without a view call apart from closing the dialog.
                if (response!=null && response.getResultCode().equals("100") && isAttach()){
                    getView().deleteFenceScuess(mFenceId);
                }
            }

            @Override
            public void onDataGetfailed(String message) {
                // Any failure shows the same fixed text; the message passed in is not shown.
                showErrorMessage(-1, "服务连接超时");
            }

            @Override
            public void onDataGetfinished() {
            cancleLoadingDialog();
            }
        });
    }

    @Override
    public void saveFenceData() {
        // checkInput shows its own error when it fails, so nothing else is shown here. A null
        // mFenceId creates the fence; any other value updates it.
        if (checkInput()){
            if (mFenceId == null){
                createFence();
            }else {
                updateFence();
            }
        }

    }

    @Override
    public void getFence(String id) {
        mFenceRespoitory.getFence(id, new BaseDataSource.LoadDataCallback<FenceData>() {
            @Override
            public void onDataGetPre() {
                showLoadingDialog();
            }

            @Override
            public void onDataGetSuccess(FenceData fenceData) {
                // The loaded fence replaces the local copy even if the view has detached; only the
                // title update needs the view.
                mFenceData = fenceData;
                updateToView();
                if (isAttach())
                getView().showTitle(mFenceData.getName());
            }

            @Override
            public void onDataGetfailed(String message) {
            // Failure reports an error and closes the loading dialog, and onDataGetfinished closes it as well.
            showErrorMessage(-1, "服务错误");
            cancleLoadingDialog();
            }

            @Override
            public void onDataGetfinished() {
            cancleLoadingDialog();
            }
        });
    }

    @Override
    public void saveFenceTime(String startTime, String endTime) {
        // Like the other save* setters, this ignores calls made before mFenceData exists, then
        // redraws.
        if (mFenceData!=null){
            mFenceData.setStartTime(startTime);
            mFenceData.setEndTime(endTime);
            updateToView();
        }
    }

    @Override
    public void saveName(String name) {
        if (mFenceData!=null) {
            mFenceData.setName(name);
            updateToView();
        }

    }

    @Override
    public void saveFenceType(FenceCommonDataDefine.FenceTraggerType type) {
        if (mFenceData!=null) {
            // Stored as the ordinal string that showFenceType parses back.
            mFenceData.setTriggerMethod(String.valueOf(type.ordinal()));
            updateToView();
        }
    }

    @Override
    public void saveFenceCars(List<String> datas) {
        if (mFenceData!=null) {
            mFenceData.setCarIds(datas);
            updateToView();
        }
    }

    @Override
    public void saveOverSpeed(String speed) {
        if (mFenceData!=null) {
            mFenceData.setOverspeed(speed);
            updateToView();
        }
    }

    @Override
    public void saveArea(FenceAreaData areaData) {
        if (mFenceData!=null && areaData!=null){
            // The FenceData returned by convertToFenceData replaces mFenceData, so the area fields
            // come from that result.
            mFenceData = areaData.convertToFenceData(mFenceData);
            updateToView();
        }
    }

    @Override
    public void saveFenceSwitch(Boolean isOpned) {
        if (mFenceData!=null){
            // true maps to "1" and false to "0". isOpned must be non-null, because unboxing a null
            // Boolean throws NullPointerException.
            String isEnableString="0";
            if(isOpned) {
                isEnableString="1";
            }
            mFenceData.setIsEnabled(isEnableString);

        }
        // The redraw runs even when mFenceData is null.
        updateToView();
    }

    @Override
    public boolean isEditMode() {

        // null and "" both mean create mode.
        if (TextUtils.isEmpty(mFenceId)){
            return false;
        }else {
            return true;
        }
    }

    @Override
    public void selectAreaType(FenceCommonDataDefine.FenceAreaDataType type) {
        switch (type){
            // Rectangle and circle open the map editor on a clone carrying the new type.
            // mFenceData keeps its old type until saveArea stores the result. mFenceData must be
            // non-null here.
            case FenceRectType:
            case FenceCircleType:
                if (isAttach()){
                    FenceData tmpFenceData = mFenceData.clone();
                    tmpFenceData.setType(String.valueOf(type.ordinal()));
                    getView().showEditMapArea(tmpFenceData);
                }
                break;
            // All other area types are stored directly and the list is redrawn.
            default:
                mFenceData.setType(String.valueOf(type.ordinal()));
                updateToView();
                break;
        }

    }

    private void updateToView(){
        // Both chains add the same rows in the same sequence; only edit mode adds the delete
        // button.
        if (isEditMode()){
            displayBuider.updateData(mFenceData).init().addFenceName().addFenceArea()
                    .addFenceCar()
                    .addFenceOverSpeed()
                    .addFenceTime()
                    .addFenceType()
                    .addFenceSwitch()
                    .addDeleteBtn();
        }else {
            displayBuider.updateData(mFenceData).init().addFenceName().addFenceArea()
                    .addFenceCar()
                    .addFenceOverSpeed()
                    .addFenceTime()
                    .addFenceType()
                    .addFenceSwitch();
        }
        // result() is taken after the chain above has run, so the view gets the rows for the data
        // just bound.
        if (isAttach())
        getView().updateFence(displayBuider.result());
    }


    /**
     * Checks run in a fixed order, and the first failing one shows its warning and returns false,
     * so only one message appears per save. Example: a 33-character name without emoji passes the
     * empty and emoji checks and fails the length check.
     */
    private boolean checkInput(){
        boolean isInputValid = false;
        if (mFenceData == null) {
            return false;
        }
        Context context = ProjectionApplication.getInstance().getApplicationContext();
        if(TextUtils.isEmpty(mFenceData.getName())){
            showErrorMessage(-1, context.getString(R.string.fence_name_null_warning));
        }else if(EmojiUtil.containsEmoji(mFenceData.getName())){
            showErrorMessage(-1, context.getString(R.string.Expression_contained_warning));
        }else if(mFenceData.getName().length()>32){
            showErrorMessage(-1, context.getString(R.string.Expression_32_warning));
        }else if(TextUtils.isEmpty(mFenceData.getType())){
            showErrorMessage(-1, context.getString(R.string.monitor_area_null_warning));
        }else if(TextUtils.isEmpty(mFenceData.getTriggerMethod())) {
            showErrorMessage(-1, context.getString(R.string.trigger_mode_null_warning));
        }else if(mFenceData.getCarIds() == null || mFenceData.getCarIds().size() == 0){
            showErrorMessage(-1,context.getString(R.string.monitor_car_null_warning));
        }else if(TextUtils.isEmpty(mFenceData.getStartTime()) || TextUtils.isEmpty(mFenceData.getEndTime())){
            showErrorMessage(-1,context.getString(R.string.time_setting_null_warning));
        }else if(mFenceData != null && mFenceData.getType().equals("2") && (mFenceData.getAreaData() == null || TextUtils.isEmpty(mFenceData.getAreaData().getId()))) {
            showErrorMessage(-1, context.getString(R.string.province_null_warning));
        }else {
            isInputValid = true;
        }

        return isInputValid;
    }

    private void createFence(){
        // The fence is sent wrapped in a FenceInfo. The server's copy is stored and reported only
        // while the view is attached.
        mFenceRespoitory.createFence(new FenceInfo(mFenceData), new BaseDataSource.LoadDataCallback<FenceData>() {
            @Override
            public void onDataGetPre() {
                showLoadingDialog();
            }

            @Override
            public void onDataGetSuccess(FenceData fenceData) {
                if (isAttach()){
                    mFenceData = fenceData;
                    getView().saveFenceScuess(mFenceData);
                }
            }

            @Override
            public void onDataGetfailed(String message) {
                // Failures show a fixed text. onDataGetfinished still closes the loading dialog.
                showErrorMessage(-1, "服务错误");
            }

            @Override
            public void onDataGetfinished() {
            cancleLoadingDialog();
            }
        });
    }

    private void updateFence() {
        // Same flow as createFence, but through editFence for an existing fence.
        mFenceRespoitory.editFence(new FenceInfo(mFenceData), new BaseDataSource.LoadDataCallback<FenceData>() {
            @Override
            public void onDataGetPre() {
                showLoadingDialog();
            }

            @Override
            public void onDataGetSuccess(FenceData fenceData) {
                if (isAttach()){
                    mFenceData = fenceData;
                    getView().saveFenceScuess(mFenceData);
                }
            }

            @Override
            public void onDataGetfailed(String message) {
            showErrorMessage(-1, "服务错误");
            }

            @Override
            public void onDataGetfinished() {
            cancleLoadingDialog();
            }
        });
    }

    /**
     * Builds the current and parent selections for one region level from the stored AreaData,
     * which may be a province, city or county with up to two ancestors. mFenceData must be
     * non-null.
     */
    private void showRegionAreaView(String type) {
        String currentId = "";
        String parentId = "";
        String currentName = "";
        String parentName = "";

        AreaData data = mFenceData.getAreaData();

        switch (type) {
            case "province":
                if (data != null) {
                    // The province is the topmost known level: the grandparent, else the parent,
                    // else the data itself. Example: a county with city and province ancestors
                    // yields the grandparent.
                    if (data.getParentParentAreaData() != null) {
                        currentName = data.getParentParentAreaData().getName();
                        currentId = data.getParentParentAreaData().getId();
                    } else if (data.getParentAreaData() != null) {
                        currentName = data.getParentAreaData().getName();
                        currentId = data.getParentAreaData().getId();
                    } else if (data.getId() != null) {
                        currentId = data.getId();
                        currentName = data.getName();
                    }
                }

                FenceRegionAreaData currentData = new FenceRegionAreaData(currentName, currentId, type);
                // A province has no parent level, so the view gets null as the parent.
                FenceRegionAreaData parentData = null;

                if (isAttach())
                getView().showRegionAreaData(parentData, currentData);
                break;
            case "city":
                if (data != null) {
                    // A grandparent with an id means data is a county, so the city is its parent.
                    // Otherwise data is taken as the city itself, under its province parent.
                    // Without a parent, data is the province and no city is chosen yet.
                    if (data.getParentParentAreaData() != null &&
                            !TextUtils.isEmpty(data.getParentParentAreaData().getId())) {
                        parentName = data.getParentParentAreaData().getName();
                        parentId = data.getParentParentAreaData().getId();

                        if (data.getParentAreaData() != null) {
                            currentId = data.getParentAreaData().getId();
                            currentName = data.getParentAreaData().getName();
                        }
                    } else if (data.getParentAreaData() != null) {
                        parentName = data.getParentAreaData().getName();
                        parentId = data.getParentAreaData().getId();
                        if (data.getId() != null) {
                            currentId = data.getId();
                            currentName = data.getName();
                        }
                    } else {
                        parentName = data.getName();
                        parentId = data.getId();
                    }

                    currentData = new FenceRegionAreaData(currentName, currentId, type);
                    parentData = new FenceRegionAreaData(parentName, parentId, "province");
                    if (isAttach())
                    getView().showRegionAreaData(parentData, currentData);
                }else {

                    // Picking a city without any stored region shows a fixed prompt instead.
                    if (isAttach())
                    showErrorMessage(-1, "请先输入省信息");
                }
                break;
            case "county":
                if (data != null) {
                    // A county can be picked only when data has a parent with an id, so a city is
                    // chosen. With a grandparent, or under a municipality (which is its own city),
                    // data is the county under its city parent; otherwise data is the city. Without
                    // one, the user is asked for the city first.
                    if (data.getParentAreaData() != null && !TextUtils.isEmpty(data.getParentAreaData().getId())) {
                        // && binds tighter than ||, so this is true when there is a grandparent
                        // with an id, or when the parent's name is a municipality.
                        boolean isCounty = data.getParentParentAreaData() != null &&
                                !TextUtils.isEmpty(data.getParentParentAreaData().getId())
                                || RegionAreaDataUtil.isMunicipalities(data.getParentAreaData().getName());
                        // When data is itself the city, currentId and currentName stay empty, so
                        // no county is preselected.
                        AreaData cityData = isCounty ? data.getParentAreaData() : data;
                        parentName = cityData.getName();
                        parentId = cityData.getId();

                        if (isCounty && data.getId() != null) {
                            currentId = data.getId();
                            currentName = data.getName();
                        }

                        currentData = new FenceRegionAreaData(currentName, currentId, type);
                        parentData = new FenceRegionAreaData(parentName, parentId, "city");
                        if (isAttach())
                        getView().showRegionAreaData(parentData, currentData);
                    } else {

                        if (isAttach())
                        showErrorMessage(-1, "请先输入城市信息");
                    }
                }else {

                    if (isAttach())
                    showErrorMessage(-1, "请先输入省信息");
                }
                break;

        }
    }

    /**
     * This and the two helpers below check isAttach, so repository callbacks arriving after the
     * view detaches make no view calls.
     */
    void showLoadingDialog(){
        if (isAttach())
        getView().showLoadingDialog();
    }

    void cancleLoadingDialog(){
        if (isAttach())
        getView().cancelLoadingDialog();
    }

    void showErrorMessage(int resultCode, String errorMessage){
        if (isAttach())
        getView().showErrorMessage(resultCode, errorMessage);
    }


}
