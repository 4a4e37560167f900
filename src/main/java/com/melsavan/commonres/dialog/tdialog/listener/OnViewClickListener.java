package com.melsavan.commonres.dialog.tdialog.listener;

import android.view.View;

import com.melsavan.commonres.dialog.tdialog.TDialog;
import com.melsavan.commonres.dialog.tdialog.base.BindViewHolder;

/**
 * Told when one of the views registered with TDialog.Builder.addOnClickListener is clicked.
 */
public interface OnViewClickListener {
    void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog);
}
