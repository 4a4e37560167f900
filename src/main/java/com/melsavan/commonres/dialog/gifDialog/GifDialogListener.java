/*
 * Callback with one argument-free method, the same shape as GifDialog's nested listener.
 */
package com.melsavan.commonres.dialog.gifDialog;

public interface GifDialogListener {
    void OnClick();
}
