package cn.melsavan.icfw.adapter;

import android.content.Context;

import java.util.List;

/**
 * A plain list of texts, one per row.
 */
public class SimpleListViewAdapter extends CarCategorySelectAdapter {

    public SimpleListViewAdapter(Context context, List<String> list) {
        super(context, list);
    }
}
