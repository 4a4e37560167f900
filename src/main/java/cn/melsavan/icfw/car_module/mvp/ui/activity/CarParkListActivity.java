/*
 * Shows parking records passed in through the intent as a vertical list with dividers, under the
 * stopCarList string as its title. Nothing is injected, and the list field comes from
 * CarParkListActivity_ViewBinding.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarParkListAdapter;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;

import java.util.List;

@Route(path = "/car/CarParkListActivity")
public class CarParkListActivity extends LmkjBaseActivity {

     /**
      * initActivity relies on the binding having set this from the view with id recyclerView.
      */
     RecyclerView mRecyclerView;

    private CarParkListAdapter mAdapter;


    @Override
    protected String titleName() {
        return getString(R.string.stopCarList);
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // The extra is read as a raw List with no check on its elements; if it is absent, null
        // goes to the adapter.
        List carParkInfoList = (List) getIntent().getSerializableExtra("carParkInfo");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A vertical divider is drawn between rows, matching the vertical linear layout.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter = new CarParkListAdapter(R.layout.car_park_list_item, carParkInfoList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_car_park_list;
    }

    /**
     * Left empty: this activity requests no injection from the app component.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

}
