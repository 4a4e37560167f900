/*
 * Gives the first six adapter positions of a RecyclerView a 1-pixel right gap, with a 5-pixel
 * bottom gap for positions 0–2 and a 10-pixel bottom gap for positions 3–5.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class StatisDividerItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes outRect, so position 6 and later get no offsets at all.
        super.getItemOffsets(outRect, view, parent, state);
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // A view with no adapter position reports -1 (RecyclerView.NO_POSITION), which also lands
        // in this branch.
        if(childAdapterPosition<3){
            outRect.set(0,0,1,5);
        }
        if(childAdapterPosition>=3&&childAdapterPosition<6){
            outRect.set(0,0,1,10);
        }
    }

}
