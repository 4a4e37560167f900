package cn.melsavan.icfw.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.db.ObdFaultDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Explains one OBD fault code (extra "faultCode"): every entry of the OBD dictionary whose name
 * is that code, with its Chinese definition.
 */
public class CarFaultCodeQueryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_fault_code_query);
        setTitle("故障码查询");
        setLeftBack();

        String faultCode = getIntent().getStringExtra("faultCode");
        faultCode = faultCode == null ? "" : faultCode.trim();
        TextView tv_fault_code = $(R.id.tv_fault_code);
        TextView tv_fault_definition = $(R.id.tv_fault_definition);
        tv_fault_code.setText(faultCode);

        List<String> definitions = queryDefinitions(faultCode);
        if (definitions.isEmpty()) {
            tv_fault_definition.setText("未查询到该故障码的说明");
        } else {
            tv_fault_definition.setText(TextUtils.join("\n", definitions));
        }
    }

    /**
     * The dictionary gives each entry as its name (the code) followed by its definition.
     */
    private List<String> queryDefinitions(String faultCode) {
        List<String> definitions = new ArrayList<>();
        if (faultCode.isEmpty()) {
            return definitions;
        }
        List<String> entries = new ObdFaultDao(mContext).queryRangeCategoryById(0, Integer.MAX_VALUE);
        if (entries != null) {
            for (String entry : entries) {
                if (entry.regionMatches(true, 0, faultCode, 0, faultCode.length())) {
                    definitions.add(entry.substring(faultCode.length()).trim());
                }
            }
        }
        return definitions;
    }
}
