/*
 * Builds a two-button AlertDialog from a title, an outside-touch flag and a click listener. All
 * three are read only in onCreateDialog, so they must be set before the dialog is created, and
 * later changes do not reach a dialog already built. The positive button gets its own handler once
 * the dialog is shown, while the negative button keeps the builder's default close.
 */
package icfw.melsavan.cn.communitylib.widght;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

/**
 * A confirm dialog: the title asks the question, "确定" calls the click listener (which dismisses
 * the dialog itself), "取消" only closes it.
 */
public class AlertFragmentDialog extends DialogFragment {

    /**
     * Default title, used when setTitleString is never called.
     */
    private String titleString = "确定要删除吗？";

    private boolean canceledOnTouchOutside = true;

    private View.OnClickListener onClickListener;

    public void setTitleString(String titleString) {
        this.titleString = titleString;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(titleString)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // getButton gives null until the dialog is shown, so the handler is replaced in onShow.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // The listener decides when to close, so the button does not dismiss on its own.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickListener != null) {
                            onClickListener.onClick(v);
                        } else {
                            // With no listener set, the positive button only closes the dialog.
                            dismiss();
                        }
                    }
                });
            }
        });
        return dialog;
    }
}
