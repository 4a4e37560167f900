/*
 * Shows car-control buttons on two pages of four-column grids in a ViewPager, with a radio group
 * marking the current page, and forwards taps to a CarControllerContract presenter. init builds
 * the presenter, which must hand itself back through setPresenter before the initial list is
 * split: items 0–7 go to the first grid and items 8 onward to the second. The presenter later
 * calls setUpGridView with fresh state, which refreshes both adapters, resizes the pager and
 * notifies the OnStateChangedListener. A tap is mapped from its page position back to a whole-list
 * index, then either opens another screen or sends a control command, by carId when online or over
 * the stored BLE address when offline.
 */
package cn.melsavan.icfw.car.carControl.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.BaseActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.appointment.FireAppointmentListActivity;
import cn.melsavan.icfw.activity.JsBaseActivity;
import cn.melsavan.icfw.base.BasePresenter;
import cn.melsavan.icfw.car.car.Presenter.CarCheckUtils;
import cn.melsavan.icfw.car.carControl.CarControllerContract;
import cn.melsavan.icfw.car.carControl.adapter.CarControllerGridAdapter;
import cn.melsavan.icfw.car.carControl.dataSource.CarControlDataRepository;
import cn.melsavan.icfw.car.carControl.presenter.CarControllerPresenter;
import cn.melsavan.icfw.domain.CarControlStateData;
import cn.melsavan.icfw.utils.CommonUitl;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.JSWebUtil;
import cn.melsavan.icfw.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CarControllerGridView extends LinearLayout implements CarControllerGridAdapter.OnGridItemClickListener, CarControllerContract.ICarControllerView {

    public static final String TAG="CarControllerView";
    public View controllerView;
    public GridView gridView1,gridView2;
    private CarControllerContract.ICarControllerPresenter presenter;
    Context mContext;
    public CarControllerGridAdapter adapter1=null,adapter2=null;
    /**
     * Height in pixels of two grid rows, rewritten by each setListViewHeightBasedOnChildren call,
     * so the pager height uses whichever grid was measured last, plus 25.
     */
    int totalHeight=0;
    private RadioGroup radio;

    /**
     * Pages for MyPagerAdapter in page order: gridView1, then gridView2.
     */
    List<View> views=new ArrayList<>();
    public String carId;
    private ViewPager viewPager;
    private LinearLayout ll_controllerView;
    private OnStateChangedListener onStateChangedListener;
    protected ProgressDialog progressDialog;
    /**
     * BLE address passed to presenter.carControlOffline when there is no network; it is set from
     * outside through setBleMacAddress.
     */
    String currentBleMacAddress="";
    public void setBleMacAddress(String address){
        currentBleMacAddress=address;
    }
    public CarControllerGridView(Context context) {
        super(context);
        init(context);
    }

    public CarControllerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CarControllerGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    private void init(Context context){
        mContext=context;
        controllerView= LayoutInflater.from(context).inflate(R.layout.car_controller_gridview,this);
        // Create the presenter
        new CarControllerPresenter(CarControlDataRepository.getInstance(),
                this);

        ll_controllerView= (LinearLayout) controllerView.findViewById(R.id.ll_controllerView);
        viewPager= (ViewPager) controllerView.findViewById(R.id.viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the radio indicator in step with swipes: page 0 checks the first button,
                // and any other page checks the second.
                if (position==0){
                    ((RadioButton)radio.getChildAt(0)).setChecked(true);
                    ((RadioButton)radio.getChildAt(1)).setChecked(false);
                }
                else {
                    ((RadioButton)radio.getChildAt(0)).setChecked(false);
                    ((RadioButton)radio.getChildAt(1)).setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Four columns times the two rows measured below gives eight cells per page, which matches
        // the split of the list at index 8.
        gridView1=new GridView(mContext);
        gridView1.setNumColumns(4);
        gridView2=new GridView(mContext);
        gridView2.setNumColumns(4);
        // Adding the grids to the pager directly gives each one ViewPager.LayoutParams, which
        // setListViewHeightBasedOnChildren casts to, and a parent, which is why
        // MyPagerAdapter.instantiateItem skips addView for them.
        viewPager.addView(gridView1);
        viewPager.addView(gridView2);
        views.add(gridView1);
        views.add(gridView2);
        viewPager.setAdapter(new MyPagerAdapter(mContext,views));

        radio= (RadioGroup) controllerView.findViewById(R.id.radio);
        // presenter is assigned only in setPresenter, so this line depends on the
        // CarControllerPresenter built above having registered itself there; the first page takes
        // items 0–7, so the list needs at least eight items.
        adapter1=new CarControllerGridAdapter(mContext,0,presenter.getInitList().subList(0,8));
        adapter1.setOnGridItemClickListener(this);
        gridView1.setAdapter(adapter1);
        setListViewHeightBasedOnChildren(gridView1);

        // The second page gets index 8 to the end, so onGridItemClick adds 8 back to positions
        // tapped on it.
        adapter2=new CarControllerGridAdapter(mContext,1,presenter.getInitList().subList(8,presenter.getInitList().size()));
        adapter2.setOnGridItemClickListener(this);
        gridView2.setAdapter(adapter2);
        setListViewHeightBasedOnChildren(gridView2);
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        // Pager height is the last measured grid height (two rows of gridView2) plus 25 pixels;
        // for example, a 60 px item gives 120 + 25 = 145.
        params.height= totalHeight + 25;
        viewPager.setLayoutParams(params);
        viewPager.getAdapter().notifyDataSetChanged();
        initDialog();
    }
    public void initDialog() {
        // The dialog is made non-cancellable and then cancelled at once, so it exists but stays
        // hidden until showLoadingDialog.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("指令已经下发，请稍候！");
        progressDialog.setCancelable(false);
        progressDialog.cancel();
    }

    public void initStateData(){
        // Remote body state is requested only when a car id is set and the network is up;
        // otherwise nothing is requested.
        if (!TextUtils.isEmpty(carId)&&CommonUitl.isNetWorkConnected(mContext)){
            presenter.initCarBodyStates(carId);
        }
    }
    /**
     * Passes states the caller already holds to the presenter instead of querying by car id.
     */
    public void initOfflineBodyStates(List<CarControlStateData> bodyStates){
        presenter.getOfflineBodyStates(bodyStates);
    }
    public void getCarAbilities(){
        presenter.getCarAbilities(carId);
    }
    @Override
    public void changeBgToWhite() {
        ll_controllerView.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void setUpGridView(List<CarControlStateData> mConvertedList,List<CarControlStateData> mRemoteList) {
        if (adapter1 == null) {
            //初始化
            adapter1 = new CarControllerGridAdapter(mContext, 0, mConvertedList.subList(0, 8));
        } else {
            adapter1.refreshData(mConvertedList.subList(0, 8));
        }
        setListViewHeightBasedOnChildren(gridView1);
        if (adapter2 == null) {
            //初始化
            adapter2 = new CarControllerGridAdapter(mContext, 1, mConvertedList.subList(8, mConvertedList.size()));
        } else {
            adapter2.refreshData(mConvertedList.subList(8, mConvertedList.size()));
        }
        setListViewHeightBasedOnChildren(gridView2);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        params.height = totalHeight + 25;
        viewPager.setLayoutParams(params);
        viewPager.getAdapter().notifyDataSetChanged();
        if (onStateChangedListener!=null){
            onStateChangedListener.OnStateChanged(true,carId,mRemoteList);
        }
    }

    public void setData(String carId){
        this.carId=carId;
    }
    @Override
    public void onGridItemClick(int position,int pageIndex,String type) {
        // posi is the index in the full control list: a tap at position 2 on page 1 becomes 10,
        // and positions on page 0 pass through unchanged.
        int posi=position;
        if (pageIndex==1){
            // Items whose value is "2" only show a toast and send nothing.
            if (adapter2.getItem(position).getValue().equals("2")){
                ToastUtil.showToast(mContext, "当前设备不可用！");
                return;
            }
            posi+=8;
        }else {
            if (adapter1.getItem(position).getValue().equals("2")){
                ToastUtil.showToast(mContext, "当前设备不可用！");
                return;
            }
        }
        //车机查询
        switch (type) {
            // The type code picks the action: these four codes open other screens or do nothing,
            // and any other code becomes a control command.
            case "97":
                // The cast requires this view to sit in a BaseActivity context.
                CarCheckUtils mCarcheckUtls = new CarCheckUtils((BaseActivity) mContext);
                mCarcheckUtls.startCheckCarTrouble(carId, presenter.getTerminals(carId));
                break;
            case "98":
                Intent dataFlowIntent = new Intent(mContext, JsBaseActivity.class);
                dataFlowIntent.putExtra("type", JSWebUtil.JS_TYPE.JS_DATA_FLOW);
                dataFlowIntent.putExtra("carid", carId);
                mContext.startActivity(dataFlowIntent);
                break;
            case "99":
                Intent appointmentIntent = new Intent(mContext,FireAppointmentListActivity.class);
                appointmentIntent.putExtra(FireAppointmentListActivity.termianalId, carId);
                mContext.startActivity(appointmentIntent);
                break;
            // Matching 96 here stops it from reaching the control command in default.
            case "96":
                break;
            default:
                // Without a network the command goes by list index over the stored BLE address;
                // with a network it goes by carId and index.
                if (!CommonUitl.isNetWorkConnected(mContext)) {
                    presenter.carControlOffline(posi, currentBleMacAddress);
                } else {
                    presenter.carControl(carId, posi);
                }
                break;
        }
    }


    @Override
    public void showErrorMessage(String resultCode, String ErrorMessage) {
        ErrorPrompt.showErrorPrompt(resultCode, ErrorMessage);
    }

    @Override
    public void setPresenter(String tag,BasePresenter presenter) {
        // A null presenter is ignored and any earlier one is kept; a non-null one must be an
        // ICarControllerPresenter or the cast throws.
        if (presenter!=null){
            this.presenter= (CarControllerContract.ICarControllerPresenter) presenter;
        }
    }

    @Override
    public void showLoadingDialog() {
        // progressDialog is created in init, so this check matters only for calls made before
        // initDialog has run.
        if (progressDialog!=null){
            progressDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (progressDialog!=null){
            progressDialog.cancel();
        }
    }

    public void setOnStateChangedListener(OnStateChangedListener onStateChangedListener) {
        this.onStateChangedListener = onStateChangedListener;
    }

    /**
     * Receives the result of each setUpGridView call, with the car id and the remote state list.
     */
    public interface OnStateChangedListener{
        void OnStateChanged(boolean isSuccess,String carId,List<CarControlStateData> remoteStates);
    }
    /**
     * Serves a fixed list of already-built grid views as pages and creates no page views itself.
     */
    public class MyPagerAdapter extends PagerAdapter {

        private List<View> mData;
        private Context mContext;

        public MyPagerAdapter(Context context, List<View> data) {
            mContext = context;
            mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = mData.get(position);
            // Views that already have a parent, as both grids do after init, are not added again,
            // because adding a view that has a parent throws.
            if (view.getParent() == null) {
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view clears its parent, so a later instantiateItem adds it back.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page objects are the views themselves, so an identity check is enough.
            return view == object;
        }
    }
    /**
     * Sizes a grid to two rows of its first item's height and stores that value in totalHeight; a
     * grid without an adapter is left unchanged.
     */
    public void setListViewHeightBasedOnChildren(GridView listView) {
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // 以第一个item的高度计算两行的总高度
        View listItem = listAdapter.getView(0, null, listView);
        // measure(0, 0) passes unspecified width and height, so the item reports its natural size.
        listItem.measure(0, 0);
        totalHeight = listItem.getMeasuredHeight()*2;
        // 获取listview的布局参数
        ViewPager.LayoutParams params = (ViewPager.LayoutParams) listView.getLayoutParams();
        // 设置高度
        params.height = totalHeight;
        // 设置参数
        listView.setLayoutParams(params);
    }
}
