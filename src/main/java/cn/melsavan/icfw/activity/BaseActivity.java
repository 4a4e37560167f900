package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;

/**
 * Base of the app's plain screens: keeps the context, the application and the screen's progress
 * dialog (which a screen creates itself), and wires the title bar's title and back button.
 */
public class BaseActivity extends AppCompatActivity {

    protected String TAG = getClass().getSimpleName();

    protected Context mContext;
    public ProjectionApplication pApplication;
    protected ProgressDialog mProgDialog;
    protected LayoutInflater mInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        pApplication = (ProjectionApplication) getApplication();
        mInflater = LayoutInflater.from(this);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        return (T) findViewById(id);
    }

    /**
     * Also shows the title in the layout's title bar, when the layout (already set) has one.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        View decor = getWindow().peekDecorView();
        TextView titleView = decor == null ? null : decor.findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Makes the title bar's back button close the screen.
     */
    protected void setLeftBack() {
        View backView = findViewById(R.id.ib_back);
        if (backView != null) {
            backView.setOnClickListener(this::back);
        }
    }

    public void back(View view) {
        finish();
    }

    /**
     * Hides the soft keyboard of the view that has the focus.
     */
    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        if (mProgDialog != null && mProgDialog.isShowing()) {
            mProgDialog.dismiss();
        }
        super.onDestroy();
    }
}
