/*
 * Renders a driving-behaviour analysis screen as a list of three item kinds: type 0 summary cells
 * with a coloured value and icon, type 1 behaviour counts shown as one styled line of text, and
 * type 2 chart cards. A chart card holds both a line chart and a bar chart. The item's chart type
 * picks which one receives data, and setLineBtn and setBarBtn then show that chart, hide the other
 * and mark the matching toggle button. Chart data comes from an array of numeric strings, turned
 * into one entry per slot up to the item's data count. Taps on the two toggle buttons go to the
 * child-click listener; the adapter itself never changes the chart type.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.DriveStatisticalAnalysisAdapterChartItem;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.DriveStatisticalAnalysisAdapterItem;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageButton;
import com.mikepenz.iconics.view.IconicsImageView;

import java.util.ArrayList;
import java.util.List;

public class DriveStatisticalAnalysisAdapter extends BaseMultiItemQuickAdapter<DriveStatisticalAnalysisAdapterItem, BaseViewHolder> {
    public DriveStatisticalAnalysisAdapter(List<DriveStatisticalAnalysisAdapterItem> data) {
        super(data);

        // Keys 0, 1 and 2 must match what the items return from getItemType, since each key
        // selects the layout for that kind.
        addItemType(2, R.layout.activity_drive_behaviour_analysis_chart_item);
        addItemType(0, R.layout.activity_drive_behaviour_analysis_first_item);
        addItemType(1, R.layout.activity_drive_behaviour_analysis_second_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, DriveStatisticalAnalysisAdapterItem item) {
        switch (item.getItemType()) {
            case 1:
                showDrvieBehavior(helper,item);
                break;
            case 0:
                helper.setText(R.id.title, item.getTitle());
                helper.setText(R.id.value, item.getValue()).setTextColor(R.id.value,mContext.getResources().getColor(R.color.commonRes_colorAccent));
                helper.setText(R.id.unit, item.getUnit());
                IconicsImageView imageView = helper.getView(R.id.icon);
                imageView.setImageDrawable(new IconicsDrawable(mContext,item.getIcon()).sizeDp(18)
                        .color(mContext.getResources().getColor(R.color.text_color_3)));
                break;
            case 2:
                IconicsImageView iconImage = helper.getView(R.id.iconImage);
                iconImage.setImageDrawable(new IconicsDrawable(mContext,item.getIcon()).sizeDp(14)
                        .color(mContext.getResources().getColor(R.color.text_color_3)));
                helper.setText(R.id.title,item.getTitle());
                helper.setText(R.id.unit,item.getUnit());
                // Any item reporting type 2 must be a DriveStatisticalAnalysisAdapterChartItem, or
                // this cast throws ClassCastException.
                DriveStatisticalAnalysisAdapterChartItem chartItem=(DriveStatisticalAnalysisAdapterChartItem)item;
                helper.setText(R.id.time_x,chartItem.getTime());
                helper.addOnClickListener(R.id.btn_liner,R.id.btn_bar);
                // Chart type 0 means line chart; every other value draws the bar chart.
                Boolean isLineChart=(chartItem.getChartType() == 0);
                BarChart barChart = helper.getView(R.id.barChart);
                LineChart lineChart = helper.getView(R.id.lineChart);
                // Only the selected chart is filled with data; the other may still hold a recycled
                // row's data, but it is hidden below.
                if(isLineChart){
                    setLineChart(lineChart, chartItem.getValues(),chartItem.getDataNum());
                }else{
                    setBarChart(barChart, chartItem.getValues(),chartItem.getDataNum());
                }

                // These calls must run after setBarChart, because initBarChart hides the bar chart
                // and only setBarBtn makes it visible again.
                ImageButton lineBtn = helper.getView(R.id.btn_liner);
                ImageButton barBtn =helper.getView(R.id.btn_bar);
                setLineBtn(isLineChart,lineBtn,lineChart);
                setBarBtn(!isLineChart,barBtn,barChart);
                break;

        }


    }

    private void showDrvieBehavior(BaseViewHolder helper, DriveStatisticalAnalysisAdapterItem item) {
        // The value is clamped to 0..999 by checkValid, so the text shows the clamped number
        // rather than the raw string; for value "1200" the line reads title + "999" + unit.
        int validValue=checkValid(item.getValue());
        String content=item.getTitle()+checkValid(item.getValue())+item.getUnit();
        ForegroundColorSpan unitFcs = null;
        SpannableString spannableString = new SpannableString(content);
        IconicsImageButton imageButton= helper.getView(R.id.img);
        // A zero count is drawn in the accent colour with a grey icon; any positive count is drawn
        // in deep red with the icon tinted in the body colour.
        if(validValue==0) {
            unitFcs= new ForegroundColorSpan(mContext.getResources().getColor(R.color.commonRes_colorAccent));
            imageButton.setImageDrawable(new IconicsDrawable(mContext, item.getIcon()).sizeDp(35)
                    .color(mContext.getResources().getColor(R.color.text_color_3)));
        }else {
            unitFcs= new ForegroundColorSpan(mContext.getResources().getColor(R.color.commonRes_DeepRed));
            imageButton.setImageDrawable(new IconicsDrawable(mContext, item.getIcon()).sizeDp(35)
                    .color(mContext.getResources().getColor(R.color.body)));
        }


        // The span starts right after the title and stops before the unit, so it covers exactly
        // the number: with title "Brake", count 12 and unit "x", the text "Brake12x" is spanned
        // from index 5 to 7 (exclusive), the "12".
        spannableString.setSpan(unitFcs, item.getTitle().length(), spannableString.length()-(item.getUnit().length()),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Same range as the colour span, set to size 14 with the second argument marking it as
        // density-independent.
        spannableString.setSpan(new AbsoluteSizeSpan(14, true),
                item.getTitle().length(), spannableString.length()-(item.getUnit().length()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.text, spannableString);


    }

    /**
     * Parses the text as an integer and clamps it to 0..999. Null, empty or non-numeric input is
     * caught and yields 0, so "-5" gives 0, "abc" gives 0 and "1500" gives 999.
     */
    private int checkValid(String value) {
        int valuetemp=0;
        try {
            valuetemp = Integer.valueOf(value);
            if (valuetemp < 0) {
                valuetemp = 0;
            }
            if (valuetemp > 999) {
                valuetemp = 999;
            }

        } catch (Exception exception) {
            exception.printStackTrace();
            valuetemp=0;
        }
        return valuetemp;
    }


    /**
     * Resets the bar chart's look on every bind: no empty-data text, description, legend or right
     * axis, and horizontal scaling only. It leaves the chart GONE, so the caller must make it
     * visible afterwards.
     */
    void initBarChart(BarChart barChart){
        barChart.setNoDataText("");
        barChart.setNoDataTextDescription("");
        barChart.setDescription("");
        barChart.setVisibility(View.GONE);
        barChart.setDrawBorders(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        // Value labels are drawn only while 32 or fewer bars are visible.
        barChart.setMaxVisibleValueCount(32);

        barChart.setDrawGridBackground(false);
        barChart.setGridBackgroundColor(0x70FFFFFF);

        barChart.setHighlightEnabled(true);

        barChart.setBackgroundColor(Color.WHITE);


        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);

        barChart.setTouchEnabled(true);
        barChart.setDragEnabled(true);
        barChart.setScaleEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setScaleXEnabled(true);
        barChart.setScaleYEnabled(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Skipping zero labels draws every x label, including the blank ones on even slots.
        xAxis.setLabelsToSkip(0);
        xAxis.setDrawAxisLine(true);
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        Legend l = barChart.getLegend();
        l.setEnabled(false);

        // dont forget to refresh the drawing
        barChart.invalidate();
    }
    /**
     * Same setup as initBarChart but for a line chart, and it leaves the chart VISIBLE.
     */
    private void initLineChart(LineChart barChart) {
        barChart.setNoDataText("");
        barChart.setNoDataTextDescription("");
        barChart.setDescription("");
        barChart.setVisibility(View.VISIBLE);
        barChart.setDrawBorders(false);
        barChart.setDrawGridBackground(false);
        barChart.setGridBackgroundColor(0x70FFFFFF);
        barChart.setHighlightEnabled(true);
        barChart.setBackgroundColor(Color.WHITE);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);

        barChart.setTouchEnabled(true);
        barChart.setDragEnabled(true);
        barChart.setScaleEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setScaleXEnabled(true);
        barChart.setScaleYEnabled(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelsToSkip(0);
        xAxis.setDrawAxisLine(true);
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        Legend l = barChart.getLegend();
        l.setEnabled(false);

        // dont forget to refresh the drawing
        barChart.invalidate();
    }

    /**
     * Builds x labels for slots 0..values.length and one entry for each slot from 1 to dataNum,
     * read from values[slot - 1].
     */
    void  setLineChart(LineChart barChart,String[]values,int dataNum){

        initLineChart(barChart);
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        // With three values and dataNum 2, xVals becomes "", "1", "", "3" (only odd slots get a
        // label), and entries are made for slots 1 and 2 only; slot 0 never gets an entry.
        for (int i = 0; i <= values.length; i++) {
            if( i%2 == 0) {
                xVals.add("");
            }else {
                xVals.add((i)+"");
            }

            if(i>dataNum || i==0 || i - 1 >= values.length) {
                continue;
            }

            String valueString = values[i-1];
            // Commas are stripped before parsing, so "1,234" becomes 1234. Any other non-numeric
            // text makes Float.parseFloat throw NumberFormatException out of the bind.
            valueString = valueString.replace(",","");
            float val = Float.parseFloat(valueString);
            // The entry's x index is the slot itself, which lines the point up with the label
            // added for that slot.
            yVals.add(new Entry(val, i));
        }


        LineDataSet set = new LineDataSet(yVals, "");
        set.setColor(mContext.getResources().getColor(R.color.body));
        set.setCircleColor(mContext.getResources().getColor(R.color.body));
        set.setHighLightColor(Color.GREEN);
        set.setHighlightEnabled(false)   ;       //取消十字线
        set.setLineWidth(1f);
        set.setCircleSize(2f);
        set.setDrawCircleHole(true);
        set.setValueTextSize(9f);
        set.setFillAlpha(65);
        set.setDrawFilled(true);
        set.setDrawFilled(false);
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set); // add the datasets
        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);

        barChart.setData(data);
        barChart.invalidate();
    }

    /**
     * Produces bars by the same slot, labelling and parsing rules as setLineChart.
     */
    private void  setBarChart(BarChart barChart,String[]values,int dataNum){

        initBarChart(barChart);
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
        for (int i = 0; i <= values.length; i++) {
            if( i%2 == 0) {
                xVals.add("");
            }else {
                xVals.add((i)+"");
            }

            if(i>dataNum || i==0 || i - 1 >= values.length) {
                continue;
            }

            String valueString = values[i-1];
            valueString = valueString.replace(",","");
            float val = Float.parseFloat(valueString);
            yVals.add(new BarEntry(val, i));
        }


        BarDataSet set1 = new BarDataSet(yVals, "");
        set1.setColor(mContext.getResources().getColor(R.color.body));
        // Leaves 35 percent of each slot as space between bars.
        set1.setBarSpacePercent(35f);
        set1.setDrawValues(true);
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1); // add the datasets
        // create a data object with the datasets
        BarData data = new BarData(xVals, dataSets);
        barChart.setData(data);
        barChart.invalidate();
    }

    /**
     * When isLine is true, shows the line chart and gives the toggle its selected background;
     * otherwise hides the chart and uses the normal background.
     */
    void  setLineBtn( boolean isLine,ImageButton lineBtn,LineChart mLineChart){
        if(isLine){
            mLineChart.setVisibility(View.VISIBLE);
            lineBtn.setBackgroundResource(R.drawable.car_analysis_linechart_select);
        }else{
            mLineChart.setVisibility(View.GONE);
            lineBtn.setBackgroundResource(R.drawable.car_analysis_linechart_normal);
        }
    }


    /**
     * Counterpart of setLineBtn for the bar chart; convert passes it the inverse flag, so exactly
     * one chart is visible.
     */
    void setBarBtn(boolean isBar, ImageButton barBtn, BarChart barChart){
        if(isBar){
            barChart.setVisibility(View.VISIBLE);
            barBtn.setBackgroundResource(R.drawable.car_analysis_barchart_select);
        }else{
            barChart.setVisibility(View.GONE);
            barBtn.setBackgroundResource(R.drawable.car_analysis_barchart_normal);
        }

    }

}
