/*
 * Binds GifDialog's view fields to views in the inflated layout by ID, and clears them again on
 * unbind. The constructor uses Butter Knife's findRequiredViewAsType, which fails when an ID is
 * missing or of the wrong type. unbind works once per binding.
 */
package com.melsavan.commonres.dialog.gifDialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import icfw.melsavan.cn.baselib.R;

public class GifDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null marks the binding as cleared.
   */
  private GifDialog target;

  public GifDialog_ViewBinding(GifDialog target, View source) {
    this.target = target;

    target.message1 = Utils.findRequiredViewAsType(source, R.id.message, "field 'message1'", TextView.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title, "field 'title1'", TextView.class);
    target.nBtn = Utils.findRequiredViewAsType(source, R.id.alert_cancel, "field 'nBtn'", Button.class);
    target.pBtn = Utils.findRequiredViewAsType(source, R.id.alert_ok, "field 'pBtn'", Button.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.gifDialogImageView, "field 'gifImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    GifDialog target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message1 = null;
    target.title1 = null;
    target.nBtn = null;
    target.pBtn = null;
    target.gifImageView = null;
  }
}
