/*
 * Shows the signed-in user's own cars in a single-select list and passes the picked car on to the
 * step named by the "from" extra. onCreate reads "from" and "chooseType" and binds an adapter to
 * an empty list. onResume reloads the cars from the server each time the screen becomes visible,
 * then stretches the ListView to fit all its rows. A row tap goes through jumpToNextActivity(int),
 * which builds an Intent carrying the car id and hands it to jumpToNextActivity(Intent); that
 * method opens the web page or sets a result, then always finishes. The add button opens
 * CarInfoEditActivity for result with request code 31.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.MyCarListSingleSelectAdapter;
import cn.melsavan.icfw.constant.ShopIdUtils;
import cn.melsavan.icfw.domain.request.carInfoEdit.ListCarRequest;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.ListCarResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.JSWebUtil;
import cn.melsavan.icfw.utils.ToastUtil;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import java.util.ArrayList;
import java.util.List;

import utils.LogUtils;

public class AppointmentCarSelectActivity extends BaseActivity {

    private String TAG = AppointmentCarSelectActivity.class.getSimpleName();
    private String currentUserId = "";
    private ListView myCarList;
    private MyCarListSingleSelectAdapter carAdapter;
    private ListView listView;
    private ListView carListView;
    /**
     * Row positions index straight into this list, so it must be the list the adapter shows;
     * loadDataMyCar swaps in the server list and passes it to setData.
     */
    private List<CarData> mCarList = new ArrayList<>();
    /**
     * Taken from the "from" extra, and 0 when there are no extras. Only 313, 314 and 326 match a
     * case in either jumpToNextActivity overload.
     */
    private int jumpToActivityID;
    private TextView addButton;
    private int 	chooseType = 0;
    /**
     * Becomes 1 once a row is picked. The Intent overload forwards it as an extra and copies
     * "carId" only when it is 1.
     */
    private int 	carSelectType = 0;

    /**
     * Example: from=314 and row 2 tapped gives data with mCarList[2]'s id and carSelectType 1, so
     * JsBaseActivity opens with JS_REPAIR, carSelectType 1 and that carId. data is read only when
     * carSelectType is 1, and the int overload sets that value only while building a non-null
     * Intent.
     */
    void jumpToNextActivity( Intent data )
    {
        boolean	finishFlg = true;
        switch( jumpToActivityID )
        {
            case 313:
            {
                Intent intent = new Intent(mContext, JsBaseActivity.class);
                intent.putExtra("type", JSWebUtil.JS_TYPE.JS_PROTECT);
                intent.putExtra( "carSelectType", carSelectType );
                if( 1 == carSelectType )
                {
                    intent.putExtra( "carId", data.getExtras().getString( "carId" ) );
                }
                mContext.startActivity(intent);
                break;
            }
            case 314:
            {
                Intent	intent = new Intent(mContext, JsBaseActivity.class);
                intent.putExtra("type", JSWebUtil.JS_TYPE.JS_REPAIR );
                intent.putExtra( "carSelectType", carSelectType );
                if( 1 == carSelectType )
                {
                    intent.putExtra( "carId", data.getExtras().getString( "carId" ) );
                }
                mContext.startActivity(intent);
                break;
            }
            case 326:
            {
                Intent	intent = new Intent();
                intent.putExtra( "carSelectType", carSelectType );
                if( 1 == carSelectType )
                {
                    intent.putExtra( "carId", data.getExtras().getString( "carId" ) );
                }
                // The caller gets 326 as the resultCode, not RESULT_OK, so it must test for 326 to
                // read carSelectType and carId.
                setResult( 326, intent );
                break;
            }
        }

        // finishFlg never changes from true, so the screen closes after every case, and also for
        // an id that matches no case.
        if( true == finishFlg )
        {
            finish();
        }
    }

    /**
     * Builds the hand-off Intent from the tapped row. For 313 it also adds "PlateNumber" and
     * "carSelectType", but the Intent overload reads only "carId" from it. For any other id the
     * intent stays null; the other overload then matches no case and just finishes.
     */
    private void jumpToNextActivity( int index )
    {
        Intent	intent = null;
        switch( jumpToActivityID )
        {
            case 313:
            {
                intent = new Intent();
                intent.putExtra( "carId", mCarList.get( index ).getId() );
                intent.putExtra( "carSelectType", 1 );
                intent.putExtra("PlateNumber",mCarList.get( index ).getPlateNumber());
                // Must be set before the call below, or the Intent overload would skip copying
                // carId.
                carSelectType = 1;
                break;
            }
            case 314:
            {
                intent = new Intent();
                intent.putExtra( "carId", mCarList.get( index ).getId() );
                carSelectType = 1;
                break;
            }
            case 326:
            {
                intent = new Intent();
                intent.putExtra( "carId", mCarList.get( index ).getId() );
                carSelectType = 1;
                break;
            }
        }

        jumpToNextActivity( intent );
    }


    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );setContentView( R.layout.activity_appointment_car_select );
        currentUserId = ProjectionApplication.getInstance().getAccountData().getUserId();
        // The dialog is created non-cancelable and cancelled at once, so it stays hidden until a
        // request's onPreStart shows it.
        mProgDialog = new ProgressDialog(AppointmentCarSelectActivity.this);
        mProgDialog.setMessage(AppointmentCarSelectActivity.this.getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false);
        mProgDialog.cancel();
        // Must run before any row can be tapped, because the tap handler branches on
        // jumpToActivityID.
        initFromActivity();
        initView();
        initMyCarListView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, rather than once in onCreate, refreshes the list again when the user
        // comes back from adding a car.
        loadDataMyCar();
    }

    void initView() {
        // Looks up the same id as initMyCarListView, so myCarList and carListView refer to the
        // same ListView.
        myCarList = ( ListView ) findViewById( R.id.myCarList );
        initTitleView();
        initAddButton();
        refreshMineView();
    }

    private void initFromActivity() {
        if( this.getIntent( ).getExtras( ) != null )
        {
            // getInt returns 0 when a key is missing, so a bundle without "from" falls through
            // every case later.
            jumpToActivityID = this.getIntent( ).getExtras( ).getInt( "from" );
            chooseType = this.getIntent().getExtras().getInt( "chooseType" );
        }
    }

    void initAddButton(){
        addButton = $( R.id.addButton );
        addButton.setOnClickListener( new View.OnClickListener( ) {
            @Override
            public void onClick( View v ) {
                Intent intent = new Intent(mContext, CarInfoEditActivity.class);
                // Both "from" and the request code are 31, telling the edit screen it was opened
                // to add a car from here.
                intent.putExtra("from", 31);
                intent.putExtra("isAdd",true);
                intent.putExtra("iscreator",true);
                startActivityForResult( intent, 31 );
            }
        } );
    }

    void initTitleView(){
        setLeftBack();
        setTitle( mContext.getString(R.string.carSelect) );
    }

    private void refreshMineView(){

    }

    private void initMyCarListView(){
        carListView = ( ListView ) findViewById( R.id.myCarList );
        carAdapter = new MyCarListSingleSelectAdapter( mContext, mCarList);
        carListView.setAdapter( carAdapter );

        carListView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                LogUtils.e("SDFGH","/"+position);
                jumpToNextActivity( position );
            }
        } );
    }

    private void loadDataMyCar(){
        final ListCarRequest request = new ListCarRequest();
        request.setUserId( currentUserId );
        request.setShopId( ShopIdUtils.getShopId(mContext) );
        LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                if (mProgDialog != null && !mProgDialog.isShowing() ) {
                    mProgDialog.show();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mProgDialog != null && mProgDialog.isShowing()) {
                    mProgDialog.cancel();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // An HTML page in the body means the server returned an error page, not JSON, so
                // it is shown as a service error and not parsed.
                if(content.contains("<!DOCTYPE html")){
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                }else{
                    LogUtils.d(TAG, "onSuccess = " + content);
                    ListCarResponse response = ProjectionApplication.getGson().fromJson( content, ListCarResponse.class );
                    // Only the result code "100" counts as success; any other code goes to
                    // ErrorPrompt with the server's message.
                    if ("100".equals(response.getResultCode())){
                        List<CarData> list = response.getOwnCars();
                        // If the server sends no list, mCarList ends up as the cleared old list,
                        // so the adapter shows nothing.
                        mCarList.clear();
                        if (list != null){
                            mCarList = list;
                        }
                        carAdapter.setData( mCarList );
                        // The row count has just changed, so the fixed height has to be measured
                        // again.
                        getTotalHeightofListView(carListView);
                    }else{
                        ErrorPrompt.showErrorPrompt( response.getResultCode(), response.getErrorMessage() );
                    }
                }
            }
        });
    }

    /**
     * Measures every row at its natural size, sums the heights and adds a divider between each
     * pair, then sets that as the ListView's height so all rows show without the list scrolling.
     * Example: 3 rows of 120px with a 2px divider give 360 + 2*2 = 364. An empty adapter gives 0,
     * and Math.max stops the divider count going negative.
     */
    public void getTotalHeightofListView(ListView listView) {
        ListAdapter mAdapter = listView.getAdapter();
        if (mAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i< mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, listView);
            // A row built with no parent has no layout params, and measure needs them;
            // WRAP_CONTENT with UNSPECIFIED specs yields each row's natural height.
            mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += mView.getMeasuredHeight();
            LogUtils.w("HEIGHT" + i,String.valueOf(totalHeight));
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(0, mAdapter.getCount()-1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the activity goes so it is not left attached to a window
        // that is being destroyed.
        if (mProgDialog != null) {
            mProgDialog.dismiss();
        }
        super.onDestroy();
    }
}
