/*
 * Looks up the result list view of SearchResultActivity by id in its window's decor view and
 * clears it again on unbind. Binding therefore has to happen after the content layout is set.
 */
package cn.melsavan.icfw.service_module.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;

public class SearchResultActivity_ViewBinding implements Unbinder {
    private SearchResultActivity target;

    public SearchResultActivity_ViewBinding(SearchResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchResultActivity_ViewBinding(SearchResultActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // field name appears in the error message.
        target.searchResultRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'searchResultRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchResultActivity target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.searchResultRecyclerView = null;
    }
}
