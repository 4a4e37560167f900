/*
 * Shows a full-screen, title-less dialog with one text field and a clear icon, which the field's
 * TextWatcher shows while there is text and hides when it is empty. Callers set the title, request
 * code, prefilled value, input type, transformation method and filters before showing it, since
 * onCreateView reads them once. The right-hand text passes the request code and current text to
 * the listener, and the left-hand text reports a cancel; neither dismisses the dialog here.
 */
package widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.mikepenz.iconics.view.IconicsImageView;

import icfw.melsavan.cn.baselib.R;

public class SingleTextDialogFragment extends DialogFragment {

    public static final String TAG="SingleTextDialog";

    private Dialog dialog;

    TextView tv_left;

    private TextView tv_title,tv_right1;

    private String titleString="标题";

    private int requestCode=0;

    /**
     * Clears valueEdit when tapped.
     */
    IconicsImageView delete;

    EditText valueEdit;


    /**
     * Prefilled into valueEdit; null skips both the prefill and the cursor placement.
     */
    private String oldValue="";


    /**
     * Read only in onCreateView, so it must be set before the dialog is shown.
     */
    private  int inputType= InputType.TYPE_CLASS_TEXT;

    private TransformationMethod method=null;

    /**
     * Set on valueEdit after the prefill, so they do not filter oldValue as it goes in.
     */
    InputFilter[] filters;

    public String getOldValue() {
        return oldValue;
    }

    public void setOldValue(String oldValue) {
        this.oldValue = oldValue;
    }

    public  void  setSingleTextDialogFragmentListener(SingleTextDialogFragmentListener singleTextDialogFragmentListener){
        this.singleTextDialogFragmentListener=singleTextDialogFragmentListener;
    }

    SingleTextDialogFragmentListener singleTextDialogFragmentListener;

    /**
     * singleTextComplete gets the request code and the field's text at click time, and
     * singleTextCancel is called from the left-hand text.
     */
    public interface SingleTextDialogFragmentListener{
        void singleTextComplete(int requestCode,String value);
        void singleTextCancel();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            //填满屏幕
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Removes the dimming behind the window; the height is the display height minus one
            // pixel, so a 1920-pixel display gives 1919.
            dialog.getWindow().getAttributes().dimAmount=0;
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dm.heightPixels-1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        dialog = getDialog();
        dialog.setCanceledOnTouchOutside(false);
        // requestFeature is only accepted before the window content is set, which happens after
        // onCreateView returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.background_gray)));
        View view=inflater.inflate(R.layout.layout_dialog_frgment_single_text_full,container,false);
        tv_title=(TextView)view.findViewById(R.id.tv_title);
        tv_title.setText(titleString);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f);

        tv_right1=(TextView)view.findViewById(R.id.tv_right1);
        tv_right1.setTextColor(getResources().getColor(R.color.body));
        tv_right1.setTextSize(TypedValue.COMPLEX_UNIT_SP,15f);
        tv_right1.setText("完成");
        tv_right1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(singleTextDialogFragmentListener!=null){
                    // An empty field is passed as "", never null.
                    singleTextDialogFragmentListener.singleTextComplete(requestCode,valueEdit.getText().toString());
                }
            }
        });
        delete=(IconicsImageView)view.findViewById(R.id.delete);
        tv_left=(TextView)view.findViewById(R.id.ib_back);
        valueEdit=(EditText)view.findViewById(R.id.valueEdit);

        if(null!=oldValue){
            valueEdit.setText(oldValue);
            // Runs after the queued view work and puts the cursor after the prefilled text, for
            // example at 5 for "hello".
            valueEdit.post(new Runnable() {
                @Override
                public void run() {
                    valueEdit.setSelection(oldValue.length());
                }
            });
            // The delete icon is made visible directly here because the watcher is only attached
            // further down, so this setText does not fire it.
            if(oldValue.length()>0){
                delete.setVisibility(View.VISIBLE);
            }
        }

        tv_left.setTextColor(getResources().getColor(R.color.body));
        tv_left.setText("取消");
        tv_left.setTextSize(TypedValue.COMPLEX_UNIT_SP,15f);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(singleTextDialogFragmentListener!=null){
                    singleTextDialogFragmentListener.singleTextCancel();
                }
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valueEdit.setText("");
            }
        });

        valueEdit.setInputType(inputType);
        valueEdit.setFocusable(true);
        valueEdit.setFocusableInTouchMode(true);
        // Takes the focus here so the keyboard toggle below has a field to type into.
        valueEdit.requestFocus();

        valueEdit.addTextChangedListener(new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {

          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {

          }

          @Override
          public void afterTextChanged(Editable s) {
            if(s.toString().length()==0){
                delete.setVisibility(View.GONE);
            }else {
                delete.setVisibility(View.VISIBLE);
            }
          }
        });

      if(null!=filters){
        valueEdit.setFilters(filters);
      }
      // After 500 ms toggles the soft keyboard, showing it if hidden and hiding it if already
      // shown.
      valueEdit.postDelayed(new Runnable() {
        @Override
        public void run() {
          //弹出软键盘
          InputMethodManager inputManager = (InputMethodManager)valueEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
          inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
      },500);

      // null keeps the EditText's default transformation.
      if(null!=method){
        valueEdit.setTransformationMethod(method);
      }
        return view;
    }

    public String getTitleString() {
        return titleString;
    }

    public void setTitleString(String titleString) {
        this.titleString = titleString;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public EditText getValueEdit() {
        return valueEdit;
    }

    /**
     * onCreateView reassigns this from the inflated layout, replacing any value set earlier.
     */
    public void setValueEdit(EditText valueEdit) {
        this.valueEdit = valueEdit;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public void setMethod(TransformationMethod method) {
        this.method = method;
    }

    public void setFilters(InputFilter[] filters) {
        this.filters = filters;
    }
}
