package com.melsavan.commonres.dialog.tdialog.listener;

import com.melsavan.commonres.dialog.tdialog.base.BindViewHolder;

/**
 * Fills a TDialog's views once its layout is inflated.
 */
public interface OnBindViewListener {
    void bindView(BindViewHolder viewHolder);
}
