/*
 * Shows the user's move-car code screen: on creation it asks the presenter for the stored code and
 * then shows either a panel with the code, phone and QR image or an empty-state panel. Tapping
 * bind opens the zxing scanner, and checkResult validates the scanned text. Only a URL with type=5
 * and a non-negative numeric id leads to presenter.newBinding, after which the info is reloaded.
 * Tapping the phone icon opens a dialog, and the number entered there goes to
 * presenter.updateBinding. The presenter field is assigned only through setPresenter, so that call
 * must have happened before initData runs.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.base.BasePresenter;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.dialog.ChangePhoneNumDialog;
import cn.melsavan.icfw.userSetting.UserSettingContract;
import cn.melsavan.icfw.userSetting.dataSource.UserSettingRepository;
import cn.melsavan.icfw.userSetting.dataSource.localData.UserSettingLocalDataSource;
import cn.melsavan.icfw.userSetting.dataSource.remoteData.UserSettingRemoteDataSource;
import cn.melsavan.icfw.userSetting.presenter.MoveCarQRCodeAtyPresenter;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ImageLoaderUtils;
import cn.melsavan.icfw.utils.ToastUtil;

import com.zxing.activity.CaptureActivity;

public class MoveCarQRCodeActivity extends BaseActivity implements UserSettingContract.IMoveCarCodeAtyView,View.OnClickListener {
    public static final String TAG = MoveCarQRCodeActivity.class.getSimpleName();
    ImageView iv_changeMobile;
    ImageView iv_QRcode;
    TextView tv_code;
    TextView tv_mobile;
    LinearLayout ll_noCode;
    LinearLayout ll_haveCode;
    TextView tv_binding;
    /**
     * Assigned only in setPresenter; initData, the phone dialog listener and onActivityResult all
     * call through it.
     */
    private UserSettingContract.IMoveCarCodeAtyPresenter presenter;
    /**
     * Request code for the scanner; onActivityResult never compares against it, so any RESULT_OK
     * result is treated as a scan.
     */
    public static final int CAPTURE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_car_code);
        // The new presenter is not kept here; the field is filled when setPresenter receives it,
        // which initData just below depends on.
        new MoveCarQRCodeAtyPresenter(UserSettingRepository.getInstance(UserSettingRemoteDataSource.getInstance(), UserSettingLocalDataSource.getInstance()), this);
        initView();
        initData();
    }

    public void initView() {
        setTitle("我的挪车码");
        setLeftBack();
        iv_changeMobile = $(R.id.iv_changeMobile);
        iv_QRcode = $(R.id.iv_QRcode);
        tv_code = $(R.id.tv_code);
        tv_mobile = $(R.id.tv_mobile);
        ll_noCode = $(R.id.ll_noCode);
        ll_haveCode = $(R.id.ll_haveCode);
        tv_binding = $(R.id.tv_binding);
        tv_binding.setOnClickListener(this);
        iv_changeMobile.setOnClickListener(this);
        initProgress();
    }

    private void initProgress() {
        mProgDialog = new ProgressDialog(mContext);
        mProgDialog.setMessage("正在修改……");
        mProgDialog.setCancelable(false);
        // Leaves the dialog closed after creation; its message is replaced with a string resource
        // each time showLoadingDialog runs.
        mProgDialog.cancel();
    }

    private void initData() {
        presenter.loadMoveCarCodeInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setPresenter(String obj, BasePresenter presenter) {
        // A null argument is ignored so an earlier presenter stays in place; any type other than
        // MoveCarQRCodeAtyPresenter throws ClassCastException on the cast.
        if (presenter != null) {
            this.presenter = (MoveCarQRCodeAtyPresenter) presenter;
        }
    }

    @Override
    public void showLoadingDialog() {
        // Avoids showing a dialog over a window that is already being torn down.
        if (!isFinishing()) {
            mProgDialog.setMessage(mContext.getString(R.string.updataing));
            mProgDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (!isFinishing() && mProgDialog != null) {
            mProgDialog.cancel();
        }
    }

    @Override
    public void onLoadInfoFinished(String code, String mobile, String path) {
        // Switches from the empty-state panel to the code panel; the QR image is loaded from path
        // with the loader's default options.
        ll_haveCode.setVisibility(View.VISIBLE);
        ll_noCode.setVisibility(View.GONE);
        tv_code.setText("code:" + code);
        tv_mobile.setText("我的挪车电话：" + mobile);
        ImageLoaderUtils.getInstance().displayImage(path, iv_QRcode, ImageLoaderUtils.getInstance().getDefaultOptions());
    }

    @Override
    public void onUpdateBindingFinished(String mobile) {
        // Only the phone line changes; the code text and QR image stay as they were.
        tv_mobile.setText("我的挪车电话：" + mobile);
        ToastUtil.showToast(mContext,"修改成功！");
    }

    @Override
    public void showErrorMessage(String resultCode, String errorMessage) {
        ErrorPrompt.showErrorPrompt(resultCode, errorMessage);
    }

    @Override
    public void onNoMoveCarCodeInfo() {
        ll_haveCode.setVisibility(View.GONE);
        ll_noCode.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNewBindingFinished() {
        // Reloads the info so the newly bound code and its QR image replace the empty-state panel.
        initData();
        ToastUtil.showToast(mContext,"绑定成功！");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_changeMobile:
                changeMobile();
                break;
            case R.id.tv_binding:
                Intent intent = new Intent(mContext, CaptureActivity.class);
                startActivityForResult(intent, CAPTURE);
                break;

        }
    }

    void changeMobile() {
        ChangePhoneNumDialog phoneDialog = new ChangePhoneNumDialog();
        phoneDialog.setFrom(100);
        phoneDialog.setChangePhoneListener(new ChangePhoneNumDialog.ChangePhoneListener() {
            @Override
            public void onInputComplete(String number) {
                // A null number sends nothing; any other string, including an empty one, reaches
                // updateBinding.
                if(number!=null){
                    presenter.updateBinding(number);
                }
            }
        });
        phoneDialog.show(getSupportFragmentManager(), "changePhoneNum");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled scans or any other result code are ignored.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("result");
            String resultStr = null;
            if (scanResult != null) {
                resultStr =
                        checkResult(scanResult);
                // The "-2" cases were already toasted inside checkResult, so only "-1" gets a
                // toast here.
                if (resultStr.equals("-1") || resultStr.equals("-2")) {
                    if (resultStr.equals("-1"))
                        ToastUtil.showToast(
                                mContext,
                                mContext.getResources().getString(
                                        R.string.friendOrGroupCodeNotIdentify));
                } else if (!isFinishing()) {
                    // checkResult returns "type=5_<id>", so index 1 is the id; e.g. "type=5_42"
                    // gives "42".
                    String carCodeID = resultStr.split("_")[1];
                    presenter.newBinding(carCodeID);
                }
            } else {
                ToastUtil.showToast(mContext,
                        mContext.getString(R.string.noScanResult));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // -1:一维码或者无效二维码
    // -2:本应用二维码、非挪车二维码或无法识别的二维码（已提示）
    // 其他：类型和id
    private String checkResult(String result) {
        // Stays "-1" for null input, bad id formats and negative ids.
        String resultString = "-1";
        try {
            if (result == null) {

            } else if (result.equals(Common.QR_CODE_HEAD)) {
                resultString = "-2";
                ToastUtil.showToast(mContext, "您已下载本应用,该二维码无法切换店铺");
            } else if (!result.startsWith("http://")
                    && !result.startsWith("https://")
                    || result.indexOf("type=") == -1) {
                resultString = "-2";
                ToastUtil.showToast(mContext, "此二维码系统无法识别");
            } else {
                // 1.find "type="
                String targetUrl = result.substring(result
                        .lastIndexOf("type="));
                // 2.id
                if (targetUrl.startsWith("type=5&id=")) {
                    // Example: "type=5&id=42" splits on '=' into ["type","5&id","42"] and on '&'
                    // into ["type=5","id=42"], giving "type=5_42". An extra pair such as "&x=1"
                    // makes params longer than 3, so the result stays "-1"; a trailing "&x" makes
                    // parseInt throw, caught below.
                    String[] params = targetUrl.split("=");
                    String[] params1 = targetUrl.split("&");
                    if (params.length == 3) {
                        int id = Integer.parseInt(params[2]);
                        if (id >= 0) {
                            resultString = params1[0] + "_" + params[2];
                        }
                    }
                } else {
                    // Any other type value, e.g. "type=3&id=7", is rejected with its own toast.
                    resultString = "-2";
                    ToastUtil.showToast(mContext, "本页只支持挪车二维码");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Parse failures such as a non-numeric id end up as "-1", so the caller shows the
            // unidentified-code toast.
            resultString = "-1";
        }
        return resultString;
    }
}
