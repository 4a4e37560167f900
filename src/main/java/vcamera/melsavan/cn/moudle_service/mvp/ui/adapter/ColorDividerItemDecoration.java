/*
 * Insets every RecyclerView item by 2 pixels on the top, left and right, and keeps the bottom from
 * super. The value is raw pixels, not dp, so the gap's real size changes with screen density.
 */
package vcamera.melsavan.cn.moudle_service.mvp.ui.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ColorDividerItemDecoration  extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top=2;
        outRect.right=2;
        outRect.left=2;
    }
}
