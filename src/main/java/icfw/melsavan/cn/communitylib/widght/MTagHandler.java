/*
 * Tag callback for HTML-to-span conversion that turns images into tap targets. For an img tag it
 * takes the ImageSpan at the end of the text, appends its source URL to a list, and lays a
 * ClickableImage over the same range, remembering that URL's index. A tap then checks targetCode:
 * 0 opens BigImgActivity for that one URL, 1 starts an Intent with action "showImages" carrying
 * the index and the whole URL list, and any other code does nothing. The list lives as long as the
 * handler, so reusing it across conversions keeps appending URLs.
 */
package icfw.melsavan.cn.communitylib.widght;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import icfw.melsavan.cn.communitylib.activity.BigImgActivity;

import java.util.ArrayList;
import java.util.Locale;

import org.xml.sax.XMLReader;

import utils.LogUtils;

public class MTagHandler implements Html.TagHandler {

    private ArrayList<String> strings;
    private Context context;
    private int i = 0;
    /**
     * 0 is the default from the one-argument constructor; only 0 and showImages give a click any
     * action.
     */
    private int targetCode = 0;
    /**
     * IMAGES has the same value as the literal key used for the URL list in
     * putStringArrayListExtra below.
     */
    public final static String IMAGES = "images";
    public final static int showImages = 1;
    public final static String POSITION = "position";

    public MTagHandler(Context context, int targetCode) {
        this.context = context;
        this.targetCode = targetCode;
        strings = new ArrayList<>();
    }

    public MTagHandler(Context context) {
        this(context, 0);
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable editable, XMLReader xmlReader) {
        LogUtils.e("MTagHandler", "handleTag tag = " + tag + " editable= " + editable.toString());
        // Tag names are lower-cased so IMG and img match alike.
        if ("img".equals(tag.toLowerCase(Locale.getDefault()))) {
            // 获取长度
            int len = editable.length();
            // 获取图片地址
            ImageSpan[] images = editable.getSpans(len - 1, len, ImageSpan.class);
            // Takes the first ImageSpan covering the last character, treating it as the image for
            // this tag.
            String imgURL = images[0].getSource();
            strings.add(imgURL);
            // The URL's index in strings; with three images collected so far, the third one gets
            // position 2.
            int position = strings.size() - 1;
            ClickableImage clickableImage = new ClickableImage(context, position);
            // 使图片可点击并监听点击事件
            editable.setSpan(clickableImage, editable.getSpanStart(images[0]),
                    editable.getSpanEnd(images[0]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    // 自定义 ClickableImage 继承自 ClickableSpan
    private class ClickableImage extends ClickableSpan {
        private Context context;

        private int position;

        public ClickableImage(Context context, int position) {
            this.context = context;
            this.position = position;
        }

        @Override
        public void onClick(View widget) {
            if (targetCode == 0) {
                // 点击图片的处理事件，在这里启动图片浏览的ACTIVITY
                Intent intent = new Intent(context, BigImgActivity.class);
                // Opens only the tapped image's URL, flagged as coming from rich text.
                intent.putExtra("urlString", strings.get(position));
                intent.putExtra("isRichText", true);
                context.startActivity(intent);
            } else if (showImages == targetCode) {
                // No component is set, so the system resolves whichever activity handles the
                // showImages action.
                Intent intent = new Intent();
                intent.setAction("showImages");
                LogUtils.e("MTagHandler", "position = " + position);
                intent.putExtra(POSITION,position);
                // Sends the list holding every URL collected so far, so position indexes into it.
                intent.putStringArrayListExtra("images", strings);
                context.startActivity(intent);
            }
        }
    }
}
