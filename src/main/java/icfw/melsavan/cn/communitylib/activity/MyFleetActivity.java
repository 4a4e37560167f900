/*
 * Lists the user's own fleets in a GridView sized as one horizontal row and fleets of interest in
 * a ListView, both reloaded on every onResume. onCreate reads the "address" extra, wires the
 * views, sizes the grid for the still-empty list and installs empty adapters before any data
 * arrives. The grid's sign button posts a sign-in carrying the stored address. A successful
 * sign-in builds a dialog whose record link opens the sign record screen. Tapping a grid cell
 * opens FleetInfoActivity with isMine true, and the join button in the list opens it with isMine
 * false.
 */
package icfw.melsavan.cn.communitylib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.adapter.InterestedFleetAdapter;
import icfw.melsavan.cn.communitylib.adapter.MyFleetGridAdapter;
import icfw.melsavan.cn.communitylib.domain.request.CreateFleetSignRequest;
import icfw.melsavan.cn.communitylib.domain.request.ListFleetRequest;
import icfw.melsavan.cn.communitylib.domain.response.CreateFleetSignResponse;
import icfw.melsavan.cn.communitylib.domain.response.ListFleetResponse;
import icfw.melsavan.cn.communitylib.entity.FleetData;
import icfw.melsavan.cn.communitylib.widght.SignInSuccessDialog;

import java.util.ArrayList;
import java.util.List;

import cn.melsavan.icfw.utils.ToastUtil;

/**
 * Description：我的车友会
 */
public class MyFleetActivity extends Activity implements MyFleetGridAdapter.OnSignBtnClickListener, InterestedFleetAdapter.OnJoinFleetBtnClickListener, SignInSuccessDialog.OnSignRecordClickListener, AdapterView.OnItemClickListener {
    ImageView iv_back;
    GridView gridView;
    ListView listView;
    TextView tv_noData;
    MyFleetGridAdapter gridAdapter;
    InterestedFleetAdapter adapter;
    /**
     * Backs the grid: setGridView sizes the grid from it, checkNoDatas tests it, and onItemClick
     * indexes it by position, so it must stay in the same order as the data given to gridAdapter.
     */
    List<FleetData> list = new ArrayList<>();
    List<FleetData> interestedList = new ArrayList<>();
    SignInSuccessDialog dialog;
    /**
     * Sent as the member position on each sign-in; it is null when the launching intent has no
     * "address" extra.
     */
    String address;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fleet);
        address = getIntent().getStringExtra("address");
        initView();
        // Runs before any data is loaded, so the grid starts zero wide with zero columns until
        // initMyData resizes it.
        setGridView();
        initAdapter();
    }

    //设置适配器
    public void initAdapter() {
        // Both adapters start with fresh empty lists, and onResume fills them through setData once
        // responses arrive.
        gridAdapter = new MyFleetGridAdapter(this, new ArrayList<>(), true);
        gridAdapter.setOnSignBtnClickListener(this);
        gridView.setAdapter(gridAdapter);
        adapter = new InterestedFleetAdapter(this, new ArrayList<>());
        listView.setAdapter(adapter);
        adapter.setOnJoinFleetBtnClickListener(this);

    }

    /**
     * 设置GridView参数
     */
    private void setGridView() {
        // Lays the grid out as a single row of fixed-width columns: the width is size × (125 + 4)
        // × density pixels and each column is 125 × density. For example, 3 fleets at density 2
        // give a 774 pixel wide grid with 250 pixel columns. The extra 4 per item leaves room
        // beside each column, since spacing is 0 and NO_STRETCH keeps columns at itemWidth.
        int size = list.size();
        int length = 125;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (size * (length + 4) * density);
        int itemWidth = (int) (length * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        gridView.setColumnWidth(itemWidth); // 设置列表项宽
        gridView.setHorizontalSpacing(0); // 设置列表项水平间距
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size); // 设置列数量=列表集合数
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gridView = (GridView) findViewById(R.id.gridView);
        gridView.setOnItemClickListener(this);
        listView = (ListView) findViewById(R.id.listView);
        tv_noData = (TextView) findViewById(R.id.tv_noData);
    }

    /**
     * 获取我的车友会数据
     */
    private void initMyData() {
        // Fetches the user's own fleets; it differs from initInterestedData only in filterType "1"
        // and in the 10000 passed as the second post argument.
        ListFleetRequest request = new ListFleetRequest();
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);
        request.setCount("1000");
        request.setIndex("0");
        request.setFilterType("1");
        LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                ListFleetResponse response = null;
                try {
                    response = Constant.getGson().fromJson(content, ListFleetResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null && response.getResultCode() != null) {
                    if ("100".equals(response.getResultCode())) {
                        List<FleetData> datas = response.getFleets();
                        // A null fleet list leaves the previous contents in place rather than
                        // clearing the grid.
                        if (datas != null) {
                            list.clear();
                            list.addAll(datas);
                            // The grid must be resized to the new count before the adapter gets
                            // the data, or the columns would not match the items.
                            setGridView();
                            gridAdapter.setData(list);
                        }
                    } else {
                        Toast.makeText(MyFleetActivity.this, response.getResultCode(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(MyFleetActivity.this, "服务错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The empty-state check reads only list, so after a failed or unparsed response it
                // reflects the list from the previous load.
                checkNoDatas();
            }
        });
    }

    /**
     * 获取我感兴趣的车队数据
     */
    private void initInterestedData() {
        // Fetches fleets of interest with filterType "2"; results only feed the list adapter and
        // never affect the no-data message.
        ListFleetRequest request = new ListFleetRequest();
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);
        request.setCount("1000");
        request.setIndex("0");
        request.setFilterType("2");
        LmkjHttpUtil.post(request, 5000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                ListFleetResponse response = null;
                try {
                    response = Constant.getGson().fromJson(content, ListFleetResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null && response.getResultCode() != null) {
                    if ("100".equals(response.getResultCode())) {
                        List<FleetData> datas = response.getFleets();
                        // As with the own-fleet list, a null result keeps the old entries.
                        if (datas != null) {
                            interestedList.clear();
                            interestedList.addAll(datas);
                            adapter.setData(interestedList);

                        }
                    } else {
                        Toast.makeText(MyFleetActivity.this, response.getResultCode(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(MyFleetActivity.this, "服务错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void checkNoDatas() {
        // Shows the no-data text and hides the grid when list is empty; otherwise the reverse.
        if (list != null && list.size() > 0) {
            tv_noData.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        } else {
            tv_noData.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }
    }

    /**
     * Reloading on every resume keeps both lists current after returning from screens such as
     * FleetInfoActivity, where the user may have joined or left a fleet.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initMyData();
        initInterestedData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //签到
    @Override
    public void onSignBtnClick(String id, String name, String head) {
        // Posts a sign-in for fleet id using the address from the launching intent. On success it
        // builds a SignInSuccessDialog with the streak text from continueSignDays and reloads the
        // own-fleet grid.
        CreateFleetSignRequest request = new CreateFleetSignRequest();
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);
        request.setFleetId(id);
        request.setMemberPosition(address);
        LmkjHttpUtil.post(request, 5000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                CreateFleetSignResponse response = null;
                try {
                    response = Constant.getGson().fromJson(content, CreateFleetSignResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null && response.getResultCode() != null) {
                    if ("100".equals(response.getResultCode())) {
                        // The dialog is kept in a field so that onSignRecordClick can dismiss it
                        // after opening the record screen.
                        dialog = new SignInSuccessDialog(MyFleetActivity.this, id, name, head);
                        dialog.setOnSignRecordClickListener(MyFleetActivity.this);
                        dialog.setNumText("已连续签到" + response.getContinueSignDays() + "天");
                        initMyData();
                    } else {
                        // Unlike the list requests, a failed sign-in shows the server's error
                        // message rather than the result code.
                        Toast.makeText(MyFleetActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(MyFleetActivity.this, "服务错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    //加入车队
    @Override
    public void onJoinFleetBtnClick(String id) {
        // Opens the fleet detail screen as a non-member; FleetInfoActivity receives the fleet id
        // and isMine false.
        Intent intent = new Intent();
        intent.setClass(this, FleetInfoActivity.class);
        intent.putExtra("fleetId", id);
        intent.putExtra("isMine", false);
        startActivity(intent);
    }

    //签到记录
    @Override
    public void onSignRecordClick(String fleetId, String fleetName, String fleetHead) {
        // Forwards the fleet id, name and head that were given to the dialog when the sign-in
        // succeeded.
        Intent intent = new Intent();
        intent.setClass(this, FleetSignRecordActivity.class);
        intent.putExtra("fleetId", fleetId);
        intent.putExtra("fleetName", fleetName);
        intent.putExtra("fleetHead", fleetHead);
        startActivity(intent);
        // Relies on dialog having been set by a successful sign-in, which is how this callback is
        // reached.
        dialog.dismiss();
    }

    //车队详情
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(this, FleetInfoActivity.class);
        // Position maps straight into list, the same list handed to gridAdapter, and the screen
        // opens with isMine true because these are the user's own fleets.
        intent.putExtra("fleetId", list.get(position).getId());
        intent.putExtra("isMine", true);
        startActivity(intent);
    }
}
