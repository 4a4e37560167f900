package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.utils.ToastUtil;

/**
 * Asks for a car's plate number. Extras: "plateNumber" (the current one, may be absent) and
 * "plateNumberType" (kept as given, "0" when absent). Confirming returns result code 51 with both
 * under the same names.
 */
public class CarAddByPlateActivity extends BaseActivity {
    public static final int RESULT_PLATE = 51;

    private EditText et_plate_number;
    private String plateNumberType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_add_by_plate);
        setTitle("车牌号码");
        setLeftBack();

        et_plate_number = $(R.id.et_plate_number);
        String plateNumber = getIntent().getStringExtra("plateNumber");
        if (plateNumber != null) {
            et_plate_number.setText(plateNumber);
            et_plate_number.setSelection(plateNumber.length());
        }
        plateNumberType = getIntent().getStringExtra("plateNumberType");
        if (plateNumberType == null) {
            plateNumberType = "0";
        }
        $(R.id.tv_plate_confirm).setOnClickListener(v -> confirm());
    }

    private void confirm() {
        String plateNumber = et_plate_number.getText().toString().trim().toUpperCase();
        if (TextUtils.isEmpty(plateNumber)) {
            ToastUtil.showToast(mContext, "请输入车牌号码");
            return;
        }
        Intent data = new Intent();
        data.putExtra("plateNumber", plateNumber);
        data.putExtra("plateNumberType", plateNumberType);
        setResult(RESULT_PLATE, data);
        finish();
    }
}
