/*
 * Asks the user for a custom number for one terminal capacity and checks it against that
 * capacity's bounds. The caller sends a TerminalCapacityRange, and its descriptive text is shown.
 * Pressing the confirm button parses the input as a float. An out-of-range or unparseable value
 * gets a toast and the screen stays open. An accepted value is returned as its original text under
 * "data", with CUSTOM_REQUEST_CODE as the result code.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity.terminalBinding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalCapacityRange;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;

public class CustomActivity extends LmkjBaseActivity {
    /**
     * Used both by the caller as its request code and here as the result code.
     */
    public static final int CUSTOM_REQUEST_CODE = 1001;

    Context mContext;
    TextView tv_info;
    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    protected String titleName() {
        return "自定义";
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_custom;
    }


    EditText mEditText;

    @Override
    protected void initActivity(@Nullable Bundle savedInstanceState) {
        mContext = this;


        TextView right_tv1 = findViewById(R.id.tv_right1);
        tv_info = findViewById(R.id.tv_info);
        mEditText = findViewById(R.id.editText);

        // Provides the min, max and info text. It is read once, so the bounds are fixed for the
        // life of the screen.
        TerminalCapacityRange range = (TerminalCapacityRange) getIntent().getSerializableExtra("terminalCapacityRange");

        right_tv1.setText("确定");
        right_tv1.setTextColor(getResources().getColor(R.color.text_color_9));
        Float max = range.getMax();
        Float min = range.getMin();
        right_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Float result = Float.parseFloat(mEditText.getText().toString());
                    // Both bounds are inclusive. For example, with min 0 and max 100, "150"
                    // triggers the over-max toast, "-1" triggers the under-min toast, and "100" is
                    // accepted.
                    if(result>max){
                        Toast.makeText(mContext, "输入数值超过最大值", Toast.LENGTH_LONG).show();
                    }else if(result<min){
                        Toast.makeText(mContext, "输入数值小于最小值", Toast.LENGTH_LONG).show();
                    }else{
                        Intent intent = new Intent();
                        // Returns the raw text rather than the parsed float, so an entry like
                        // "50.0" comes back unchanged.
                        intent.putExtra("data", mEditText.getText().toString());
                        setResult(CUSTOM_REQUEST_CODE, intent);
                        finish();
                    }
                }catch (NumberFormatException e){
                    e.printStackTrace();
                    Toast.makeText(mContext, "输入数值不正确", Toast.LENGTH_LONG).show();
                }
            }
        });

        tv_info.setText(range.getText());
    }

    @Override
    protected void onBackClick(View view) {
        // Closes the screen without calling setResult, so the caller receives no "data" extra and
        // leaves the row's value alone.
        finish();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }
}
