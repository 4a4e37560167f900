/*
 * Builds a three-column location picker styled with a center-line decoration, smaller text and
 * black-on-gray colors. The constructor fills it from a province/city/district XML asset, so the
 * data is loaded once, before the first show(). loadData parses the asset with SAX through
 * XmlParserHandler and returns its province list. If opening or parsing throws, it returns an
 * empty list instead.
 */
package com.melsavan.commonres.dialog.LocationPicker;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.melsavan.commonres.view.pickerview.picker.BasePicker;
import com.melsavan.commonres.view.pickerview.picker.OptionPicker;
import com.melsavan.commonres.view.pickerview.util.Util;
import com.melsavan.commonres.view.pickerview.widget.DefaultCenterDecoration;
import com.melsavan.commonres.view.pickerview.widget.PickerView;

import icfw.melsavan.cn.baselib.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class LocationPicker {

    /**
     * Assigned once in the constructor and reused by every show() call.
     */
    private OptionPicker mPicker;

    public LocationPicker(Context context, OptionPicker.OnOptionSelectListener listener) {
        // One decoration instance is created here and captured by the interceptor below.
        final DefaultCenterDecoration decoration = new DefaultCenterDecoration(context);
        // The insets are 10dp on the left and right and -3dp on the top and bottom, converted to
        // pixels for the device density by Util.dip2px.
        decoration.setMargin(
                Util.dip2px(context, 10),
                Util.dip2px(context, -3),
                Util.dip2px(context, 10),
                Util.dip2px(context, -3));
        decoration.setLineColor(context.getResources().getColor(R.color.body))
                .setLineWidth(1)
                .setMargin(Util.dip2px(context, 10),
                        Util.dip2px(context, -3),
                        Util.dip2px(context, 10),
                        Util.dip2px(context, -3));

        // The 3 is the column count, one per data level: province, city and district.
        mPicker = new OptionPicker.Builder(context, 3, listener)
                .setInterceptor(new BasePicker.Interceptor() {
                    @Override
                    public void intercept(PickerView pickerView, LinearLayout.LayoutParams params) {
                        // Applied to the PickerView the builder passes in, together with the text
                        // sizes and colors below.
                        pickerView.setCenterDecoration(decoration);
                        pickerView.setTextSize(12, 14);
                        // sCenterColor and sOutColor are read through the class, so they are
                        // static. Setting them changes the colors of every PickerView in the
                        // process, not only this picker.
                        PickerView.sCenterColor = Color.BLACK;
                        PickerView.sOutColor = Color.GRAY;
                    }
                })
                .create();
        mPicker.getTopBar().getTitleView().setText("请选择城市"); //设置标题

        // The asset is read and parsed synchronously on the thread that constructs this object.
        mPicker.setData(loadData(context));
    }

    public void show() {
        if(mPicker != null) {
            mPicker.show();
        }
    }

    /**
     * Never returns null: the empty list created first is returned whenever the try block fails
     * before the assignment.
     */
    private List<XmlParserHandler.TreeNode> loadData(Context context) {
        List<XmlParserHandler.TreeNode> treeNodes = new ArrayList<>();
        AssetManager asset = context.getAssets();
        InputStream input;
        try {
            input = asset.open("province_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            // parse pushes every tag through the handler's startElement and endElement callbacks,
            // which build the province tree.
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            treeNodes = handler.getDataList();
        } catch (Throwable e) {
            try {
                e.printStackTrace();
            }catch (Throwable e1){

            }
        }
        return treeNodes;
    }
}
