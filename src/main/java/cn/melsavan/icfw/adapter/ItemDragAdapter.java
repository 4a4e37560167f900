/*
 * Shows a grid of function shortcuts, each with a colored icon and a name, in either a normal mode
 * or an edit mode. In normal mode a tap runs the function's listener and a long press calls its
 * onLongClick. In edit mode each tile shows a delete badge that reports its position to
 * updateFunctionClick, taps are ignored and dragging is enabled. setEditing flips the mode and
 * rebinds the tiles, and each convert call sets itemDragEnabled again, so the flag follows the
 * mode.
 */
package cn.melsavan.icfw.adapter;

import android.graphics.Color;
import android.view.View;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.Function;
import cn.melsavan.icfw.ui.FunctionGridView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;

import java.util.List;

public class ItemDragAdapter extends BaseItemDraggableAdapter<Function, BaseViewHolder> {

    FunctionGridView.updateFunctionClick updateFunctionClick;
    /**
     * Starts false, so tiles first bind in normal mode.
     */
    private boolean isEditing = false;

    public boolean isEditing() {
        return isEditing;
    }

    public void setUpdateFunctionClick(FunctionGridView.updateFunctionClick updateFunctionClick) {
        this.updateFunctionClick = updateFunctionClick;
    }

    public void setEditing(boolean isEditing) {
        this.isEditing = isEditing;
        notifyDataSetChanged();
    }

    public ItemDragAdapter(List<Function> data) {
        super(R.layout.recycler_function_item_layout, data);
        // Dragging stays off until a bind in edit mode turns it on.
        this.itemDragEnabled = false;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Function item) {

        helper.getView(R.id.item_tips);
        IconicsImageView iconicsImageView = helper.getView(R.id.image);
        // Icons are drawn 25dp wide in the fixed color #FF7300.
        iconicsImageView.setIcon(new IconicsDrawable(mContext).icon(item.getIcon()).sizeDp(25).color(Color.parseColor("#FF7300")));

        helper.setText(R.id.text, item.getNameRes());

        helper.getView(R.id.addOrDel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the tile is bound, so it
                // stays correct after drags or removals have moved the tile.
                if (updateFunctionClick != null)
                    updateFunctionClick.removeFunction(helper.getLayoutPosition());
            }
        });

        helper.getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing while editing, so taps and drags in edit mode do not run the
                // function.
                if (!isEditing)
                    item.getListener().onClick(item.getItemId(), helper.getView(R.id.layout));
            }
        });

        if (isEditing) {
            helper.getView(R.id.addOrDel).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.addOrDel, R.drawable.icon_del_apha);
            this.itemDragEnabled = true;
            // Removes a long-press callback that a normal-mode bind may have left on this recycled
            // view.
            helper.getView(R.id.layout).setOnLongClickListener(null);
        } else {
            helper.getView(R.id.addOrDel).setVisibility(View.GONE);
            this.itemDragEnabled = false;
            helper.getView(R.id.layout).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (item.getListener() != null) {
                        item.getListener().onLongClick();
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }
}
