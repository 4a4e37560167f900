/*
 * Lets a signed-in account set a nickname and password, sends the update to the server and, on
 * success, saves the credentials and moves on to the main screen or to adding a car. Both buttons
 * share one click handler, which passes ToMainView or ToAddCarView into updateUserInfo. The
 * response callback captures that value and uses it to pick the next screen. checkInput must pass
 * before any request is built. The application's account data supplies the user id, user name and
 * mobile for the request, and it is switched to the Normal role after success.
 */
package cn.melsavan.icfw.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.request.userSetting.UpdateUserRequest;
import cn.melsavan.icfw.domain.response.UpdateUserInfoResponse;
import cn.melsavan.icfw.role.RoleManager;
import cn.melsavan.icfw.utils.CheckInputUtil;
import cn.melsavan.icfw.utils.EmojiUtil;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

/**
 * Registered with ARouter, so the screen can be opened by this path string as well as by class.
 */
@Route(path = "/app/PersonalSettingActivity")
public class PersonalSettingActivity extends BaseActivity implements View.OnClickListener {

    EditText usrNameEdit;
    EditText userPassword;
    EditText userConfirmPassword;

    TextView loginBtn;
    TextView addCarBtn;

    /**
     * Navigation targets passed through updateUserInfo into its callback; only ToMainView is
     * compared there, so any other value leads to adding a car.
     */
    private final int ToMainView = 0;
    private final int ToAddCarView = 1;

    private String TAG = PersonalSettingActivity.class.getSimpleName();

    String userID = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personinfo_setting_activity);
        // Reads the account's user id as soon as the screen opens, so the application's account
        // data must already be set at this point.
        Log.e("CMjun", "PersonalSettingActivity.= onCreate" + pApplication.getAccountData().getUserId());
        initView();
    }

    void initView() {

        usrNameEdit = (EditText) findViewById(R.id.et_login_userName);
        userPassword = (EditText) findViewById(R.id.et_login_userPwd);
        userConfirmPassword = (EditText) findViewById(R.id.et_login_confirmPassword);

        loginBtn = (TextView) findViewById(R.id.LoginBtn);
        addCarBtn = (TextView) findViewById(R.id.addCar);

        loginBtn.setOnClickListener(this);
        addCarBtn.setOnClickListener(this);

        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);

        ib_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Both buttons run the same validation and update; they differ only in which screen
        // follows a successful update.
        switch (v.getId()) {
            case R.id.LoginBtn:
                updateUserInfo(ToMainView);
                break;
            case R.id.addCar:
                updateUserInfo(ToAddCarView);
                break;
            default:
                break;
        }
    }

    /**
     * Runs the checks in a fixed order and shows a toast only for the first rule that fails: the
     * format of each password, that the two match, a length of 6 to 20, no emoji in the nickname,
     * then a non-empty nickname. For example, a 21-character password that passes validatePassword
     * and matches its confirmation gets the twenty-character warning.
     */
    public boolean checkInput() {
        boolean result = false;
        String userNameString = usrNameEdit.getText().toString();
        String userPasswordString = userPassword.getText().toString();
        String userConfirmPasswordString = userConfirmPassword.getText().toString();
        if (!CheckInputUtil.validatePassword(userPasswordString)) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.password_format_error_warning));
        } else if (!CheckInputUtil.validatePassword(userConfirmPasswordString)) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.password_format_error_warning));
        } else if (userPasswordString != null && !userPasswordString.equals(userConfirmPasswordString)) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.password_input_different_warning));
        } else if (userPasswordString.length() < 6) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.password_num_six_less_warning));
        } else if (userPasswordString.length() > 20) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.password_num_twenty_greater_warning));
        } else if (EmojiUtil.containsEmoji(userNameString)) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.Expression_contained_warning));
        } else if (TextUtils.isEmpty(userNameString)) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.Nick_name_null_warning));
        } else {
            result = true;
        }
        return result;
    }


    private void updateUserInfo(final int type) {

        if (checkInput()) {
            UpdateUserRequest mUpdateUserInfoRequest = new UpdateUserRequest();
            // The id, user name and mobile come from the stored account; only the nickname and the
            // password come from the form.
            mUpdateUserInfoRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId().toString());
            mUpdateUserInfoRequest.setUserName(ProjectionApplication.getInstance().getAccountData().getUserName());
            mUpdateUserInfoRequest.setNickName(usrNameEdit.getText().toString());
            mUpdateUserInfoRequest.setUserPwd(userPassword.getText().toString());
            // The typed password is sent as both the current and the new password.
            mUpdateUserInfoRequest.setUserNewPwd(userPassword.getText().toString());
            mUpdateUserInfoRequest.setMobile(ProjectionApplication.getInstance().getAccountData().getMobile());
            String requestStr = ProjectionApplication.getGson().toJson(mUpdateUserInfoRequest);

            HttpParams params = new HttpParams();
            params.put("req", requestStr);
            params.put("token", "YOUR_API_TOKEN");
            RxVolley.post("https://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    // Only delegates to the base callback, so on a network failure the user stays
                    // on the form with no message from this class.
                    super.onFailure(errorNo, strMsg);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    // A body containing an HTML doctype is treated as a server error page, so only
                    // a toast is shown and no JSON is parsed.
                    if (content.contains("<!DOCTYPE html")) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                    } else {
                        Log.e(TAG, "response" + content);
                        UpdateUserInfoResponse updateUserInfoResponse = ProjectionApplication.getGson().fromJson(content, UpdateUserInfoResponse.class);

                        // Only result code "100" counts as success; any other code is passed to
                        // ErrorPrompt, and nothing is saved or opened.
                        if ("100".equals(updateUserInfoResponse.getResultCode())) {

                            // The saved account name is the stored user name when it is non-empty,
                            // and the typed nickname otherwise.
                            if (pApplication.getAccountData().getUserName() != null && !pApplication.getAccountData().getUserName().isEmpty()) {
                                pApplication.getDataPreferences().setUserAccount(pApplication.getAccountData().getUserName());
                            } else {
                                pApplication.getDataPreferences().setUserAccount(usrNameEdit.getText().toString());
                            }

                            // The typed password is saved and the role is set to Normal before
                            // leaving, so later screens see the updated account.
                            pApplication.getDataPreferences().setUserPwd(userPassword.getText().toString());
                            pApplication.getAccountData().setRoleType(RoleManager.ROLE_ENUM.Normal);
                            Intent intent;

                            if (type == ToMainView) {
                                intent = new Intent(mContext, MainActivity.class);
                                // NEW_TASK together with CLEAR_TASK clears the current task, so
                                // pressing back from MainActivity does not return to this form.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            } else {

                                intent = new Intent(mContext, CarAddActivity.class);
                                // Passes the number 333 under "from" along with the creator flag
                                // below.
                                intent.putExtra("from", 333);
                                //表明需要将用户默认为车辆创建者
                                intent.putExtra("iscreator", "1");
                                startActivity(intent);
                            }
                        } else {
                            ErrorPrompt.showErrorPrompt(mContext, updateUserInfoResponse.getResultCode());
                        }
                    }
                }
            });
        }
    }


    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode, Intent data) {
        // Results carrying data, and any result for request code 2 even without data, reach the
        // base class. Of these, only request code 31 with result code 1 does anything here: it
        // opens MainActivity without clearing the task.
        if (data != null || 2 == requestCode) {
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case 31:
                    if (resultCode == 1) {
                        startActivity(new Intent(mContext, MainActivity.class));
                    }
                    break;
            }
        }
    }
}
