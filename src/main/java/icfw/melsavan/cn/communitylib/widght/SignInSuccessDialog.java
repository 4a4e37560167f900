/*
 * Acts as a Dialog but shows, dismisses and lays out an internal AlertDialog instead of itself;
 * show and dismiss are overridden to forward to it. The constructor creates the AlertDialog,
 * applies the cancel flags, shows it and then loads dialog_sign into its window. So setNumText and
 * the button work as soon as construction returns. The button passes the stored fleet id, name and
 * head to the sign-record listener.
 */
package icfw.melsavan.cn.communitylib.widght;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import icfw.melsavan.cn.communitylib.R;

public class SignInSuccessDialog extends Dialog{
    private TextView text;



    private Button btn;
    OnSignRecordClickListener onSignRecordClickListener;

    String fleetId;
    String fleetName;
    String fleetHead;






    /**
     * The dialog that actually appears; every visible action goes through it rather than through
     * the Dialog superclass.
     */
    AlertDialog ad;
    public SignInSuccessDialog(@NonNull Context context, String fleetId, String fleetName, String fleetHead) {
        this(context, true, fleetId, fleetName, fleetHead);//默认设置true，返回键可以取消dialog
    }

    public SignInSuccessDialog(@NonNull Context context, boolean isCancelable, String fleetId, String fleetName, String fleetHead) {
        // One flag controls both back-key cancelling and outside-touch cancelling.
        this(context, isCancelable, isCancelable, null, fleetId, fleetName, fleetHead);
    }

    protected SignInSuccessDialog(@NonNull Context context, boolean isCancelable, boolean outsideCancelable, @Nullable DialogInterface.OnCancelListener cancelListener, String fleetId, String fleetName, String fleetHead) {
        super(context);
        this.fleetId = fleetId;
        this.fleetName = fleetName;
        this.fleetHead = fleetHead;

        ad = new AlertDialog.Builder(context).create();
        ad.setCancelable(isCancelable);
        ad.setCanceledOnTouchOutside(outsideCancelable);// 设置点击屏幕外是否取消Dialog
        // show() here is the override, so it shows ad. init runs after it so the layout set on
        // ad's window is not replaced when the AlertDialog builds its own content the first time
        // it is shown.
        show();
        init();
    }

    private void init() {
        Window window = ad.getWindow();
        window.setContentView(R.layout.dialog_sign);

        btn = (Button) window.findViewById(R.id.btn);
        text = (TextView) window.findViewById(R.id.text);


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check, so setOnSignRecordClickListener
                // must be called before the user can tap the button.
                onSignRecordClickListener.onSignRecordClick(fleetId, fleetName, fleetHead);
            }
        });
    }


    @Override
    public void show() {
        ad.show();
    }

    public void setNumText(String s){
        // text is assigned in init during construction, so this works on any instance that was
        // built successfully.
        text.setText(s);
    }

    public void setOnSignRecordClickListener(OnSignRecordClickListener onSignRecordClickListener) {
        this.onSignRecordClickListener = onSignRecordClickListener;
    }

    @Override
    public void dismiss() {
        ad.dismiss();
    }

    public interface OnSignRecordClickListener {
        void onSignRecordClick(String fleetId, String fleetName, String fleetHead);
    }
}
