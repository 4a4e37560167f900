/*
 * Shows a panel five sixths of the screen wide, anchored to the right, listing the seven weekdays
 * for multi-select and returning the selected indices. initActivity calls makeData before creating
 * the adapter, then routes row clicks to onItemSelect and child-view clicks to checkItemViewClick.
 * Both handlers change the selected flags of the items in mList, which the adapter shares, and
 * onSaveClick collects those flags. Subclasses override makeData, the click handlers, onSaveClick
 * and titleName to reuse the same screen for other choices.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.FireAppointmentSelectAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarAppointmentItem;
import vcamera.melsavan.cn.moudle_service.mvp.ui.view.DefaultDividerItemDecoration;
import cn.melsavan.icfw.utils.DensityUtil;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mikepenz.iconics.view.IconicsCheckableTextView;

import java.util.ArrayList;
import java.util.List;

public class AppointmentSelectActivity extends LmkjBaseActivity {

    /**
     * Serves as the key for both the incoming preselected day indices and the returned list.
     */
    public static String Days_key  = "Days_key";

    @BindView(R.id.tv_right1)
    TextView saveView;

    @Override
    protected int backButtonVisibility() {
        return View.GONE;
    }

    @OnClick(R.id.tv_right1)
    protected void onSaveClick(View view){
        Intent intent = new Intent();
        ArrayList<String> selectDays = new ArrayList<>();
        for (CarAppointmentItem item : mList) {
            if (item.isSelected()) {
                selectDays.add(item.getIndex());
            }
        }
        intent.putStringArrayListExtra(Days_key , selectDays);
        setResult(RESULT_OK , intent);
        finish();
    }

    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_appointment_days;
    }

    @Override
    protected String titleName() {
        return "选择日期";
    }


    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a 1080 px wide display gives a 900 px wide window at full height, placed
        // against the right edge.
        getWindow().setLayout(dm.widthPixels * 5 / 6, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.RIGHT);

        // When the concatenated brand and model string matches one specific device, the content
        // gets an extra 24dp top margin.
        String brands = android.os.Build.BRAND + android.os.Build.MODEL;
        if (brands.equals("samsungSM-G9550")) {
            FrameLayout.LayoutParams linearParams =(FrameLayout.LayoutParams) linearLayout.getLayoutParams();
            linearParams.setMargins(0 ,DensityUtil.dip2px(24) , 0 , 0 );
            linearLayout.setLayoutParams(linearParams);
        }

        // The title bar's right-hand text becomes the save action, bound to onSaveClick.
        saveView.setVisibility(View.VISIBLE);
        saveView.setText("保存");
        saveView.setTextColor(getResources().getColor(R.color.body));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        // makeData must run first because it replaces mList with a new list, and the adapter keeps
        // the list reference it is given here.
        makeData();
        mAdapter = new FireAppointmentSelectAdapter(mList);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            onItemSelect(adapter , view , position);
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            checkItemViewClick(adapter , view , position);
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DefaultDividerItemDecoration(getResources().getColor(R.color.commonRes_Divider)));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Multi-select: toggles only the tapped item and refreshes only that row.
     */
    protected void onItemSelect(BaseQuickAdapter adapter, View view, int position) {
        CarAppointmentItem appointmentItem = (CarAppointmentItem)adapter.getItem(position);
        appointmentItem.setSelected(!appointmentItem.isSelected());
        mAdapter.notifyItemChanged(position);
    }

    protected FireAppointmentSelectAdapter mAdapter ;
    /**
     * The items' selected flags are the only selection state; the adapter and the save logic both
     * read this same list.
     */
    protected List<CarAppointmentItem> mList = new ArrayList<>();
    /**
     * No refresh is needed because the checkbox already displays its new state; only the model is
     * updated.
     */
    protected void checkItemViewClick(BaseQuickAdapter adapter, View view, int position) {
        CarAppointmentItem appointmentItem = (CarAppointmentItem)adapter.getItem(position);
        appointmentItem.setSelected(((IconicsCheckableTextView)view).isChecked());
    }

    protected void makeData() {
        mList = new ArrayList<>();
        String [] item1 = new String[]{"周一" ,"周二" ,"周三" ,"周四" ,"周五" ,"周六" , "周日"};
        // Indices run Monday = "2" to Saturday = "7" and Sunday = "1", the same numbering as
        // java.util.Calendar's DAY_OF_WEEK, so the display order and the index order differ.
        String[] item2 = new String[]{"2" ,"3" , "4" , "5"  , "6" , "7" , "1"};
        for (int i = 0 ; i < item1.length ; i++ ){
            mList.add(new CarAppointmentItem(item2[i] , item1[i]));
        }
        // Each incoming index selects the item with the same index, e.g. ["1"] selects 周日, the
        // last row. Unknown indices match nothing and duplicates are harmless.
        ArrayList<String> days =  getIntent().getStringArrayListExtra(Days_key);
        if(days != null && days.size() > 0 ){
            for (String item : days){
                for (CarAppointmentItem appointmentItem : mList){
                    if (item.equals(appointmentItem.getIndex())){
                        appointmentItem.setSelected(true);
                    }
                }

            }
        }
    }


}
