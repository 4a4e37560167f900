/*
 * Lists the user's terminals and opens the detail screen for a tapped one. initActivity builds the
 * adapter over the injected list and asks the presenter for the list. showTerminalList replaces
 * the list's contents and shows or hides the "my devices" label. The add button opens the add
 * screen. Each UpdateTerminalEvent, such as those TerminalInfoActivity posts after a save or
 * delete, triggers a fresh query.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.dagger.component.DaggerCarTerminalComponent;
import cn.melsavan.icfw.car_module.dagger.module.CarTerminalModule;
import cn.melsavan.icfw.car_module.mvp.contract.CarTerminalContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;
import cn.melsavan.icfw.car_module.mvp.model.entity.event.UpdateTerminalEvent;
import cn.melsavan.icfw.car_module.mvp.presenter.TerminalManagerPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.TerminalListAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/car/TerminalManagerActivity")
public class TerminalManagerActivity extends LmkjBaseActivity<TerminalManagerPresenter> implements CarTerminalContract.TerminalView {
    /**
     * The adapter holds this same list, so it is refilled in place rather than replaced.
     */
    @Inject
    List<TerminalData> mTerminalDataList;

    RecyclerView mRecyclerView;
    TextView myDeviceView;
    TerminalListAdapter mListAdapter;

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
        return "设备管理";
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_terminal_manager;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        mListAdapter = new TerminalListAdapter(mTerminalDataList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, 0, 2);
            }
        });
        mRecyclerView.setAdapter(mListAdapter);
        mPresenter.queryTermianlList();
        // Passes the tapped terminal's id under TerminalInfoActivity.terminalId, which the detail
        // screen reads to fetch that terminal.
        mListAdapter.setOnItemClickListener((adapter, view, position) -> {
            TerminalData terminalData = ((TerminalListAdapter) adapter).getItem(position);
            ARouter.getInstance().build("/car/TerminalInfoActivity")
                    .withString(TerminalInfoActivity.terminalId, terminalData.getId())
                    .navigation(TerminalManagerActivity.this);
        });
    }

    @Override
    public void showTerminalList(List<TerminalData> terminalDataList) {
        // Clearing first means a null result empties the list. The label is shown only when at
        // least one terminal came back. For example, an empty result hides the label and leaves no
        // rows.
        mTerminalDataList.clear();
        if (terminalDataList != null) {
            mTerminalDataList.addAll(terminalDataList);
        }
        if (terminalDataList != null && terminalDataList.size() > 0) {
            myDeviceView.setVisibility(View.VISIBLE);
        } else {
            myDeviceView.setVisibility(View.GONE);
        }
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * Bound to the submit button by the view binding.
     */
    void addTermianl() {
        ARouter.getInstance().build("/car/TerminalAddActivity")
                .navigation(TerminalManagerActivity.this);
    }

    /**
     * Delivered on the main thread; each event re-runs the full list query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateTerminalEvent event) {
        mPresenter.queryTermianlList();
    }

    /**
     * Returns true, asking the base activity to register this screen for events so
     * onEventMainThread can receive them.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }
}
