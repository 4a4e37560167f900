/*
 * Adapts a list of product parameters into rows, each showing a title and a wrapping group of
 * tag-like TextViews built from the parameter's option strings. Tapping a tag highlights it and
 * resets the other tags in the same row. Selection lives only in the row's views and is never
 * written back to the data. Each getView call rebuilds the tags, so reusing a row or refreshing
 * the list clears the highlight.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.ui.ProductPopWindow;
import cn.melsavan.icfw.ui.WordWrapView;

import java.util.ArrayList;
import java.util.List;

public class ProductPopWindowAdapter extends BaseAdapter {

    List<ProductPopWindow.ProductParam> listDatas = new ArrayList<>();
    Context mContext;

    public ProductPopWindowAdapter(Context context, List<ProductPopWindow.ProductParam> datas) {
        // The given list replaces the default empty one; getCount and getItem read it directly,
        // with no null check.
        listDatas = datas;
        mContext = context;
    }

    public void setListDatas(List<ProductPopWindow.ProductParam> datas) {
        listDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return listDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = new ViewHolder(mContext, R.layout.product_popwindow_item);
        }
        ViewHolder holder = (ViewHolder) view;
        ProductPopWindow.ProductParam data = (ProductPopWindow.ProductParam) getItem(i);
        // Tags are rebuilt on every bind, so a recycled row shows only this item's options.
        holder.setWrapView(data.getType());
        holder.setTitle(data.getName());

        return view;
    }

    class ViewHolder extends LinearLayout {
        WordWrapView wordWrapView;
        TextView titleView;
        List<TextView> testList = new ArrayList<>();

        public ViewHolder(Context context, int res) {
            super(context);
            View view = LayoutInflater.from(context).inflate(res, this);
            titleView = (TextView) findViewById(R.id.view_title);
            wordWrapView = (WordWrapView) view.findViewById(R.id.view_wordwrap);
        }

        public void setWrapView(List<String> strings) {

            // Both the tracking list and the container are cleared, keeping each tag's index in
            // testList equal to its position in the container.
            testList.clear();
            wordWrapView.removeAllViews();
            for (int i = 0; i < strings.size(); ++i) {
                final TextView textview = new TextView(mContext);
                textview.setText(strings.get(i));
                textview.setTextSize(10);
                // The view id is set to the list index, so the click handler can find this tag in
                // testList.
                textview.setId(i);
                textview.setBackgroundResource(R.drawable.yuanjiao);
                textview.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectData(v.getId());
                    }
                });
                testList.add(textview);
                wordWrapView.addView(textview);
            }
        }

        /**
         * Tapping the second of three tags passes id 1: index 1 gets the chosen background and
         * white text, while indexes 0 and 2 get the plain background and the black text colour.
         */
        void setSelectData(int id) {
            for (int i = 0; i < testList.size(); ++i) {
                if (id == i) {
                    TextView textView = testList.get(i);
                    textView.setBackgroundResource(R.drawable.yuanjiao_choice);
                    // 0xffffffff is opaque white in ARGB.
                    textView.setTextColor(0xffffffff);
                } else {
                    TextView textView = testList.get(i);
                    textView.setBackgroundResource(R.drawable.yuanjiao);
                    textView.setTextColor(mContext.getResources().getColor(R.color.text_color_black_type_2));
                }
            }
        }

        void setTitle(String str) {
            titleView.setText(str);
        }

    }
}
