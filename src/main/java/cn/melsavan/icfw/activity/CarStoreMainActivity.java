/*
 * Builds a store screen with a title bar and back button, a grid of twelve product categories, and
 * a list of fixed sample product entries. onCreate sets the layout, then runs initView,
 * refreshGridView and refreshListView in that order. The grid and list views are looked up once
 * and cached in fields. Each refresh method builds its data, creates and binds an adapter on the
 * first call, and on later calls hands the new data to the existing adapter.
 */
package cn.melsavan.icfw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CommonViewAdapter;
import cn.melsavan.icfw.adapter.IcarStoreMainFragAdapter;
import cn.melsavan.icfw.domain.response.IcarStoreMessageDate;
import cn.melsavan.icfw.ui.ListViewInScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarStoreMainActivity extends BaseActivity {
    private String TAG = CarStoreMainActivity.class.getSimpleName();

    private String currentUserId="";
    private ListViewInScrollView mListViewIcarStore = null;
    private IcarStoreMainFragAdapter listViewaAdapter = null; //icar store
    private List<IcarStoreMessageDate> messages =  new ArrayList<IcarStoreMessageDate>();
    private GridView productTypeGridView = null;
    CommonViewAdapter adapter = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any of the findViewById lookups in initView and the lazy
        // getters, since those look up views in this layout.
        setContentView(R.layout.activity_car_store_main);

        currentUserId= ProjectionApplication.getInstance().getAccountData().getUserId();
        loadListData();
        initView();
        refreshGridView();
        refreshView();
    }
    private void refreshView() {
        refreshListView();
    }
    private void initView() {

        ((TextView)findViewById(R.id.tv_title)).setText(R.string.home_function_car_store);
        ImageView ib_back = (ImageView)findViewById(R.id.ib_back);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // back comes from BaseActivity and receives the clicked view.
                back(v);
            }
        });

    }
    /**
     * Finds the list view on first use and caches it in mListViewIcarStore, so later calls skip
     * the lookup.
     */
    ListView getListViewIcarStore()
    {
        if(mListViewIcarStore == null)
        {
            mListViewIcarStore = (ListViewInScrollView)this.findViewById(R.id.icarStore_lv);
        }
        return mListViewIcarStore;
    }
    /**
     * Fixed sample product entries for the list
     * */
    List<IcarStoreMessageDate> initListData()
    {

        IcarStoreMessageDate data1 = new IcarStoreMessageDate();
        data1.title = "123汽车专用扶手箱原厂改装配件";
        // content holds each entry's number as text, such as "27", rather than as a numeric type.
        data1.content = "27";
        messages.add(data1);

        IcarStoreMessageDate data2 = new IcarStoreMessageDate();
        data2.title = "一汽丰田RAV4专用挡泥板";
        data2.content = "24";
        messages.add(data2);

        IcarStoreMessageDate data3 = new IcarStoreMessageDate();
        data3.title = "汽车专用原厂改装配件";
        data3.content = "189";
        messages.add(data3);

        IcarStoreMessageDate data4 = new IcarStoreMessageDate();
        data4.title = "大众车型发动机";
        data4.content = "26310";
        messages.add(data4);
        return messages;
    }
    void loadListData()
    {

    }
    /**
     * The first call creates the adapter and attaches it to the list view. Later calls only pass
     * the list to refresh, so the view keeps the same adapter.
     */
    void refreshListView() {
        List<IcarStoreMessageDate> data_list = initListData();
        if (listViewaAdapter == null) {
            listViewaAdapter = new IcarStoreMainFragAdapter(mContext, data_list);
            getListViewIcarStore().setAdapter(listViewaAdapter);
        } else {
            listViewaAdapter.refresh(data_list);
        }
    }
    /**
     * Finds the category grid on first use, sets its item click listener once, and caches it in
     * productTypeGridView.
     */
    GridView getproductTypeGridView()
    {
        if(productTypeGridView == null)
        {
            productTypeGridView = (GridView)findViewById(R.id.carTypeGridView);
            productTypeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int id, long rowId) {
                }
            });
        }
        return productTypeGridView;
    }

    void refreshGridView()
    {

        ArrayList<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
        String[] title={"脚垫","坐垫","后备箱垫",
                "头枕腰靠", "方向盘套", "香水"

                ,"车内装饰","车衣","空气净化","贴膜","车身装饰品","功能小件"};
        // Drawables line up with title by index, so pic_kind_01 goes with the first title. Both
        // arrays hold twelve items.
        int[] image={R.drawable.pic_kind_01, R.drawable.pic_kind_02,
                R.drawable.pic_kind_03, R.drawable.pic_kind_04, R.drawable.pic_kind_05,
                R.drawable.pic_kind_06,R.drawable.pic_kind_07, R.drawable.pic_kind_08,
                R.drawable.pic_kind_09, R.drawable.pic_kind_10, R.drawable.pic_kind_11,
                R.drawable.pic_kind_12
        };
        // The loop is bounded by title.length, so image needs at least as many items as title, or
        // image[i] throws.
        for(int i=0;i<title.length;i++)
        {
            Map<String,Object> map = new HashMap<String,Object>();
            map.put("title", title[i]);
            map.put("image",image[i]);
            data_list.add(map);
        }
        // As in refreshListView, the adapter is created and bound only once. Later calls pass the
        // new maps to refresh.
        if(adapter == null)
        {
            adapter = new CommonViewAdapter(this, data_list,  R.layout.product_type_view_item);
            getproductTypeGridView().setAdapter(adapter);
        }
        else
        {
            adapter.refresh(data_list);
        }

    }

}
