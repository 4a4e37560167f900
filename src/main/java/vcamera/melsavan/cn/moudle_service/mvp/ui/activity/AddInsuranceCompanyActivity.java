/*
 * The screen builds its component with itself as the module's view, reads and checks the two
 * fields, and asks the presenter to add the company. The contract's addInsurance callback then
 * ends the screen. The trimmed values are kept in fields, so the callback returns exactly what was
 * sent, not the current field text.
 */
package vcamera.melsavan.cn.moudle_service.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.melsavan.icfw.domain.response.AddInsuranceResponse;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;

import vcamera.melsavan.cn.moudle_service.R;
import vcamera.melsavan.cn.moudle_service.dagger.component.DaggerNearServiceComponent;
import vcamera.melsavan.cn.moudle_service.dagger.module.NearServiceModule;
import vcamera.melsavan.cn.moudle_service.mvp.contract.NearServiceContract;
import vcamera.melsavan.cn.moudle_service.mvp.presenter.NearbyServicePresenter;

/**
 * Adds an insurance company by name and phone number. Once the server took it the screen closes
 * with result code 1 and the typed values as "company" and "phone".
 */
@Route(path = "/function/AddInsuranceCompanyActivity")
public class AddInsuranceCompanyActivity extends LmkjBaseActivity<NearbyServicePresenter> implements NearServiceContract.View {
    /**
     * AddInsuranceInfoActivity compares with this to reload its list. It differs from RESULT_OK
     * (-1), so callers must test for this constant.
     */
    public static final int RESULT_ADDED = 1;

    EditText et_company_name;
    EditText et_company_phone;
    private String name;
    private String phone;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Passes this screen to NearServiceModule as the contract view before the component
        // injects its members.
        DaggerNearServiceComponent
                .builder()
                .appComponent(appComponent)
                .nearServiceModule(new NearServiceModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected String titleName() {
        return "添加保险公司";
    }

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_service_add_insurance_company;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // The views are looked up here, so these fields stay null until initActivity has run.
        et_company_name = findViewById(R.id.et_company_name);
        et_company_phone = findViewById(R.id.et_company_phone);
        findViewById(R.id.btn_company_add).setOnClickListener(v -> addInsuranceCompany());
    }

    private void addInsuranceCompany() {
        // Both values are trimmed, so text of only spaces counts as empty. It is refused with a
        // message and nothing is sent.
        name = et_company_name.getText().toString().trim();
        phone = et_company_phone.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showMessage("请输入保险公司名称");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showMessage("请输入保险公司电话");
            return;
        }
        // The presenter hands its arguments to the model as phone number, then name.
        mPresenter.addInsuracne(phone, name);
    }

    @Override
    public void addInsurance(AddInsuranceResponse resp) {
        // Returns the name and phone saved when the button was tapped. The response object itself
        // is not read.
        Intent intent = new Intent();
        intent.putExtra("company", name);
        intent.putExtra("phone", phone);
        setResult(RESULT_ADDED, intent);
        finish();
    }

    @Override
    public AppCompatActivity getAppCompatActivity() {
        return this;
    }
}
