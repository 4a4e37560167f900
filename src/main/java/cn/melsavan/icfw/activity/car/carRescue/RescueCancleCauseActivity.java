/*
 * Lets a worker give reasons for cancelling a rescue and submit them. The rescue id comes from the
 * launching intent's id extra. When the button is pressed, the adapter's selected reasons, the
 * free-text remark and the logged-in user id are packed into a MemberServiceRefuseData and passed
 * to the presenter. The presenter reports back through the loading-dialog methods and through
 * refuseSuccess or refuseFaile. On success the activity finishes with result code 6 and a finish
 * extra set to true.
 */
package cn.melsavan.icfw.activity.car.carRescue;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.BaseActivity;
import cn.melsavan.icfw.adapter.CancleCauseSelectAdapter;
import cn.melsavan.icfw.base.BasePresenter;
import cn.melsavan.icfw.car.carRescue.CarRescueContract;
import cn.melsavan.icfw.car.carRescue.dataSource.CarRescueRepository;
import cn.melsavan.icfw.car.carRescue.dataSource.localData.CarRescueLocalDataSource;
import cn.melsavan.icfw.car.carRescue.dataSource.remoteData.CarRescueRemoteDataSource;
import cn.melsavan.icfw.car.carRescue.presenter.CarRescueRefusePresenter;
import cn.melsavan.icfw.domain.MemberServiceRefuseData;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

public class RescueCancleCauseActivity extends BaseActivity implements CarRescueContract.RescueRefuseView, View.OnClickListener {

    private TextView tv_title;
    private ImageView ib_back;
    private ListView listview;
    private Button btn_evaluate;
    private EditText evaluateEdit;
    private CancleCauseSelectAdapter adapter;
    private int selectedIndex = 0;
    CarRescueContract.RescueRefusePresenter rescuePresenter;
    private String rescueId;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_cancle_cause);

        // rescueId stays null when there is no intent or no id extra. Pressing submit then only
        // shows a toast.
        if (getIntent() != null && getIntent().getStringExtra("id") != null) {
            rescueId = getIntent().getStringExtra("id");
        }
        initPresenter();
        findViewById();
        initView();

    }

    void initPresenter(){
        // The constructed presenter is not kept here; rescuePresenter is assigned only through
        // setPresenter. Submission is skipped without any message while that field is null.
        new CarRescueRefusePresenter(CarRescueRepository.getInstance(CarRescueRemoteDataSource.getInstance()
                ,new CarRescueLocalDataSource()),this);
    }



    private void findViewById() {
        listview = (ListView) findViewById(R.id.listview);
        evaluateEdit = (EditText) findViewById(R.id.evaluateEdit);
        btn_evaluate = (Button) findViewById(R.id.btn_evaluate);
        btn_evaluate.setOnClickListener(this);
        adapter = new CancleCauseSelectAdapter(mContext);
        listview.setAdapter(adapter);
    }
    private void initView() {
        initTitle();

        // The user cannot dismiss the dialog, so it stays up until cancelLoadingDialog is called
        // or the activity is destroyed.
        mProgDialog = new ProgressDialog(this);
        mProgDialog.setCancelable(false);
    }

    /**
     * 初始化标题
     */
    protected void initTitle() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        ib_back = (ImageView) findViewById(R.id.ib_back);
        tv_title.setText(R.string.cancleCause);
        ib_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishing here sets no result, so the caller gets the default cancelled result
                // and no finish extra.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away. The presenter is then told to clean
        // up, and the field is cleared.
        if (mProgDialog != null)
            mProgDialog.dismiss();
        if (rescuePresenter != null){
            rescuePresenter.onDestory();
        }
        rescuePresenter = null;
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_evaluate:
                CreateMemberServiceRefuse(rescueId);
                break;
            default:
                break;
        }
    }

    private void CreateMemberServiceRefuse(String rescueId) {

        // Only a missing or empty rescue id blocks submission. An empty remark is still sent, as
        // an empty string.
        if (rescueId ==null || rescueId.isEmpty()){
            ToastUtil.showToast(mContext,"救援ID为空");
        }else{
            if (rescuePresenter != null){
                MemberServiceRefuseData refuseData = new MemberServiceRefuseData();
                refuseData.setResuceId(rescueId);
                refuseData.setWorkerId(pApplication.getAccountData().getUserId());
                refuseData.setReason(adapter.getReasons());
                refuseData.setRemarks(evaluateEdit.getText().toString());
                rescuePresenter.createMemberServiceRefuse(refuseData);
            }
        }
    }

    @Override
    public void setPresenter(String tag, BasePresenter presenter) {
        rescuePresenter = (CarRescueContract.RescueRefusePresenter)presenter;
    }

    @Override
    public void showLoadingDialog() {
        // The isFinishing check stops the dialog from being shown on an activity that is already
        // closing. The same check guards the other dialog methods.
        if (!isFinishing() && mProgDialog != null){
            mProgDialog.show();
        }
    }

    @Override
    public void showLoadingDialog(String message) {
        if (!isFinishing() && mProgDialog != null){
            mProgDialog.setMessage(message);
            mProgDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (!isFinishing() && mProgDialog != null){
            mProgDialog.cancel();
        }
    }

    @Override
    public void refuseSuccess() {
        // The result is set only while the activity is not finishing. On success the caller
        // receives code 6 with the extra finish set to true.
        if (!isFinishing()){
            ToastUtil.showToast(mContext,"提交成功");
            Intent intent = new Intent();
            intent.putExtra("finish",true);
            setResult(6,intent);
            finish();
        }
    }

    @Override
    public void refuseFaile(String resultCode, String resultMessage) {
        // A non-empty server message is shown as a toast. Only when the message is empty is
        // ErrorPrompt given the result code.
        if (!TextUtils.isEmpty(resultMessage)){
            ToastUtil.showToast(mContext, resultMessage);
        }else {
            ErrorPrompt.showErrorPrompt(resultCode, resultMessage);
        }
    }
}
