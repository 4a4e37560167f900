/*
 * Runs a keyword search for places near the device's stored location and shows the hits in a
 * NaviPoiSearchLayout. The constructor wires the whole flow. Each edit of the input starts a Baidu
 * nearby POI search. The search listener fills or refreshes the shared AddressListAdapter and
 * sizes the list. Tapping a row passes its PoiInfo to the registered SelectItemListenner and
 * resets the input. mAdapter is created on the first successful result, and onDestory nulls every
 * field, so it must be the last call.
 */
package cn.melsavan.icfw.car_module.mvp.ui.view.PoiSearch;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.adapter.AddressListAdapter;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.melsavan.frame.utils.ArmsUtils;

import icfw.melsavan.cn.maplib.location.sp.LocationDataHelper;

import java.util.ArrayList;

import utils.LogUtils;

public class NaviPoiSearchManager{

    /**
     * Created in the constructor; released and set to null in onDestory.
     */
    private PoiSearch mPoiSearch = null;

    /**
     * Stays null until the first result with NO_ERROR arrives. clearListView does nothing before
     * that.
     */
    private AddressListAdapter mAdapter;

    private Context mContext;
    SelectItemListenner mListener;
    NaviPoiSearchLayout mNavilayout;

    public NaviPoiSearchManager(final Context context,  NaviPoiSearchLayout layout)
    {
        mPoiSearch = PoiSearch.newInstance();
        mContext = context;
        mNavilayout = layout;

        // Clearing the text fires afterTextChanged with an empty string, which hides this icon and
        // empties the list.
        mNavilayout.getDeleteText().setOnClickListener(view -> mNavilayout.getEditGeoCodeKey().setText(""));

        mNavilayout.getEditGeoCodeKey().addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {

            }


            @Override
            public void afterTextChanged(Editable s)
            {
                // Every non-empty edit starts a new search. Empty text hides the clear icon and
                // collapses the list instead.
                if (s.toString().length()!=0){
                    mNavilayout.getDeleteText().setVisibility(View.VISIBLE);

                    PoiNearbySearchOption option = new PoiNearbySearchOption();
                    // 这里传入当前位置的经纬度
                    option.location(new LatLng(LocationDataHelper.getLatitude(mContext), LocationDataHelper.getLontitude(mContext) ));
                    // 这里传入要搜索的关键字
                    option.keyword(s.toString());
                    // 这里传入搜索的范围
                    option.radius(50000);
                    // Only the first page (pageNum 0) of at most 30 results is requested, in
                    // comprehensive sort order.
                    option.pageCapacity(30);
                    option.pageNum(0);
                    option.sortType(PoiSortType.comprehensive);
                    mPoiSearch.searchNearby(option);
                }else {
                    mNavilayout.getDeleteText().setVisibility(View.GONE);
                    clearListView();
                }

            }

        });

        OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener()
        {
            @Override
            public void onGetPoiResult(PoiResult result)
            {
                // A null result or RESULT_NOT_FOUND shows a toast and leaves the current list
                // unchanged.
                if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND)
                {
                    Toast.makeText(ProjectionApplication.getInstance(), "未找到结果", Toast.LENGTH_LONG)
                            .show();
                    return;
                }

                // The text-length check drops a response that arrives after the input was cleared,
                // so the list the user emptied is not refilled. Other error codes skip this block
                // and are only logged.
                if (result.error == SearchResult.ERRORNO.NO_ERROR
                        && mNavilayout.getEditGeoCodeKey().getText().length() != 0)
                {
                    mNavilayout.getSearchResultListView().setVisibility(View.VISIBLE);
                    if (null == mAdapter){
                        mAdapter = new AddressListAdapter(result.getAllPoi());
                        mNavilayout.getSearchResultListView().setAdapter(mAdapter);
                    }else {
                        mAdapter.updateListdata(result.getAllPoi());
                    }

                    // The list height is one measured row times the smaller of the hit count and
                    // 10. measure(0,0) uses an unspecified spec, so the row reports its natural
                    // height. For example, 30 hits with 60px rows give 600px and the rest scroll;
                    // 4 hits give 240px.
                    View listItem = mAdapter.getView(0, null, mNavilayout.getSearchResultListView());
                    listItem.measure(0,0);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mNavilayout.getSearchResultListView().getLayoutParams();
                    if (result.getAllPoi().size() > 10) {
                        params.height = listItem.getMeasuredHeight() * 10;    //设置ListView的高度
                    } else {
                        params.height = listItem.getMeasuredHeight() * result.getAllPoi().size();
                    }
                    mNavilayout.getSearchResultListView().setLayoutParams(params);

                }
                LogUtils.d("POISearch",result.error.toString());

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult arg0)
            {

            }

            // This class never starts a detail search, so this callback is not triggered by its
            // own requests.
            @Override
            public void onGetPoiDetailResult(PoiDetailResult result)
            {
                if (result.error != SearchResult.ERRORNO.NO_ERROR)
                {
                    ArmsUtils.makeText(mContext, "抱歉，未找到结果");
                } else
                {
                    ArmsUtils.makeText(mContext, result.getName() + ": "
                            + result.getAddress());
                }
            }

            @Override
            public void onGetPoiDetailSearchResult(PoiDetailSearchResult poiDetailSearchResult) {

            }
        };
        mPoiSearch.setOnGetPoiSearchResultListener(listener);

        //点击列表中的地点后回调
        mNavilayout.getSearchResultListView().setOnItemClickListener((adapterView, view, position, l) -> {

            // The clicked position indexes straight into the adapter's current POI list.
            PoiInfo item = mAdapter.getItem(position);

            // A listener is optional; without one, the tap only resets the search UI.
            if (mListener != null)
            {
                mListener.onSelectItem(item);
            }

            mNavilayout.getDeleteText().setVisibility(View.GONE);
            // Clearing the text also runs afterTextChanged; clearListView is then called
            // explicitly as well.
            mNavilayout.getEditGeoCodeKey().setText("");

            clearListView();


            hideKeyboard(mNavilayout);

        });

        // Replaces the button's label from the layout with the cancel text.
        mNavilayout.getGeocode().setText("取消");

        mNavilayout.getGeocode().setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                mNavilayout.getDeleteText().setVisibility(View.GONE);
                // Focus is dropped before the text is cleared, so the input no longer holds focus
                // once the keyboard is hidden.
                mNavilayout.getEditGeoCodeKey().clearFocus();
                mNavilayout.getEditGeoCodeKey().setText("");

                clearListView();
                hideKeyboard(mNavilayout);
            }
        });
    }

    /**
     * Any view in the window works, because only its window token is used. If the input method
     * service is unavailable, the call does nothing.
     */
    public static void hideKeyboard(View view)
    {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
        {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /*--------------------------------------
     * 公共接口
     *--------------------------------------*/

    public void setSelectItemListenner(SelectItemListenner listener)
    {
        mListener = listener;
    }

    /**
     * Stops the Baidu search object and drops every reference. Any later call that touches the
     * layout or the search throws a NullPointerException.
     */
    public void onDestory()
    {
        mPoiSearch.destroy();

        mContext = null;
        mListener = null;
        mPoiSearch = null;
        mAdapter = null;
        mNavilayout = null;
    }

    /**
     * isShown is also false when an ancestor is hidden. In that case the visibility is left as it
     * is.
     */
    public void hideLayout()
    {
        if (mNavilayout.isShown())
        {
            mNavilayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each time the layout is shown, the input is cleared and the result list is collapsed.
     */
    public void showLayout()
    {
        if (!mNavilayout.isShown())
        {
            mNavilayout.setVisibility(View.VISIBLE);
        }

        mNavilayout.getDeleteText().setVisibility(View.GONE);
        mNavilayout.getEditGeoCodeKey().setText("");
        clearListView();
    }

    public boolean isShow()
    {
        return mNavilayout.isShown();
    }

    public void startSearch()
    {
        showLayout();
        clearListView();
        mNavilayout.getDeleteText().setVisibility(View.GONE);}

    /**
     * Empties the adapter and sets the list height to 0, so an empty list takes no space under the
     * input.
     */
    void clearListView()
    {
        if (mAdapter != null)
        {
            mAdapter.updateListdata(new ArrayList<PoiInfo>());

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mNavilayout.getSearchResultListView().getLayoutParams();
            params.height = 0;
            mNavilayout.getSearchResultListView().setLayoutParams(params);
        }
    }


    /*--------------------------------------
     * 输入搜索结果列表事件回调接口
     *--------------------------------------*/
    public interface SelectItemListenner
    {
        /**
         * 点击地址后回调
         */
        public void onSelectItem(PoiInfo item);
    }

}
