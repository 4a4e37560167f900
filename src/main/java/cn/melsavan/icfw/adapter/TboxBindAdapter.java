/*
 * Lists terminals in a ListView, one row per TerminalData. Each row shows the name, number and SIM
 * ICCID, an optional diagnose-type spinner, and buttons for unbinding, connecting and terminal
 * configuration. getView reuses rows through a ViewHolder stored as the view's tag. The holder
 * also keeps the item currently bound, and the spinner listener, created once per inflated row,
 * writes the chosen diagnose type into that item. Taps go to the FunctionCallBack given to the
 * constructor with the row position and an Operation, and are dropped when that callback is null.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalCapacityCategory;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;

import java.util.List;

public class TboxBindAdapter extends BaseAdapter {

    private List<TerminalData> lists;
    private LayoutInflater inflater;
    private Context mContext;
    FunctionCallBack functionCallBack;
    /**
     * Loaded once from R.array.communicationType; only its first entry is displayed.
     */
    String[] strAarray ;
    public TboxBindAdapter(Context context, List<TerminalData> lists, FunctionCallBack functionCallBack) {
        this.lists = lists;
        this.mContext = context;
        this.functionCallBack = functionCallBack;
        inflater = LayoutInflater.from(context);
        strAarray =  mContext.getResources().getStringArray(R.array.communicationType);
    }



    @Override
    public int getCount() {
        return lists != null ? lists.size() : 0;
    }

    @Override
    public TerminalData getItem(int position) {
        // Returns null for a null or empty list; getCount is then 0, so getView is not asked for a
        // row.
        return lists != null && lists.size() != 0 ? lists.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        TerminalData item = getItem(position);
        // Views and the spinner listener are set up only when a row is inflated; a reused row
        // keeps them and only receives new data below.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = inflater.inflate(R.layout.tbox_bingding_adapter_item, null);

            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.value = (TextView) convertView
                    .findViewById(R.id.value);
            viewHolder.unBind = (TextView) convertView.findViewById(R.id.unBind);
            viewHolder.iccidText = (TextView) convertView.findViewById(R.id.iccidText);
            viewHolder.communicationType = (TextView) convertView
                    .findViewById(R.id.communicationType);
            viewHolder.type = (TextView) convertView.findViewById(R.id.type);
            viewHolder.valueLayout = (RelativeLayout) convertView
                    .findViewById(R.id.valueLayout);
            viewHolder.typeLayout = (RelativeLayout) convertView.findViewById(R.id.typeLayout);
            viewHolder.connect = (TextView) convertView.findViewById(R.id.connect);
            viewHolder.connectLayout = (RelativeLayout) convertView.findViewById(R.id.connectLayout);
            viewHolder.unBindLayout = (RelativeLayout) convertView.findViewById(R.id.unBindLayout);
            viewHolder.electronicontrolLayout = (RelativeLayout) convertView.findViewById(R.id.electronicontrolLayout);
            viewHolder.electronicontSpinner = (Spinner) viewHolder.electronicontrolLayout .findViewById(R.id.elecSpinner);


            viewHolder.electronicontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // 使用当前绑定到该复用view的数据项
                    viewHolder.item.setDiagnoseType(viewHolder.item.getDiagnoseTypes().get(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            viewHolder.terminalConfigurationLayout = (RelativeLayout) convertView.findViewById(R.id.terminalConfigurationLayout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Points the spinner listener at this row's item; without this, a reused row would write
        // selections into the item it showed before.
        viewHolder.item = item;

        item.getType();
        String title = item.getName();

        // Always the first communication type, shown in the type field whatever the item is.
        String communicationTypeValue = strAarray[0];


        viewHolder.title.setText(title);

            viewHolder.value.setText(item.getNumber());

        // Only the Bluetooth terminals connect: the OBD dongle (type "4") and the T-Box ("5").
        viewHolder.connectLayout.setVisibility("4".equals(item.getType()) || "5".equals(item.getType()) ? View.VISIBLE : View.GONE);

        List<String> diagnoseOptions = item.getDiagnoseTypes();
        // A null or empty option list hides the spinner row.
        if (diagnoseOptions != null && diagnoseOptions.size() > 0){
            int selection = 0;
            String[] strings = new String[TboxBindAdapter.this.getItem(position).getDiagnoseTypes().size()];

            // An unset diagnose type (null or empty) defaults to the first option, which also
            // keeps the equals call below from running on null.
            if (TextUtils.isEmpty(TboxBindAdapter.this.getItem(position).getDiagnoseType())){
                TboxBindAdapter.this.getItem(position).setDiagnoseType(diagnoseOptions.get(selection));
            }

            // If several options match, the last one wins. If none match, selection stays 0 and
            // the spinner shows the first option.
            for (int i = 0;i < diagnoseOptions.size();i++){
                strings[i] = diagnoseOptions.get(i);
                if (TboxBindAdapter.this.getItem(position).getDiagnoseType().equals(strings[i])){
                    selection = i;
                }
            }


            // A new adapter is built on every bind because a reused spinner may still hold another
            // item's options. For example, options A,B,C with stored type B give selection 1.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, R.layout.home_title_spinner_text, strings);
            adapter.setDropDownViewResource(R.layout.home_title_spinner_item);
            viewHolder.electronicontSpinner.setAdapter(adapter);
            viewHolder.electronicontSpinner.setSelection(selection);
            viewHolder.electronicontrolLayout.setVisibility(View.VISIBLE);
        }else {
            viewHolder.electronicontrolLayout.setVisibility(View.GONE);
        }

        viewHolder.type.setTextColor(mContext.getResources().getColor(R.color.text_color_2));
        viewHolder.type.setText(communicationTypeValue);
        viewHolder.typeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (functionCallBack != null){
                }
            }
        });


        // Each click listener is replaced on every bind so that it reports the position this row
        // now shows.
        viewHolder.unBindLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (functionCallBack != null){
                    functionCallBack.onclickFunction(position,FunctionCallBack.Operation.unBind);
                }
            }
        });
        viewHolder.connectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (functionCallBack != null){
                    functionCallBack.onclickFunction(position,FunctionCallBack.Operation.connect);
                }
            }
        });
        // The configuration button appears only for items with at least one capacity category.
        List<TerminalCapacityCategory> terminalCapacities = item.getTerminalCapacities();
        if (terminalCapacities != null && terminalCapacities.size() > 0){
            viewHolder.terminalConfigurationLayout.setVisibility(View.VISIBLE);
        }else {
            viewHolder.terminalConfigurationLayout.setVisibility(View.GONE);
        }
        viewHolder.terminalConfigurationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (functionCallBack != null) {
                    functionCallBack.onclickFunction(position, FunctionCallBack.Operation.terminalConfiguration);
                }
            }
        });

        // The else branch clears any ICCID left over from the item this reused row showed before.
        if (!TextUtils.isEmpty(item.getSimIccid())){
            viewHolder.iccidText.setText(item.getSimIccid());
        }else {
            viewHolder.iccidText.setText("");
        }
        return convertView;
    }

    /**
     * item links the holder to the data it currently shows; the spinner listener reads it when a
     * selection happens.
     */
    class ViewHolder {// 提高效率
        private TextView title, value, communicationType, type,connect,iccidText,unBind;
        private RelativeLayout valueLayout, typeLayout,connectLayout,unBindLayout,electronicontrolLayout,terminalConfigurationLayout;
        private Spinner electronicontSpinner;
        private TerminalData item;
    }
    /**
     * Receives the row position, an index into the adapter's list, and which control was tapped.
     */
    public interface FunctionCallBack {
        public enum Operation{
            unBind,
            selectCommunicationType,
            connect,
            terminalConfiguration
        }
        void onclickFunction(int position, Operation operation);
    }
}
