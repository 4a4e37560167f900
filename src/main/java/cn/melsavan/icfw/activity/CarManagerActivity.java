/*
 * Shows the user's cars in two stacked lists inside a scroll view, one for cars the user owns and
 * one for other people's cars, and keeps both lists in step with the detail and add screens.
 * onCreate builds the views, wires the click listeners, then posts a car query with the account's
 * user id. The success callback swaps in the owned and other lists, sets the visibility of each
 * section header and sizes each ListView to its full content height. Tapping a row or the add bar
 * starts a child screen with request code 31, 32 or 33. onActivityResult then patches the matching
 * list, the default-car flags and the application's account data from the returned extras, and the
 * search box filters both adapters with the same text.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CarManagerListAdapter;
import cn.melsavan.icfw.domain.request.QueryCarInfoListRequest;
import cn.melsavan.icfw.domain.response.AddCarResponse;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.EditCarResponse;
import cn.melsavan.icfw.domain.response.QueryCarInfoListResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own search listener, so the SearchView set up in initView reports every text change
 * straight to onQueryTextChange.
 */
public class CarManagerActivity  extends BaseActivity implements SearchView.OnQueryTextListener  {

    private ListView carListView;
    private CarManagerListAdapter carAdapter;
    /**
     * Backing list for other people's cars; it starts empty in loadDataForCar, is replaced by the
     * server's list on success, and is then edited in place by onActivityResult.
     */
    private List<CarData> carDataList;
    private ListView myCarListView;
    private CarManagerListAdapter myCarAdapter;
    /**
     * Backing list for the user's own cars, handled the same way as carDataList; case 31 appends
     * newly added cars here.
     */
    private List<CarData> myCarDataList;
    private TextView myCarsTextView;
    private TextView friendCarsTextView;
    /**
     * Row index of the last tapped other-car item; case 32 removes or replaces the entry at this
     * index, so it must still point at the same car when the detail screen returns.
     */
    private int carChildPosition = 0;
    private int myCarChildPosition = 0;

    private LinearLayout addCarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_manager);
        // initView must run first, because the listeners and the network callback use the list
        // views, adapters and header views it assigns.
        initView();
        setlistenerForCar();
        loadDataForCar(); //获取数据
    }

    void initView(){
        TextView tv_title= (TextView)findViewById(R.id.tv_title);
        ImageView ib_back = (ImageView)findViewById(R.id.ib_back);
        tv_title.setText(mContext.getString(R.string.car_message));
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SearchView carSearchView = (SearchView)findViewById(R.id.search_view);
        carSearchView.setOnQueryTextListener(this);
        carSearchView.setSubmitButtonEnabled(false);
        RelativeLayout barlayout = (RelativeLayout)findViewById(R.id.all_select);
        // Hides the select-all bar and shows the add-car bar for this screen.
        barlayout.setVisibility(View.GONE);

        addCarLayout=(LinearLayout)findViewById(R.id.addCarLayout);
        addCarLayout.setVisibility(View.VISIBLE);

        carListView = (ListView)findViewById(R.id.car_center_list);//找到设置Listview
        // Text filtering on the ListView is switched on here; the rows are actually narrowed
        // through the adapters' filters in onQueryTextChange.
        carListView.setTextFilterEnabled(true);
        carAdapter = new CarManagerListAdapter(mContext);
        carListView.setAdapter(carAdapter);

        myCarsTextView = (TextView)findViewById(R.id.myCars);
        friendCarsTextView = (TextView)findViewById(R.id.friendCars);

        myCarListView = (ListView)findViewById(R.id.my_car_center_list);//找到设置Listview
        carListView.setTextFilterEnabled(true);
        myCarAdapter = new CarManagerListAdapter(mContext);
        myCarListView.setAdapter(myCarAdapter);

        //设置初始位置在顶部,
        ScrollView mScrollView = (ScrollView)findViewById(R.id.ScrolllView);
        mScrollView.smoothScrollTo(0,20);
    }

    private void setlistenerForCar(){

        addCarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,CarAddActivity.class);
                // The same value, 31, goes out both as the from extra and as the request code, and
                // the result comes back in case 31.
                intent.putExtra("from",31);
                intent.putExtra("iscreator","1");
                startActivityForResult(intent,31);
            }
        });

        carListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The car is read from the adapter's own list at the tapped position, which is the
                // list the rows display, and the index is stored for onActivityResult.
                carChildPosition = position;
                Intent intent = new Intent(mContext,CarInfoInMineActivity.class);
                intent.putExtra("carId",carAdapter.carDataList.get(position).getId());
                intent.putExtra("from",32);
                intent.putExtra("carplate", carAdapter.carDataList.get(position).getPlateNumber());
                intent.putExtra("terminalId", carAdapter.carDataList.get(position).getTerminalId());
                intent.putExtra("defaultCar",carAdapter.carDataList.get(position).getDefaultCar());
                // iscreator false marks a car the user does not own; the own-car listener below
                // sends true and request code 33.
                intent.putExtra("iscreator",false);
                startActivityForResult(intent,32);
            }
        });

        myCarListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                myCarChildPosition = position;
                Intent intent = new Intent(mContext,CarInfoInMineActivity.class);
                intent.putExtra("carId",myCarAdapter.carDataList.get(position).getId());
                intent.putExtra("from",33);
                intent.putExtra("carplate", myCarAdapter.carDataList.get(position).getPlateNumber());
                intent.putExtra("terminalId", myCarAdapter.carDataList.get(position).getTerminalId());
                intent.putExtra("defaultCar",myCarAdapter.carDataList.get(position).getDefaultCar());
                intent.putExtra("iscreator",true);
                startActivityForResult(intent,33);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handled only when they carry an Intent, or when the request code is 2; every
        // branch below reads its extras from data.
        if(data!=null||2==requestCode){
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode){
                case 31://添加车辆
                    // A resultCode of 1 is the value this screen acts on; any other code leaves
                    // the lists unchanged but still refreshes the headers below.
                    if (resultCode == 1){
                        // The add screen returns an add response as JSON under carData; its car is
                        // appended to the owned list and the adapter is reset with it.
                        String content = data.getStringExtra("carData");
                        AddCarResponse mAddCarResponse = ProjectionApplication.getGson().fromJson(content, AddCarResponse.class);
                        CarData mCarData = mAddCarResponse.getCar();
                        myCarDataList.add(mCarData);
                        myCarAdapter.setData(myCarDataList);

                        // Both lists are resized because each ListView's height is set explicitly
                        // and does not grow on its own inside the scroll view.
                        getTotalHeightofListView(carListView);
                        getTotalHeightofListView(myCarListView);
                    }
                    break;
                case 32://别人的车
                    if (resultCode == 1){
                        // An edit value of "0" means the car was deleted. The row is removed, and
                        // the car whose id matches the carid extra is flagged default and copied
                        // into the account data as the default id and plate. If the list is now
                        // empty, both account fields are set to empty strings.
                        if(data.getStringExtra("edit").equals("0")){//删除从未选定默认车
                            carDataList.remove(carChildPosition);
                            if(carDataList.size()>0){
                                for(int i=0;i<carDataList.size();i++){
                                    if(data.getStringExtra("carid").equals(carDataList.get(i).getId())){
                                        carDataList.get(i).setDefaultCar("1");
                                        ProjectionApplication.getInstance().getAccountData().setDefaultCarId(carDataList.get(i).getId());
                                        ProjectionApplication.getInstance().getAccountData().setCarPlateNumber(carDataList.get(i).getPlateNumber());
                                    }
                                }
                            }else{
                                ProjectionApplication.getInstance().getAccountData().setDefaultCarId("");
                                ProjectionApplication.getInstance().getAccountData().setCarPlateNumber("");
                            }
                        }else {
                            // Otherwise the car was edited, and the edited car replaces the old
                            // entry at the same index so its row keeps its place.
                            String content = data.getStringExtra("carData");
                            EditCarResponse mEditCarResponse  = ProjectionApplication.getGson().fromJson(content, EditCarResponse.class);
                            CarData mCarData =mEditCarResponse.getCar();
                            // When the edited car is now the default, every car in both lists
                            // loses the flag first, so after the replacement the edited car is the
                            // only one in either list marked "1".
                            if(mCarData.getDefaultCar().equals("1")){//编辑为默认车
                                int mListLength = myCarDataList.size();
                                for (int i = 0; i < mListLength; i++) {
                                    myCarDataList.get(i).setDefaultCar("");
                                }

                                int carListLength = carDataList.size();
                                for (int i = 0; i < carListLength; i++) {
                                    carDataList.get(i).setDefaultCar("");
                                }

                            }
                            carDataList.remove(carChildPosition);
                            carDataList.add(carChildPosition, mCarData);
                        }
                        // The edited list gets its data reset, while the other adapter only needs
                        // a redraw because its cars' default flags may have been cleared in place.
                        carAdapter.setData(carDataList);
                        myCarAdapter.notifyDataSetChanged();
                        getTotalHeightofListView(carListView);
                        getTotalHeightofListView(myCarListView);
                    }
                    break;
                // Same steps as case 32, applied to the owned list at myCarChildPosition;
                // afterwards the other-car adapter is only redrawn.
                case 33:
                    if (resultCode == 1){
                        if(data.getStringExtra("edit").equals("0")){
                            myCarDataList.remove(myCarChildPosition);
                            if(myCarDataList.size()>0){
                                for(int i=0;i<myCarDataList.size();i++){
                                    if(data.getStringExtra("carid").equals(myCarDataList.get(i).getId())){
                                        myCarDataList.get(i).setDefaultCar("1");
                                        ProjectionApplication.getInstance().getAccountData().setDefaultCarId(myCarDataList.get(i).getId());
                                        ProjectionApplication.getInstance().getAccountData().setCarPlateNumber(myCarDataList.get(i).getPlateNumber());
                                    }
                                }
                            }else{
                                ProjectionApplication.getInstance().getAccountData().setDefaultCarId("");
                                ProjectionApplication.getInstance().getAccountData().setCarPlateNumber("");
                            }
                        }else{
                            String content = data.getStringExtra("carData");
                            EditCarResponse mEditCarResponse  = ProjectionApplication.getGson().fromJson(content, EditCarResponse.class);
                            CarData mCarData =mEditCarResponse.getCar();
                            if(mCarData.getDefaultCar().equals("1")){//编辑为默认车
                                int mListLength = myCarDataList.size();
                                for (int i = 0; i < mListLength; i++) {
                                    myCarDataList.get(i).setDefaultCar("");
                                }

                                int carListLength = carDataList.size();
                                for (int i = 0; i < carListLength; i++) {
                                    carDataList.get(i).setDefaultCar("");
                                }

                            }
                            myCarDataList.remove(myCarChildPosition);
                            myCarDataList.add(myCarChildPosition, mCarData);
                        }
                        myCarAdapter.setData(myCarDataList);
                        carAdapter.notifyDataSetChanged();
                        getTotalHeightofListView(carListView);
                        getTotalHeightofListView(myCarListView);
                    }
                    break;
            }

            // Each section header is shown only while its list has at least one car, and this
            // check runs again after every handled result, covering deletes that empty a list.
            if (carDataList.size() != 0){
                friendCarsTextView.setVisibility(View.VISIBLE);
            }else {
                friendCarsTextView.setVisibility(View.GONE);
            }

            if (myCarDataList.size() != 0){
                myCarsTextView.setVisibility(View.VISIBLE);
            }else {
                myCarsTextView.setVisibility(View.GONE);
            }
        }
    }

    private void loadDataForCar(){

        // Both lists start empty before the request is sent, so searching or a returning result
        // before the response arrives works on empty lists.
        carDataList = new ArrayList<>();
        myCarDataList = new ArrayList<>();
        //车辆
        QueryCarInfoListRequest mQueryCarInfoListRequest = new QueryCarInfoListRequest();
        mQueryCarInfoListRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        String requestStr = ProjectionApplication.getGson().toJson(mQueryCarInfoListRequest);
        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token","YOUR_API_TOKEN");
        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(mContext,mContext.getString(R.string.Common_service_error));
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // A body containing an HTML page is shown as a service error instead of being
                // parsed as JSON.
                if(content.contains("<!DOCTYPE html")){
                    ToastUtil.showToast(mContext,mContext.getString(R.string.Common_service_error));
                }else{
                    QueryCarInfoListResponse mQueryCarInfoListResponse = ProjectionApplication.getGson().fromJson(content, QueryCarInfoListResponse.class);
                    // "100" is the success result code; any other code is passed to ErrorPrompt to
                    // show a message.
                    if ("100".equals(mQueryCarInfoListResponse.getResultCode())) {
                        // The old lists are cleared, then the fields are pointed at the response's
                        // own lists, so later edits in onActivityResult change the lists now held
                        // by the adapters.
                        carDataList.clear();
                        myCarDataList.clear();
                        myCarDataList = mQueryCarInfoListResponse.getOwnCars();
                        carDataList = mQueryCarInfoListResponse.getOtherCars();
                        if (carDataList.size() != 0){
                            friendCarsTextView.setVisibility(View.VISIBLE);
                        }else {
                            friendCarsTextView.setVisibility(View.GONE);
                        }

                        if (myCarDataList.size() != 0){
                            myCarsTextView.setVisibility(View.VISIBLE);
                        }else {
                            myCarsTextView.setVisibility(View.GONE);
                        }

                        // Adapters get the new data before the heights are measured, since the
                        // measurement walks each adapter's current rows.
                        carAdapter.setData(carDataList);
                        myCarAdapter.setData(myCarDataList);
                        getTotalHeightofListView(carListView);
                        getTotalHeightofListView(myCarListView);

                    }else{
                        ErrorPrompt.showErrorPrompt(mContext,mQueryCarInfoListResponse.getResultCode());
                    }
                }
            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returns false so the SearchView keeps its default submit handling; all filtering happens
        // on text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // An empty query clears both filters, restores the full lists and measures the heights
        // again, because a filtered adapter may have been showing fewer rows.
        if (TextUtils.isEmpty(newText)) {
            carListView.clearTextFilter();
            carAdapter.setData(carDataList);
            getTotalHeightofListView(carListView);
            myCarListView.clearTextFilter();
            myCarAdapter.setData(myCarDataList);
            getTotalHeightofListView(myCarListView);
        } else {
            // The same text filters both adapters, so matching cars show in both sections at once.
            carAdapter.getFilter().filter(newText.toString());
            myCarAdapter.getFilter().filter(newText.toString());
        }
        // Returning false lets the SearchView carry on with its default handling of the change.
        return false;
    }

    /**
     * Sets a ListView's height to the sum of its rows and dividers, so that all rows show inside
     * the outer ScrollView without the list scrolling on its own. It returns early when no adapter
     * is set.
     */
    public void getTotalHeightofListView(ListView listView){
        ListAdapter mAdapter = listView.getAdapter();
        if(mAdapter ==null){
            return;
        }
        int totalHeight=0;
        for(int i=0;i<mAdapter.getCount();i++){
            // Each row is built fresh with no recycled view and measured with unspecified width
            // and height, so it reports its natural height.
            View mView = mAdapter.getView(i,null,listView);
            mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight+=mView.getMeasuredHeight();
            // Logs the running total after each row, under a tag that ends with the row index.
            Log.w("HEIGHT"+i, String.valueOf(totalHeight));
        }
        ViewGroup.LayoutParams params= listView.getLayoutParams();
        // Dividers sit only between rows, so there are count minus one of them. For example, three
        // rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304; an empty adapter gives 0.
        params.height=totalHeight+(listView.getDividerHeight()*Math.max(0, mAdapter.getCount()-1));
        listView.setLayoutParams(params);
        // Requests a new layout so the parent ScrollView picks up the new list height.
        listView.requestLayout();
    }
}
