/*
 * Shows a list of car entries in a popup whose height depends on the entry count. The constructor
 * builds a vertical RecyclerView with a BaseQuickAdapter subclass; a tap reports the item position
 * to the listener and dismisses the popup. updateItems replaces the data and resizes the window.
 */
package cn.melsavan.icfw.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.TitleCarRecAdapter;
import cn.melsavan.icfw.adapter.entity.TitleCarEntity;
import cn.melsavan.icfw.utils.DensityUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 标题车辆列表 PopupWindow
 */
public class TitleCarListPopView extends PopupWindow {

    TitleCarRecAdapter mAdapter;
    OnItemClickListener listener;

    public TitleCarListPopView(Context context, List<TitleCarEntity> entities, OnItemClickListener listener) {
        super();

        this.listener = listener;
        View contentView =
                ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.title_popup_window, null);
        setContentView(contentView);

        setWidth(DensityUtil.dip2px(105));
        // Provisional height: updateItems, called at the end of the constructor, replaces it for
        // any non-null list.
        setHeight(DensityUtil.dip2px(40));

        setFocusable(true);
        setOutsideTouchable(true);
        setElevation(2);

        setAnimationStyle(R.style.title_pop_animation);

        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // mAdapter is assigned further down, but offsets are computed only at layout,
                // after setAdapter. Positions past the header count get a 1 px bottom gap; with no
                // headers, that is every item but the first.
                if (parent.getChildAdapterPosition(view) >mAdapter.getHeaderLayoutCount())
                    outRect.bottom = 1;
            }
        });

        mAdapter = new TitleCarRecAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) ->

        {
            if (null != listener) {
                listener.onItemClick(position);
            }
            this.dismiss();
        });
        recyclerView.setAdapter(mAdapter);
        updateItems(entities);
    }

    public void updateItems(List<TitleCarEntity> entities) {
        // A null list changes neither the height nor the data.
        if (null != entities) {
            // More than five entries fix the height at 160dp so the list scrolls inside it; five
            // or fewer wrap their content.
            if (entities.size() > 5) {
                setHeight(DensityUtil.dip2px(160));
            } else {
                setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // Applies the new height to a popup that is already showing.
            update();
            mAdapter.setNewData(entities);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int pos);
    }
}
