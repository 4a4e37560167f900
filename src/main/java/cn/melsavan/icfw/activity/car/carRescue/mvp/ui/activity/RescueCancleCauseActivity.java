/*
 * Lets a worker pick cancellation reasons for a rescue, add a free-text remark, and submit both
 * through the presenter; the screen closes with a result once the submission succeeds. The rescue
 * id comes from the launching intent's "id" extra and is kept in rescueId. The dependency
 * component injects the presenter and the reason adapter, and ButterKnife binds the list and the
 * remark box. A click on the submit button builds a MemberServiceRefuseData from the id, the
 * adapter's reasons and the remark, and refuseSuccess is the view callback that ends the screen.
 */
package cn.melsavan.icfw.activity.car.carRescue.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.car.carRescue.contract.RescueContract;
import cn.melsavan.icfw.activity.car.carRescue.dagger.component.DaggerRescueResufeComponent;
import cn.melsavan.icfw.activity.car.carRescue.dagger.module.RescueRefuseModule;
import cn.melsavan.icfw.activity.car.carRescue.mvp.presenter.CarRescueRefusePresenter;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.adapter.CancleCauseSelectAdapter;
import cn.melsavan.icfw.domain.MemberServiceRefuseData;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.utils.ArmsUtils;

import javax.inject.Inject;

public class RescueCancleCauseActivity extends LmkjBaseActivity<CarRescueRefusePresenter> implements RescueContract.RescueRefuseView{


    @Inject
    CancleCauseSelectAdapter adapter;

    @BindView(R.id.evaluateEdit)
    EditText evaluateEdit;


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;


    /**
     * Stays null when the intent has no "id" extra. In that case the submit button shows a message
     * instead of sending anything.
     */
    private String rescueId;



    @Override
    protected String titleName() {
        return getString(R.string.cancleCause);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_cancle_cause;
    }



    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    protected void initActivity(@Nullable Bundle savedInstanceState) {
        // The intent and the extra are both checked, so a missing id leaves rescueId null rather
        // than throwing here.
        if(getIntent()!=null&&getIntent().getStringExtra("id")!=null){
            rescueId=getIntent().getStringExtra("id");
        }

        // Hands the injected adapter to the list, so setupActivityComponent must already have
        // filled it. setHasFixedSize(false) lets the list resize as the adapter's rows change.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component with this activity as the view for RescueRefuseModule, then fills
        // the @Inject fields, which are the presenter and the adapter.
        DaggerRescueResufeComponent
                .builder()
                .appComponent(appComponent)
                .rescueRefuseModule(new RescueRefuseModule(this))
                .build()
                .inject(this);
    }


    @OnClick(R.id.btn_evaluate)
    void onRefuseClick(View view){
        // Null and empty ids are both rejected. The worker id comes from the app-wide user
        // service, the reasons from the adapter's current selection, and the remark is sent
        // exactly as typed, even when it is empty.
        if(rescueId!=null&&!rescueId.isEmpty()){
            MemberServiceRefuseData memberServiceRefuseData=new MemberServiceRefuseData();
            memberServiceRefuseData.setResuceId(rescueId);
            memberServiceRefuseData.setWorkerId(ArmsUtils.obtainAppComponentFromContext(this).userService().getUserId());
            memberServiceRefuseData.setReason(adapter.getReasons());
            memberServiceRefuseData.setRemarks(evaluateEdit.getText().toString());
            mPresenter.createMemberServiceRefuse(memberServiceRefuseData);
        }else {
            showMessage("救援ID为空");
        }
    }

    @Override
    public void refuseSuccess() {
        showMessage("提交成功");
        Intent intent=new Intent();
        intent.putExtra("finish",true);
        // Returns result code 6 and a "finish" extra set to true to whichever screen started this
        // activity for a result.
        setResult(6,intent);
        finish();
    }
}
