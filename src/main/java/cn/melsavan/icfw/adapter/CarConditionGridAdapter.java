package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melsavan.icfw.R;

import java.util.ArrayList;
import java.util.List;

public class CarConditionGridAdapter extends BaseAdapter {
    private static final String TAG = CarConditionGridAdapter.class.getSimpleName();
    /**
     * The constructor replaces this empty list, and getCount calls size without a null check, so
     * the list passed in must not be null.
     */
    private List<String> conditionDatas  = new ArrayList<String>();
    private Context mContext;

    public CarConditionGridAdapter(Context context, List<String> lData ){
        this.conditionDatas = lData;
        this.mContext = context;
    }


    @Override
    public int getCount() {
        return conditionDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return conditionDatas.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Passing a null parent inflates the layout without parent layout parameters.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item,null);

        mContext.getResources().getColor(R.color.body);

        Holder holder = new Holder();
        holder.itemTV = (TextView) convertView.findViewById(R.id.item);

        // Padding is in pixels, while setTextSize with a single float uses scaled pixels.
        holder.itemTV.setPadding(5, 5, 5, 5);
        holder.itemTV.setTextSize(12.0f);
        holder.itemTV.setSingleLine(true);
        holder.itemTV.setEllipsize(TextUtils.TruncateAt.END);

        convertView.setTag(holder);
        String condition = conditionDatas.get(position);
        holder.itemTV.setText(condition);

        return convertView;
    }

	@Override
    public boolean isEnabled(int position) {

        return true;

    }

    /**
     * 设置数据内容
     * @param list
     */
    public void setData(List<String> list) {
        // Any list given here must also be non-null, since getCount reads its size directly.
        this.conditionDatas = list;
        notifyDataSetChanged();
    }

	static class Holder {
		private TextView itemTV;

	}

}
