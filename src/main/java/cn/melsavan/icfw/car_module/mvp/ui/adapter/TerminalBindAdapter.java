/*
 * Binds each bound terminal to a row with its name, number, ICCID, a communication type label, and
 * controls for unbinding, connecting and configuration. Terminals that have diagnose types also
 * get a spinner. A choice made there is written back into that terminal's data, so the adapter's
 * items hold the current selection.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalCapacityCategory;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TerminalBindAdapter extends BaseQuickAdapter<TerminalData, BaseViewHolder> {
    public TerminalBindAdapter(List<TerminalData> datas) {
        super(R.layout.tbox_bingding_adapter_item, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, TerminalData terminalData) {
        final TerminalData item = terminalData;
        // Taps on these three views go to the adapter's child click listener.
        helper.addOnClickListener(R.id.unBind,R.id.connect,R.id.terminalConfigurationLayout);
        helper.setText(R.id.title, item.getName());
                helper.setText(R.id.value, item.getNumber());
        // Only the Bluetooth terminals connect: the OBD dongle (type "4") and the T-Box ("5").
        helper.setGone(R.id.connect, "4".equals(item.getType()) || "5".equals(item.getType()));
        // The ICCID comes from the comm card when it has one, otherwise from the SIM ICCID;
        // otherwise the field is cleared so a recycled row shows no earlier value.
        if (item.getCommCard()!=null&&!TextUtils.isEmpty(item.getCommCard().getIccid())){
            helper.setText(R.id.iccidText,item.getCommCard().getIccid());
        }else {
            if (!TextUtils.isEmpty(item.getSimIccid())){
                helper.setText(R.id.iccidText,item.getSimIccid());
            }else {
                helper.setText(R.id.iccidText,"");
            }
        }
        // The type label is always the first entry of the communicationType array, shown in the
        // hint color.
        String text= getStrAarray()[0];
        helper.setTextColor(R.id.type,mContext.getResources().getColor(R.color.commonRes_textHintColor)).
                setText(R.id.type,text);
        List<TerminalCapacityCategory> categories=item.getTerminalCapacities();
        // setGone with true shows the configuration area, so it appears only when the terminal
        // lists at least one capacity.
        if (categories!=null&&categories.size()>0){
            helper.setGone(R.id.terminalConfigurationLayout,true);
        }else {
            helper.setGone(R.id.terminalConfigurationLayout,false);
        }

        Spinner spinner=helper.getView(R.id.elecSpinner);

        final List<String> strings = item.getDiagnoseTypes();

        if(strings !=null&&strings.size()>0) {
            String[] typeOptions = new String[item.getDiagnoseTypes().size()];
            // With no saved diagnose type, the first option is stored as the item's type, so the
            // spinner and the data agree.
            if (TextUtils.isEmpty(item.getDiagnoseType())){
               item.setDiagnoseType(strings.get(0));
            }
            int selection=0;
            // The selection becomes the index of the option equal to the saved type, the last one
            // if repeated; for example, options "A","B" with saved type "B" give 1.
            for (int i = 0; i < strings.size(); i++) {
                String variant = strings.get(i);
                typeOptions[i] = variant;
                if (item.getDiagnoseType().equals(typeOptions[i])){
                    selection=i;
                }
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext,R.layout.home_title_spinner_text, typeOptions);
            adapter.setDropDownViewResource(R.layout.home_title_spinner_item);
            spinner.setAdapter(adapter);
            spinner.setSelection(selection);
            // The listener captures this row's item, so a pick sets that terminal's diagnose type
            // from the same index in its list.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    item.setDiagnoseType(item.getDiagnoseTypes().get(position));
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            helper.setGone(R.id.electronicontrolLayout,true);
        }else {
            helper.setGone(R.id.electronicontrolLayout,false);
        }
    }
/**
 * Cached communicationType strings, null until the first getStrAarray call loads them from
 * resources through mContext.
 */
String[] strAarray;
    String[] getStrAarray() {
        if (null == strAarray) {
            strAarray = mContext.getResources().getStringArray(R.array.communicationType);
        }
        return strAarray;
    }
}
