/*
 * Shows one terminal's details and lets the user edit, save or delete it. The terminal id comes in
 * the launching intent. initActivity wires the adapter and asks the presenter for that terminal.
 * showTerminalList keeps the first returned record both in mData and in the injected list that the
 * adapter shares. Checkbox taps change mData's default flag, and the configuration row opens
 * CarTerminalConfigActivity, whose result replaces that item's capacities. Save and delete both go
 * through the presenter, and their success callbacks post UpdateTerminalEvent and close the
 * screen.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.dagger.component.DaggerCarTerminalComponent;
import cn.melsavan.icfw.car_module.dagger.module.CarTerminalModule;
import cn.melsavan.icfw.car_module.mvp.contract.CarTerminalContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalCapacityCategory;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;
import cn.melsavan.icfw.car_module.mvp.model.entity.event.UpdateTerminalEvent;
import cn.melsavan.icfw.car_module.mvp.model.entity.updateEntity.TerminalUpdateData;
import cn.melsavan.icfw.car_module.mvp.presenter.TerminalManagerPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.activity.terminalBinding.CarTerminalConfigActivity;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.TerminalInfoAdapter;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.commonres.dialog.tdialog.TDialog;
import com.melsavan.frame.di.component.AppComponent;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/car/TerminalInfoActivity")
public class TerminalInfoActivity extends LmkjBaseActivity<TerminalManagerPresenter> implements CarTerminalContract.TerminalView {
    /**
     * Intent extra key for the terminal id; TerminalManagerActivity passes the tapped terminal's
     * id under this key.
     */
    public static final String terminalId = "terminalId";

    /**
     * The adapter is built on this same list object, so showTerminalList and onActivityResult
     * change it in place and then notify the adapter.
     */
    @Inject
    List<TerminalData> mTerminalDataList;
    RecyclerView mRecyclerView;
    TextView righTextView;
    TerminalInfoAdapter mListAdapter;
    /**
     * The record shown and edited; it stays null until showTerminalList receives a non-empty list,
     * and it is the same object as item 0 of mTerminalDataList.
     */
    TerminalData mData;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCarTerminalComponent
                .builder()
                .appComponent(appComponent)
                .carTerminalModule(new CarTerminalModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    protected String titleName() {
        return "设备信息";
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_terminal_info;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        mListAdapter = new TerminalInfoAdapter(mTerminalDataList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 2-pixel gap under each row, which acts as a divider.
                outRect.set(0, 0, 0, 2);
            }
        });
        // Turns the title bar's right text into a red delete action; the view binding routes its
        // click to delecteCar.
        righTextView.setTextColor(getResources().getColor(R.color.commonRes_DeepRed));
        righTextView.setText(R.string.deleteStr);
        mRecyclerView.setAdapter(mListAdapter);

        mListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.default_car_selected_CK:
                    CheckBox checkbox = (CheckBox) view;
                    Log("default_car_selected_CK" + ((CheckBox) view).isChecked());
                    // Stores the checkbox state on mData as "1" or "0"; nothing is sent until
                    // submit runs. mData is item 0, the only row, so this edits the row that holds
                    // the checkbox.
                    if (mData != null) {
                        String state = checkbox.isChecked() ? "1" : "0";
                        mData.setIsDefault(state);
                    }
                    break;
                case R.id.terminalConfigurationLayout:
                    TerminalData devieData = (TerminalData) adapter.getItem(position);
                    // The row position travels with the request so onActivityResult can put the
                    // edited capacities back at the same index.
                    terminalConfig(position, devieData.getTerminalCapacities());
                    break;
            }
        });
        // A missing extra gives a null id, which is still passed to the presenter.
        String termianlId = getIntent().getStringExtra(terminalId);
        mPresenter.queryTerminalData(termianlId);
    }

    @Override
    public void showTerminalList(List<TerminalData> terminalDataList) {
        // A null or empty result leaves the list and mData unchanged. Otherwise only the first
        // record is kept, so after this the list holds exactly one item.
        if (terminalDataList != null && !terminalDataList.isEmpty()) {
            mData = terminalDataList.get(0);
            mTerminalDataList.clear();
            mTerminalDataList.add(mData);
            mListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 终端配置
     */
    void terminalConfig(int position, List<TerminalCapacityCategory> terminalCapacities) {
        // The request code 5678 and the extras "posi" and "terminalCapacities" must match what
        // onActivityResult reads back. The cast to Serializable fails at run time unless the list
        // object is serializable.
        Intent intent = new Intent();
        intent.setClass(this, CarTerminalConfigActivity.class);
        intent.putExtra("posi", position);
        intent.putExtra("terminalCapacities", (Serializable) terminalCapacities);
        startActivityForResult(intent, 5678);
    }

    /**
     * Bound to the submit button; it wraps mData in a TerminalUpdateData for the presenter to
     * save. A tap before the terminal has loaded is ignored.
     */
    public void submit(View view) {
        if (mData != null)
            mPresenter.saveTerminal(new TerminalUpdateData(mData));
    }

    @Override
    public void saveTerminalScuess() {
        showMessage(getString(R.string.updateTerminalScuess));
        EventBus.getDefault().post(new UpdateTerminalEvent());
        finish();
    }

    /**
     * Asks for confirmation in a dialog 70% of the screen wide. Either button first dismisses the
     * dialog, and only confirm asks the presenter to delete mData's id. Nothing is shown while
     * mData is null.
     */
    void delecteCar() {
        if (mData != null)
            new TDialog.Builder(getSupportFragmentManager())
                    .setLayoutRes(R.layout.commonres_dialog_common_layout)
                    .setScreenWidthAspect(TerminalInfoActivity.this, 0.7f)
                    .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm)
                    .setOnBindViewListener(holder -> {
                        holder.setText(R.id.dialog_title, R.string.deleteTerminal);
                        holder.setText(R.id.tv_content, R.string.isDeleteTerminal);
                        TextView tvcontent = holder.getView(R.id.tv_content);
                        tvcontent.setTextSize(15);
                        holder.setText(R.id.tv_confirm, R.string.OKBtn);
                        holder.setText(R.id.tv_cancel, R.string.cancel);
                    })
                    .setOnViewClickListener((viewHolder, view, tDialog) -> {
                        tDialog.dismiss();
                        switch (view.getId()) {
                            case R.id.tv_confirm:
                                mPresenter.delete(mData.getId());
                                break;
                            case R.id.tv_cancel:
                                break;
                            default:
                                break;
                        }
                    }).create().show();
    }

    @Override
    public void deleteTerminalScuess() {
        EventBus.getDefault().post(new UpdateTerminalEvent());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only results for terminalConfig's request code that carry
        // CarTerminalConfigActivity.CAR_TERMINAL_CONFIG. A missing "posi" reads as -1 and is
        // skipped. For example, posi 0 puts the new capacities on the single loaded terminal and
        // redraws row 0.
        if ((requestCode == 5678) && (resultCode == CarTerminalConfigActivity.CAR_TERMINAL_CONFIG)) {
            List<TerminalCapacityCategory> terminalCapacities = (List<TerminalCapacityCategory>) data.getSerializableExtra("terminalCapacities");
            int position = data.getIntExtra("posi", -1);
            if (position > -1) {
                TerminalData devieData = mTerminalDataList.get(position);
                devieData.setTerminalCapacities(terminalCapacities);
                // Removing the object and adding it back at the same index leaves the list as it
                // was; the capacity change is already on the object itself.
                mTerminalDataList.remove(position);
                mTerminalDataList.add(position, devieData);
                mListAdapter.notifyItemChanged(position);
            }
        }
    }
}
