/*
 * A fence create-and-edit screen that serves as the view half of a presenter pair. onCreate
 * attaches an empty list adapter and grabs the title view, then loadData builds the presenter,
 * which hands itself back through setPresenter before init is called. The presenter drives the
 * screen through the show callbacks, which open dialogs or child activities, and the user's
 * choices flow back through the presenter's save methods. Child results return through
 * onActivityResult, dispatched on resultCode rather than requestCode. After a successful save or
 * delete, the screen returns an intent with a "from" tag and the fence id under result code
 * Common.FENCE_EDIT_ACTIVITY, then finishes.
 */
package cn.melsavan.icfw.activity.car.carFence;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.activity.BaseActivity;
import cn.melsavan.icfw.activity.CityListActivity;
import cn.melsavan.icfw.activity.MultiCarSelectedActivity;
import cn.melsavan.icfw.adapter.car.carFence.FenceEditAdapter;
import cn.melsavan.icfw.base.BasePresenter;
import cn.melsavan.icfw.car.carFence.Contract.FenceContract;
import cn.melsavan.icfw.car.carFence.dataSource.CarFenceRepository;
import cn.melsavan.icfw.car.carFence.dataSource.entity.FenceAreaData.FenceAreaData;
import cn.melsavan.icfw.car.carFence.dataSource.entity.FenceAreaData.FenceRegionAreaData;
import cn.melsavan.icfw.car.carFence.dataSource.entity.FenceCommonDataDefine;
import cn.melsavan.icfw.car.carFence.dataSource.entity.FenceDispLayData;
import cn.melsavan.icfw.car.carFence.presenter.FenceEditPresenter;
import cn.melsavan.icfw.car.carFence.view.TimePopUpWindow;
import cn.melsavan.icfw.dialog.CommonTextAlertDialog;
import cn.melsavan.icfw.dialog.EditDialogInputTypeDialog;
import cn.melsavan.icfw.dialog.SingleCheckDialog;
import cn.melsavan.icfw.domain.FenceInfo;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import utils.LogUtils;

public class FenceEditActivity extends BaseActivity implements FenceContract.IFenceEditView {

    /**
     * Built lazily by getAdapter; updateFence uses the field directly, so it depends on onCreate
     * having called getAdapter first.
     */
    FenceEditAdapter mAdapter;
    /**
     * Set only from setPresenter; nearly every callback dereferences it without a null check, so
     * it must be assigned before init runs.
     */
    FenceContract.IFenceEditPresenter mEditFencePresenter;
    TextView titleView;
    /**
     * Created on the first showEditTime and reused afterwards, so the popup keeps its first
     * callback; released in onDestroy.
     */
    TimePopUpWindow timePopUpWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_fence);
        ListView mEditFencelistView = $(R.id.editFenceListView);

        // The adapter is attached before loadData so that updateFence calls made during presenter
        // init find mAdapter non-null.
        mEditFencelistView.setAdapter(getAdapter());
        setLeftBack();
        // Looked up before loadData because init may call showTitle straight away.
        titleView = $(R.id.tv_title);
        loadData();
    }

    void loadData() {
        CarFenceRepository dataSource = CarFenceRepository.getInstance();
        // the presenter registers itself through setPresenter
        new FenceEditPresenter(dataSource, this, getIntent());
        // Called only after construction, because mEditFencePresenter is not assigned until the
        // constructor reaches setPresenter; calling init any earlier would throw a
        // NullPointerException.
        mEditFencePresenter.init();
    }

    FenceEditAdapter getAdapter() {
        if (mAdapter == null)
            mAdapter = new FenceEditAdapter(new ArrayList(0));

        return mAdapter;
    }

    @Override
    public void setPresenter(String tag, BasePresenter presenter) {

        // The cast throws ClassCastException if a presenter of any other type registers here.
        mEditFencePresenter = (FenceContract.IFenceEditPresenter) presenter;
    }

    @Override
    public void showLoadingDialog() {
        // The dialog is created once and then reused; it is not cancelable, so the back key cannot
        // hide it while a request is running.
        if (mProgDialog == null) {
            mProgDialog = new ProgressDialog(mContext);
            mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
            mProgDialog.setCancelable(false);
        }
        mProgDialog.show();
    }

    @Override
    public void cancelLoadingDialog() {
        // Does nothing if showLoadingDialog was never called.
        if (mProgDialog != null)
            mProgDialog.cancel();
    }

    @Override
    public void deleteFenceScuess(String id) {

        // The caller tells a deletion apart from a save by "from" being "delete" rather than
        // "create" or "edit".
        Intent intent = new Intent().putExtra("from", "delete").putExtra("id", id);
        setResult(Common.FENCE_EDIT_ACTIVITY, intent);
        LogUtils.e(TAG, "deleteFenceScuess id = " + id);
        finish();
    }

    @Override
    public void showErrorMessage(int code, String message) {
        // Code -1 is shown as a toast, with a fixed default text when the message is empty; every
        // other code goes through ErrorPrompt.
        if (code == -1) {
            if (TextUtils.isEmpty(message))
                message = "数据加载失败";
            ToastUtil.showToast(mContext, message);
        } else {
            ErrorPrompt.showMessage(message);
        }

    }

    @Override
    public void saveFenceScuess(FenceData data) {
        // The tag is "create" unless the presenter is in edit mode; the id and name go along so
        // the caller can update its own list.
        String type = "create";
        if (mEditFencePresenter.isEditMode()) {
            type = "edit";
        }
        // 保存成功
        Intent intent = new Intent().putExtra("from", type).putExtra("id", data.getId()).putExtra("name", data.getName());
        setResult(Common.FENCE_EDIT_ACTIVITY, intent);
        finish();
    }

    @Override
    public void showAreaEditUI(final List<FenceCommonDataDefine.FenceAreaDataType> items, int selectItem) {
        SingleCheckDialog singleCheckDialog = new SingleCheckDialog();
        singleCheckDialog.setTitle(getString(R.string.monitorArea));
        List<String> itemNameStrings = new ArrayList<>();
        // Names are added in the same order as items, so the dialog index maps straight onto
        // items; for example, which = 2 selects items.get(2).
        for (FenceCommonDataDefine.FenceAreaDataType type : items) {
            itemNameStrings.add(type.getName());
        }
        singleCheckDialog.setItems(itemNameStrings.toArray(new String[itemNameStrings.size()]));
        singleCheckDialog.setChecked(selectItem);
        singleCheckDialog.setCheckedListener(new SingleCheckDialog.CheckedListener() {
            @Override
            public void onSelect(int which) {
                //which 可能居然为-1
                if (which < 0)
                    which = 0;
                // Because a -1 is clamped to 0, a missing selection picks the first area type
                // instead of throwing IndexOutOfBoundsException.
                mEditFencePresenter.selectAreaType(items.get(which));
            }
        });
        singleCheckDialog.show(getSupportFragmentManager(), "singleCheckDialog");

    }

    @Override
    public void showFenceCarsUI(FenceData data) {
        Intent intent = new Intent(mContext, MultiCarSelectedActivity.class);
        // With null data no picker opens. In edit mode the picker gets the category, the fleet id
        // only when the category is "1", and the current car ids. When creating, it gets the
        // category alone.
        if (data != null) {
            String category = data.getCategory();
            ArrayList<String> carIds = (ArrayList<String>) data.getCarIds();
            String fleetId = data.getFleetId();
            if (mEditFencePresenter.isEditMode()) {
                intent.putExtra("category", category);
                if (null != category && category.equals("1")) {
                    intent.putExtra("fleetId", fleetId);
                }
                intent.putStringArrayListExtra("carids", carIds);
            } else {
                intent.putExtra("category", category);
            }
            // Request code 502 is shared with the map and city pickers; onActivityResult tells
            // them apart by resultCode.
            startActivityForResult(intent, 502);
        }

    }


    @Override
    public void showTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void showEditFenceName(String title) {
        EditDialogInputTypeDialog editDialog = new EditDialogInputTypeDialog();
        editDialog.setDisplay(getString(R.string.fenceName), title);
        editDialog.setEditInputListener(new EditDialogInputTypeDialog.EditInputListener() {
            @Override
            public void onInputComplete(String content) {
                // The entered name goes to the presenter as typed, without any check here.
                mEditFencePresenter.saveName(content);
            }
        });
        editDialog.setInputType(InputType.TYPE_CLASS_TEXT);
        editDialog.show(getSupportFragmentManager(), "fencename");
    }

    @Override
    public void showFenceType(final List<FenceCommonDataDefine.FenceTraggerType> items, int selectItem) {
        SingleCheckDialog singleCheckDialog = new SingleCheckDialog();
        singleCheckDialog.setTitle(getString(R.string.triggerMode));
        // Labels come from a string-array resource, not from items, so the array's order must
        // match items for which to select the intended trigger type.
        singleCheckDialog.setItems(getResources().getStringArray(R.array.FENCE_MONITOR_TYPE_STRINGS));
        // -1 means nothing is preselected.
        if (selectItem != -1) {
            singleCheckDialog.setChecked(selectItem);
        }
        singleCheckDialog.setCheckedListener(new SingleCheckDialog.CheckedListener() {
            @Override
            public void onSelect(int which) {
                // Unlike the area dialog, a negative index here saves nothing.
                if (which < 0)
                    return;
                mEditFencePresenter.saveFenceType(items.get(which));
            }
        });
        singleCheckDialog.show(getSupportFragmentManager(), "singleCheckDialog");
    }

    @Override
    public void showEditOverSpeed(String speed) {

        EditDialogInputTypeDialog editDialog = new EditDialogInputTypeDialog();
        editDialog.setDisplay(getString(R.string.overspeedLimit), speed);
        editDialog.setEditInputListener(new EditDialogInputTypeDialog.EditInputListener() {
            @Override
            public void onInputComplete(String speed) {

                // An empty entry is passed on unchanged. A non-empty entry must parse as a double:
                // "60" or "60.5" is saved, while "abc" only shows a toast and nothing is saved.
                if (TextUtils.isEmpty(speed)) {
                    mEditFencePresenter.saveOverSpeed(speed);

                } else {
                    try {
                        Double.valueOf(speed);
                        mEditFencePresenter.saveOverSpeed(speed);
                    } catch (NumberFormatException e) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.overspeed_mode_numformat_error));
                    }
                }
            }
        });
        editDialog.setInputType(InputType.TYPE_CLASS_NUMBER);
        editDialog.show(getSupportFragmentManager(), "nicknameDialog");

    }

    @Override
    public void showEditTime(String startTime, String endTime) {

        if (null == timePopUpWindow)
            timePopUpWindow = new TimePopUpWindow((BaseActivity) mContext, new TimePopUpWindow.TimePopWindowCallBack() {
                @Override
                public void saveTime(String startTime, String endTime) {
                    mEditFencePresenter.saveFenceTime(startTime, endTime);
                }
            });
        timePopUpWindow.showDatetimePopWindow(this, startTime, endTime);
    }

    @Override
    public void updateFence(List<FenceDispLayData> fenceList) {

        // A null list is ignored, so the rows already shown stay on screen.
        if (fenceList != null) {
            mAdapter.updateData(fenceList);
        }
    }

    @Override
    public void showEditBtn(Boolean isShow) {
        // With false, nothing is touched, so the button keeps whatever visibility the layout gives
        // it.
        if (isShow) {
            TextView tv_right1 = $(R.id.tv_right1);
            tv_right1.setVisibility(View.VISIBLE);
            tv_right1.setText(mContext.getString(R.string.saveStr));
            tv_right1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEditFencePresenter.saveFenceData();
                }
            });
        }


    }


    @Override
    public void showEditMapArea(FenceData data) {

        Intent intent = new Intent(mContext, FenceMapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("fence_type", data.getType());
        // Edit mode sends init_type "0" plus a FenceInfo built from the current data; create mode
        // sends "1" and no fence.
        if (mEditFencePresenter.isEditMode()) {
            bundle.putString("init_type","0");
            intent.putExtra("fence",new FenceInfo (data));
        } else {
            bundle.putString("init_type","1");
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, 502);
    }

    @Override
    public void showRegionAreaData(FenceRegionAreaData parentData, FenceRegionAreaData currentData) {
        Intent intent = new Intent(mContext, CityListActivity.class);
        Bundle bundle = new Bundle();
        // The "aear_" keys must match exactly what CityListActivity reads. When there is no
        // parent, the parent id is sent as an empty string.
        bundle.putString("aear_type", currentData.getRegionType());
        bundle.putString("aear_checked", currentData.getAreaId());

        if (parentData != null)
            bundle.putString("aear_father", parentData.getAreaId());
        else
            bundle.putString("aear_father", "");

        intent.putExtras(bundle);
        startActivityForResult(intent, 502);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result intent is ignored entirely, so a picker that closes without data changes
        // nothing.
        if (data != null) {
            switch (resultCode) {
                case Common.FENCE_MAP_ACTIVITY: {
                    FenceAreaData areaData = (FenceAreaData) data.getSerializableExtra("fenceInfo");
                    mEditFencePresenter.saveArea(areaData);
                }
                break;
                case Common.MULTI_CAR_SELECTED_ACTIVITY: {
                    // Cars are saved only when the picker returns "save" equal to "1".
                    if (data.getStringExtra("save") != null && data.getStringExtra("save").equals("1")) {
                        mEditFencePresenter.saveFenceCars(data.getStringArrayListExtra("carids"));
                    }
                }
                break;
                // The region picker reports itself with result code 505; its extras are turned
                // into a FenceRegionAreaData before saving.
                case 505:
                    FenceRegionAreaData regionData = makeFenceRegionData(data);
                    mEditFencePresenter.saveArea(regionData);
                    break;

            }

        }
    }

    FenceRegionAreaData makeFenceRegionData(Intent intent) {
        String areaId = intent.getStringExtra("aearId");
        String areaName = intent.getStringExtra("aearName");
        String areatype = intent.getStringExtra("aear_type");
        // The constructor receives name, id and type, in that order, read from the "aearName",
        // "aearId" and "aear_type" extras.
        return new FenceRegionAreaData(areaName, areaId, areatype);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timePopUpWindow != null) {
            timePopUpWindow.onDestroy();
        }
        if (textAlertDialog != null) {
            textAlertDialog.dismiss();
            textAlertDialog = null;
        }
        // Presenter cleanup runs last, after the popup and any open delete dialog have been
        // released.
        mEditFencePresenter.onDestory();
    }

    /**
     * Kept as a field so that onDestroy can dismiss an open dialog and the next
     * showDeleteFenceDialog can pass the previous one to the constructor.
     */
    private CommonTextAlertDialog textAlertDialog = null;


    @Override
    public void showDeleteFenceDialog(final String fenceId) {

        // A new dialog is shown each time (it shows itself when built); one still open is dismissed.
        textAlertDialog = new CommonTextAlertDialog(mContext, textAlertDialog);
        textAlertDialog.setTitle(R.string.deleteFence);
        textAlertDialog.setMessage(R.string.isDeleteFence);
        textAlertDialog.setPositiveButton(null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both buttons dismiss the dialog and clear the field, so onDestroy does not
                // dismiss it a second time; a successful delete returns through deleteFenceScuess.
                textAlertDialog.dismiss();
                textAlertDialog = null;
                if (mEditFencePresenter != null)
                    mEditFencePresenter.deleteFence(fenceId);
            }
        });

        textAlertDialog.setNegativeButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textAlertDialog.dismiss();
                textAlertDialog = null;
            }
        });

    }


}
