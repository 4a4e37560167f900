package cn.melsavan.icfw.ui;

import android.content.Context;

/**
 * One entry of a TitlePopup: its text and an optional tag the listener can read.
 */
public class ActionItem {
    public CharSequence mTitle;
    public String tag;

    public ActionItem(Context context, CharSequence title) {
        this.mTitle = title;
    }

    public ActionItem(Context context, CharSequence title, String tag) {
        this.mTitle = title;
        this.tag = tag;
    }
}
