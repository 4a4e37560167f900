// Stand-in for the Easemob EaseUI kit: the view of one chat message; subclasses fill it.
package com.easemob.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.easemob.chat.EMMessage;

public abstract class EaseChatRow extends LinearLayout {
    protected final Context context;
    protected EMMessage message;
    protected int position;
    protected BaseAdapter adapter;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
    }
}
