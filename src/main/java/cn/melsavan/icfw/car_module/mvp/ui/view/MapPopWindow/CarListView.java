/*
 * A LinearLayout that inflates a popup list of Equipment backed by a CarListPopupAdapter. Tapping
 * a row hands the adapter's item at that position to the SelectCarListener, if one is set. The
 * list height given to setToalHeight is stored and applied again after each data update.
 */
package cn.melsavan.icfw.car_module.mvp.ui.view.MapPopWindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CarListPopupAdapter;
import cn.melsavan.icfw.car_module.mvp.model.entity.Equipment;
import cn.melsavan.icfw.ui.CustomListView;

import java.util.List;

public class CarListView extends LinearLayout {

    private CustomListView mListView;
    private CarListPopupAdapter mAdapter;

    private int mListViewHeight;



    public CarListView(Context context) {
        super(context);
        init(context);
    }

    void init(Context context){

        mAdapter = new CarListPopupAdapter(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.car_list_popup_view, this);
        mListView = (CustomListView)rootView.findViewById(R.id.car_popup_list);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is read at click time, so one set after construction still works.
                // When it is null, clicks are ignored.
                if(mSelectCarListener!=null)
                    mSelectCarListener.onSelectCar(mAdapter.getItem(position));
            }
        });
    }

    /**
     * The height is kept so that updateData can apply it again once the adapter's data changes.
     */
    public void setToalHeight(int listViewHeight){
        this.mListViewHeight = listViewHeight;
        mListView.setTotalHeight(mListViewHeight);
    }

    /**
     * The stored height is reapplied after new data is set. If setToalHeight has not been called
     * yet, the height passed is 0.
     */
    public void updateData(List<Equipment> cardatas) {
        mAdapter.setData(cardatas);
        mListView.setTotalHeightofListView(mListViewHeight);
    }


    public interface SelectCarListener{
        void onSelectCar(Equipment equipment);
    }

    SelectCarListener mSelectCarListener;

    public void setSelectCarListener(SelectCarListener listener){
        this.mSelectCarListener = listener;
    }
}
