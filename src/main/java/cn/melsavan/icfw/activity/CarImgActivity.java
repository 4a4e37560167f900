/*
 * Fetches the current user's car icons from the server and lists them grouped by name. loadData
 * posts a QueryCarIconRequest, and on the success code "100" convertToMap groups the icons into
 * map and names. showDatas then builds a new CarIconAdapter from those two fields, so it depends
 * on convertToMap running first.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ListView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CarIconAdapter;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarImgData;
import cn.melsavan.icfw.domain.request.carInfoEdit.QueryCarIconRequest;
import cn.melsavan.icfw.domain.response.QueryCarIconResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarImgActivity extends BaseActivity {

    public static final int REQUEST_CODE_CARIMG = 666;

    private String TAG = CarImgActivity.class.getName();

    private ListView mListView;
    private CarIconAdapter mCarIconAdapter;


    /**
     * Maps each icon name to every icon with that name, in server order.
     */
    private Map<String, List<CarImgData>> map = new HashMap<String, List<CarImgData>>();
    /**
     * Distinct names in order of first appearance; it stays null until the first successful load.
     */
    private List<String> names;
    private List<CarImgData> list = new ArrayList<CarImgData>();
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_img);
        initView();
        loadData();
    }

    private void loadData() {
        final QueryCarIconRequest mQueryCarIconRequest = new QueryCarIconRequest();
        mQueryCarIconRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        LmkjHttpUtil.post(mQueryCarIconRequest, new LmkjHttpCallBack() {

            @Override
            public void onFailure( int errorNo, String strMsg ) {
                super.onFailure( errorNo, strMsg );
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess( String content ) {
                super.onSuccess( content );
                // An HTML body means the server returned an error page, so it is reported as a
                // service error and not parsed as JSON.
                if(content.contains("<!DOCTYPE html")){
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                }else{
                    QueryCarIconResponse mQueryCarIconResponse = ProjectionApplication.getGson().fromJson( content, QueryCarIconResponse.class );
                    // Only the result code "100" counts as success; any other code shows the
                    // server's error message.
                    if( "100".equals(mQueryCarIconResponse.getResultCode()))
                    {
                        list = mQueryCarIconResponse.getIcons();
                        convertToMap(list);
                        showDatas();
                    }else{
                        ErrorPrompt.showErrorPrompt(mQueryCarIconResponse.getResultCode(), mQueryCarIconResponse.getErrorMessage());
                    }
                }
            }
        }, TAG);
    }

    private void showDatas(){
        // A new adapter is built on each load, not updated, so it always holds the map and names
        // just rebuilt.
        mCarIconAdapter = new CarIconAdapter(mContext, map, names);
        mListView.setAdapter(mCarIconAdapter);
    }

    /**
     * Example: icons A1, B1, A2 with names A, B, A give map {A: [A1, A2], B: [B1]} and names [A,
     * B]. Both fields are replaced, not added to, so a second load does not duplicate entries.
     */
    private  Map<String,List<CarImgData>> convertToMap(List<CarImgData> list){
        map = new HashMap<String, List<CarImgData>>();
        names = new ArrayList<String>();
        for(CarImgData mCarImgData : list){
            if(map.containsKey(mCarImgData.getName())){
                map.get(mCarImgData.getName()).add(mCarImgData);
            }else{
                List<CarImgData> mcarimgdatas = new ArrayList<CarImgData>();
                mcarimgdatas.add(mCarImgData);
                map.put(mCarImgData.getName(), mcarimgdatas);
                names.add(mCarImgData.getName());
            }
        }
        return map;
    }

    private void initView(){

        // The dialog is set up non-cancelable and cancelled at once, so it starts hidden.
        mProgDialog = new ProgressDialog(CarImgActivity.this);
        mProgDialog.setMessage(CarImgActivity.this.getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false);
        mProgDialog.cancel();
        setTitle(mContext.getString(R.string.choose_car_img));
        setLeftBack();

        mListView = $(R.id.mListview);
    }
}
