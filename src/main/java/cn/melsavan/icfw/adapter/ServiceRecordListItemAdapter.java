/*
 * Binds the label/value rows of one service record card: each map in data_list gives a row's title
 * and value, and the record's type and state pick the row styling. An optional click listener
 * receives the map's id entry and the clicked row. The five-argument constructor passes no
 * listener, so rows built that way get no click handler from this adapter. refresh swaps in a new
 * list and redraws.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.utils.FunctionExtendMenuItemClickListener;

import java.util.ArrayList;
import java.util.Map;

public class ServiceRecordListItemAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Each map holds String values under title and value; an Integer under id is read only when a
     * listener is set.
     */
    ArrayList<Map<String,Object>> data_list;
    FunctionExtendMenuItemClickListener clickListener;
    int res;
    /**
     * type and state are compared as strings in getView, so both must be non-null when a row is
     * drawn.
     */
    String type,state;
    public ServiceRecordListItemAdapter(Context context, ArrayList<Map<String, Object>> data_list,
                                        int res,FunctionExtendMenuItemClickListener clickListener,String state,String type)
    {
        this.mContext = context;
        this.data_list = data_list;
        this.res = res;
        this.clickListener = clickListener;
        this.state = state;
        this.type = type;
    }

    public ServiceRecordListItemAdapter(Context context, ArrayList<Map<String, Object>> data_list,
                                        int res,String state,String type)
    {
        this(context, data_list,res,null,state,type);
    }

    @Override
    public int getCount() {
        return data_list.size();
    }
    @Override
    public Object getItem(int position) {
        return data_list.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    public FunctionExtendMenuItemClickListener getListener() {
        return clickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if(convertView == null) {
            convertView = new MenuItem(mContext, res);
        }

        // A missing title or value leaves that text unchanged, which on a recycled row is the
        // previous row's text.
        Map<String,Object> data = data_list.get(position);

        MenuItem menuItem = (MenuItem)convertView;
        if(getListener() != null)  menuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final, so the listener reads the map this row was bound to; a map
                // without an id gives null.
                Integer id = (Integer)((Map) getItem(position)).get("id");
                getListener().onClick(id,v);
            }
        });
        String titleString = (String)data.get("title");
        if(titleString != null)
            menuItem.setTitle(titleString);
        String valueString = (String)data.get("value");
        if(valueString != null) menuItem.setValue(valueString);
        // For types 6 and 7 no style call is made, so rows keep whatever colours and icon the view
        // already has.
        if(type.equals("6") || type.equals("7")) {
            //对于6,7这两种不改变样式
        }
        else
        {
            //对于其他的
            if(state.equals("0")){//要显示绿色的圈圈
                menuItem.setStyleActive();
            }
            else{//要显示灰色的圈圈
                menuItem.setStyleInactive();
            }
        }
        return convertView;
    }

    class MenuItem extends RelativeLayout {
        TextView titleView, valueView;
        ImageView imageView;

        public MenuItem(Context context,int layoutId) {
            super(context);

            LayoutInflater.from(context).inflate(layoutId, this);
            titleView = (TextView) findViewById(R.id.title);
            valueView = (TextView) findViewById(R.id.valueText);
            imageView = (ImageView) findViewById(R.id.image);

        }

        public void setTitle(String title) {
            titleView.setText(title);
        }

        public void setValue(String value) {
            valueView.setText(value);
        }

        public void setImage(int res){
        }

        public void setStyleInactive() {

            titleView.setTextColor(getResources().getColor(
                    R.color.text_light_gray));
            valueView.setTextColor(getResources().getColor(
                    R.color.text_light_gray));
            imageView.setImageResource(R.drawable.icon_circle_grey);
        }

        /**
         * Title and value get two different dark colours, and the icon is swapped for the active
         * one.
         */
        public void setStyleActive() {
            titleView.setTextColor(getResources().getColor(
                    R.color.text_color_black_type_1));
            valueView.setTextColor(getResources().getColor(
                    R.color.text_color_black_type_3));
            imageView.setImageResource(R.drawable.driving_recorder_video_select);
        }
    }

	/**
	 * Replaces the list reference without copying it, then redraws.
	 */
	public void refresh(ArrayList<Map<String, Object>> list) {
		data_list = list;
		notifyDataSetChanged();
	}
}
