/*
 * Binds a list of TitleCarEntity items to single-text rows, showing each item's title.
 */
package cn.melsavan.icfw.adapter;

import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.entity.TitleCarEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TitleCarRecAdapter extends BaseQuickAdapter<TitleCarEntity, BaseViewHolder> {

    public TitleCarRecAdapter() {
        super(R.layout.home_title_spinner_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TitleCarEntity titleCarEntity) {
        // Null items are skipped, so the row keeps whatever text its recycled view last held.
        if (titleCarEntity != null) {
            TextView textView = baseViewHolder.getView(R.id.text1);
            textView.setText(titleCarEntity.getTitle());
        }
    }
}
