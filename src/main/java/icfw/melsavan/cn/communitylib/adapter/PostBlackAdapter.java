/*
 * Lists Temp reasons as check boxes, keeping the ticked ones in checkList. Each bind sets a box's
 * state from membership in that list, a click adds or removes the item, and the optional
 * OnCheckChangeListener is notified after every click. getCheckList exposes the selection to the
 * caller.
 */
package icfw.melsavan.cn.communitylib.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.entity.Temp;

import java.util.ArrayList;
import java.util.List;

public class PostBlackAdapter extends BaseQuickAdapter<Temp, BaseViewHolder>{

    /**
     * Membership goes through Temp's equals, so contains and remove depend on how Temp compares.
     */
    private List<Temp> checkList = new ArrayList<Temp>();
    PostBlackAdapter.OnCheckChangeListener onCheckChangeListener;
    public PostBlackAdapter(){
        super(R.layout.recycler_item_black_list_reason,null);
    }

    public void setOnCheckChangeListener(PostBlackAdapter.OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Temp item) {
        final CheckBox checkBox=(CheckBox)helper.getView(R.id.checkbox);
        checkBox.setText(item.getName());
        // Set before the click listener is attached, and a click listener is not called for
        // programmatic changes, so rebinding never alters checkList.
        checkBox.setChecked(checkList.contains(item));
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The box has already toggled when onClick runs, so isChecked gives the new state.
                if (((CheckBox)view).isChecked()) {
                    checkList.add(item);
                } else {
                    checkList.remove(item);
                }
                if (onCheckChangeListener != null) {
                    onCheckChangeListener.onCheckChanged();
                }
            }
        });
    }

    public List<Temp> getCheckList() {
        // Returns the live list, not a copy, so later clicks keep changing what the caller holds.
        return checkList;
    }

    public interface OnCheckChangeListener {
        void onCheckChanged();
    }
}
