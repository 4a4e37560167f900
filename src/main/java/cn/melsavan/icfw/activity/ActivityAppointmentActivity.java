/*
 * Lets the signed-in user sign up for an activity whose id arrives in the launching intent.
 * onCreate reads that id and the account gender, initView prefills name and mobile from the
 * account and wires the back and submit buttons, and refreshListView shows the three editable rows
 * built from the fields. Tapping a row opens a dialog that rewrites one field and rebuilds the
 * rows. Submitting checks name and phone, posts the fields as JSON, and on result code "100" hands
 * result 900 back to the caller and closes.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CommonViewAdapter;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.dialog.EditDialogInputTypeDialog;
import cn.melsavan.icfw.dialog.SingleCheckDialog;
import cn.melsavan.icfw.domain.request.CreateActivityAttendRequest;
import cn.melsavan.icfw.domain.response.CreateReplacementAppointmentResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.FunctionExtendMenuItemClickListener;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ActivityAppointmentActivity extends BaseActivity {

    /**
     * Log tag used for the request callbacks.
     */
    private String TAG = ActivityAppointmentActivity.class.getSimpleName();

    /**
     * Created on the first refreshListView call; once it is non-null, later calls refresh its rows
     * instead of building a new adapter.
     */
    private CommonViewAdapter listViewaAdapter = null;
    private FunctionExtendMenuItemClickListener listClickListener = null;
    private ListView ActivityListView = null;
    private Button appointmentButton;
    /**
     * These four fields hold the values shown in the rows and sent on submit; the edit dialogs
     * write straight into them.
     */
    String activityID = "";
    String nameString = "";
    String telString = "";
    String gender = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_activity);
        // getStringExtra returns null when the extra is absent, and the value reaches the request
        // unchanged.
        activityID = getIntent().getStringExtra("activityID");
        gender = pApplication.getAccountData().getGender();
        // The null guard keeps the equals calls below from throwing.
        if (gender == null) {
            gender = "";
        }
        // "0" maps to the first appellation and "1" to the second; any other value is kept as the
        // raw account text.
        if (gender.equals("0")) {
            gender = Common.GENDER_APPELLATION_STRINGS[0];
        } else if (gender.equals("1")) {
            gender = Common.GENDER_APPELLATION_STRINGS[1];
        }

        // initView must run before refreshView, because initListData reads nameString and
        // telString, which initView fills.
        initView();
        refreshView();
    }


    private void refreshView() {
        refreshListView();
    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(mContext.getString(R.string.ActivityAppointmentActivity_title));
        nameString = ProjectionApplication.getInstance().getAccountData().getRealName();
        telString = ProjectionApplication.getInstance().getAccountData().getMobile();
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back(v);
            }
        });
        initAppointmentButton();
    }

    /**
     * Looks the list view up once and caches it for later calls.
     */
    ListView getActivityListView() {
        if (ActivityListView == null) {
            ActivityListView = (ListView) findViewById(R.id.maintenanceListView);
        }
        return ActivityListView;
    }

    /**
     * Builds the list rows from the current fields, one map per row with its title, value and
     * index.
     */
    ArrayList<Map<String, Object>> initListData() {
        String[] titleActivityArray = {mContext.getString(R.string.Common_name), mContext.getString(R.string.Common_prefixal), mContext.getString(R.string.Common_telphone)};
        ArrayList<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
        // This array must stay parallel to the titles above: index 0 is the name, 1 the
        // appellation and 2 the phone.
        String[] valueActivityArray = {nameString, gender, telString};
        for (int i = 0; i < titleActivityArray.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("title", titleActivityArray[i]);
            map.put("value", valueActivityArray[i]);
            map.put("id", i);
            data_list.add(map);
        }
        return data_list;
    }

    /**
     * Rows are rebuilt from the fields each time, so every edit shows up after this call.
     */
    void refreshListView() {
        ArrayList<Map<String, Object>> data_list = initListData();
        if (listViewaAdapter == null) {
            listClickListener = new FunctionExtendMenuItemClickListener() {
                @Override
                public void onClick(int itemId, View view) {
                    doListItemSelected(itemId);
                }
            };
            listViewaAdapter = new CommonViewAdapter(this, data_list, R.layout.car_maintenance_list_item, listClickListener);
            getActivityListView().setAdapter(listViewaAdapter);
        } else {
            listViewaAdapter.refresh(data_list);
        }
    }

    /**
     * The case numbers follow the row order from initListData, so a tap on the second row (index
     * 1) opens the appellation choice.
     */
    void doListItemSelected(int itemId) {
        switch (itemId) {
            case 0:
                changeActivityName();
                break;
            case 1:
                changeActivityGender();
                break;
            case 2:
                changeActivityTel();
                break;
            default:
                break;

        }

    }

    void changeActivityGender() {
        // The dialog always opens with the first option checked, whatever the current gender is.
        SingleCheckDialog singleCheckDialog = new SingleCheckDialog(mContext, mContext.getString(R.string.plaseSelectPrefixal),
                new String[]{mContext.getString(R.string.male), mContext.getString(R.string.female)}, 0, new SingleCheckDialog.CheckedListener() {
            @Override
            public void onSelect(int which) {
                // Any choice other than 0 is taken as the second appellation.
                if (which == 0) {
                    gender = Common.GENDER_APPELLATION_STRINGS[0];
                } else {
                    gender = Common.GENDER_APPELLATION_STRINGS[1];
                }
                refreshListView();

            }
        });
        singleCheckDialog.show(getSupportFragmentManager(), "changeGender");
    }

    void changeActivityName() {
        // The current name is the dialog's starting text; a null result leaves the field and the
        // rows as they were.
        EditDialogInputTypeDialog editDialog = new EditDialogInputTypeDialog(mContext, mContext.getString(R.string.setName), nameString, new EditDialogInputTypeDialog.EditInputListener() {
            @Override
            public void onInputComplete(String content) {
                if (content != null) {
                    nameString = content;
                    refreshListView();
                }
            }
        }, 1);
        editDialog.show(getSupportFragmentManager(), "ActivityNameDialog");
    }

    void changeActivityTel() {
        // Works like the name dialog, but edits telString.
        EditDialogInputTypeDialog editDialog = new EditDialogInputTypeDialog(mContext, mContext.getString(R.string.setPhoneNumber)
                , telString, new EditDialogInputTypeDialog.EditInputListener() {
            @Override
            public void onInputComplete(String content) {
                if (content != null) {
                    telString = content;
                    refreshListView();
                }
            }
        }, 2);
        editDialog.show(getSupportFragmentManager(), "ActivityTelDialog");
    }

    void initAppointmentButton() {
        appointmentButton = (Button) findViewById(R.id.appointmentButton);
        appointmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only when both required fields are filled.
                if (subActivityCheck()) {
                    subActivityApplication();
                }
            }
        });

    }

    /**
     * Checks the name first and then the phone, and toasts only for the first empty one; for
     * example, with both empty only the name warning appears. The appellation is not checked and
     * may be sent empty.
     */
    public boolean subActivityCheck() {
        boolean isValid = false;

        if (nameString == null || nameString.isEmpty()) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.Name_null_warning));
        } else if (telString == null || telString.isEmpty()) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.Phone_Number_null_warning));
        } else {
            isValid = true;
        }
        return isValid;
    }

    private void subActivityApplication() {
        // Copies the current field values and the account user id into the request object.
        CreateActivityAttendRequest mCreateMaintainAppointmentRequest = new CreateActivityAttendRequest();
        mCreateMaintainAppointmentRequest.setName(nameString);
        mCreateMaintainAppointmentRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        mCreateMaintainAppointmentRequest.setMobile(telString);
        mCreateMaintainAppointmentRequest.setActivityId(activityID);
        mCreateMaintainAppointmentRequest.setGender(gender);

        // Serialises the request with the shared Gson instance.
        String requestStr = ProjectionApplication.getGson().toJson(mCreateMaintainAppointmentRequest);

        HttpParams params = new HttpParams();
        // The whole JSON request travels as one form field named "req".
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");

        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // the server answers with an HTML page when it fails internally
                if (content.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                } else {
                    Log.d(TAG, "onSuccess = " + content);
                    // A reply that is not an HTML page is parsed as the JSON response.
                    CreateReplacementAppointmentResponse mCreateReplacementAppointmentResponse = ProjectionApplication.getGson().fromJson(content, CreateReplacementAppointmentResponse.class);
                    // The literal comes first in the comparison, so a null result code goes to the
                    // error branch instead of throwing.
                    if ("100".equals(mCreateReplacementAppointmentResponse.getResultCode())) {
                        Intent intent = new Intent();
                        intent.putExtra("result", 1);
                        // Result code 900 with extra result=1 tells the starting screen that the
                        // sign-up went through, and finish then closes this screen.
                        setResult(900, intent);
                        ToastUtil.showToast(mContext, mContext.getString(R.string.submit_success_alert));
                        finish();
                    } else {
                        // Any other result code is passed to ErrorPrompt, which shows the message
                        // for that code.
                        ErrorPrompt.showErrorPrompt(mContext, mCreateReplacementAppointmentResponse.getResultCode());
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // A transport failure shows the same service error toast as an HTML error page.
                Log.d(TAG, "onFailure = " + strMsg);
                ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
            }

            @Override
            public void onFinish() {
                // Only logs that the request ended, after either success or failure.
                Log.d(TAG, "onFinish");
                super.onFinish();
            }
        });
    }

}
