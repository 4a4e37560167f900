/*
 * Screen that collects an insurance company's name and phone number and submits them as a new
 * company. Tapping a row opens an edit dialog, and non-blank input is trimmed, kept in the name or
 * phone field and shown in that row. The add button posts those two fields in an
 * AddInsuranceRequest. On result code "100" the activity returns them to its caller and finishes;
 * otherwise it shows the server's error.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.dialog.EditDialogInputMaxTypeDialog;
import cn.melsavan.icfw.domain.request.carService.AddInsuranceRequest;
import cn.melsavan.icfw.domain.response.AddInsuranceResponse;
import cn.melsavan.icfw.domain.response.InsuranceData;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import utils.LogUtils;

/**
 * 类描述：添加保险公司
 */
public class AddInsuranceCompanyActivity extends BaseActivity implements View.OnClickListener{

    public final static int ADD_INSURANCE = 999;      //添加保险公司

    private TextView name_content;
    private TextView phoneNm_content;
    private RelativeLayout rl_name, rl_phoneNm;
    private Button add;


    /**
     * Last accepted, trimmed dialog values. Both stay null until their dialog completes with
     * non-blank text, and addInsuranceCompany sends whatever they hold at that moment.
     */
    private String name;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_insurance_company);
        initView();
    }

    private void initView() {
        setTitle("添加保险公司");
        setLeftBack();

        rl_name = (RelativeLayout) findViewById(R.id.rl_name);
        rl_phoneNm = (RelativeLayout) findViewById(R.id.rl_phoneNm);
        name_content = (TextView) findViewById(R.id.name_content);
        phoneNm_content = (TextView) findViewById(R.id.phoneNm_content);
        add = (Button) findViewById(R.id.add);
        
        // Hints are drawn in light grey (200,200,200) so empty rows look different from entered
        // values.
        name_content.setHintTextColor(Color.rgb(200,200,200));
        phoneNm_content.setHintTextColor(Color.rgb(200,200,200));
        
        rl_name.setOnClickListener(this);
        rl_phoneNm.setOnClickListener(this);
        add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_name:
                changeName();
                break;
            case R.id.rl_phoneNm:
                changePhone();
                break;
            case R.id.add:
                addInsuranceCompany();
                break;
        }
    }

    void changeName(){
        EditDialogInputMaxTypeDialog editDialog = new EditDialogInputMaxTypeDialog();
        // The dialog opens prefilled with the row's current text, so editing again starts from the
        // last accepted value.
        editDialog.setDisplay("保险公司名称", name_content.getText().toString());
        editDialog.setEditInputMaxListener(new EditDialogInputMaxTypeDialog.EditInputMaxListener() {
            @Override
            public void onInputComplete(String fullname) {
                // Whitespace-only input is ignored and the previous value is kept; for example "
                // abc " is stored and shown as "abc".
                if(!TextUtils.isEmpty(fullname.trim())) {
                    name = fullname.trim();
                    name_content.setText(name);
                }
            }
        });
        editDialog.setInputType(InputType.TYPE_CLASS_TEXT);
        editDialog.show(getSupportFragmentManager(), "nameDialog");
    }

    void changePhone(){
        EditDialogInputMaxTypeDialog editDialog = new EditDialogInputMaxTypeDialog();
        editDialog.setDisplay("保险公司电话", phoneNm_content.getText().toString());
        editDialog.setEditInputMaxListener(new EditDialogInputMaxTypeDialog.EditInputMaxListener() {
            @Override
            public void onInputComplete(String fullname) {
                if(!TextUtils.isEmpty(fullname.trim())) {
                    phone = fullname.trim();
                    phoneNm_content.setText(phone);
                }
            }
        });
        // Asks the dialog for a number-class input type, unlike the plain text input used for the
        // name.
        editDialog.setInputType(InputType.TYPE_CLASS_NUMBER);
        editDialog.show(getSupportFragmentManager(), "phoneDialog");
    }

    void addInsuranceCompany(){
        InsuranceData insuranceData = new InsuranceData();
        insuranceData.setName(name);
        insuranceData.setPhoneNumber(phone);

        AddInsuranceRequest mAddInsuranceRequest = new AddInsuranceRequest();
        mAddInsuranceRequest.setInsurance(insuranceData);

        // The start, pre-HTTP, async-success and finish overrides only call super; the logic is in
        // onSuccess.
        LmkjHttpUtil.post(mAddInsuranceRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onPreHttp() {
                super.onPreHttp();
            }

            @Override
            public void onSuccessInAsync(String t) {
                super.onSuccessInAsync(t);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // The server can answer with an HTML page instead of JSON. That body is caught by
                // its doctype marker and shown as a generic service error rather than parsed.
                if (t.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(mContext,mContext.getString(R.string.Common_service_error));
                } else {
                    LogUtils.d(TAG, "onSuccess = " + t);
                    AddInsuranceResponse mAddInsuranceResponse =
                            ProjectionApplication.getGson().fromJson(t.toString(), AddInsuranceResponse.class);
                    // "100" is the success code. Calling equals on the constant sends a null
                    // result code to the error branch.
                    if ("100".equals(mAddInsuranceResponse.getResultCode())) {
                        Intent intent = new Intent();
                        // The extras carry the local fields as they were sent, not values read
                        // back from the response.
                        intent.putExtra("company", name);
                        intent.putExtra("phone", phone);

                        // The caller must check for result code 1, which is not Activity.RESULT_OK
                        // (-1).
                        setResult(1, intent);
                        finish();

                    } else {
                        ErrorPrompt.showErrorPrompt(mAddInsuranceResponse.getResultCode(),
                                mAddInsuranceResponse.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // A transport failure only reaches super, so nothing here shows an error or closes
                // the screen, and the user can tap add again.
                super.onFailure(errorNo, strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}
