/*
 * A bottom-width option chooser built entirely in code: a list of product parameters fed by the
 * adapter above a single confirm row. The confirm row and the popup's own dismiss path share the
 * confirmed flag. A tap on the confirm row sets the flag and dismisses the popup. The dismiss
 * listener reads the flag, reports 1 or 0 to the listener, and then clears it. Because every close
 * passes through the dismiss listener, the listener hears exactly one result per close.
 */
package cn.melsavan.icfw.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.melsavan.icfw.adapter.ProductPopWindowAdapter;

/**
 * The product option chooser: a list of parameters (each with its option texts) and a confirm
 * row. Confirming reports state 1 to the listener; closing the window otherwise reports 0.
 */
public class ProductPopWindow extends PopupWindow {
    private final ProductPopWindowAdapter adapter;
    /**
     * The adapter is given this same list instance, so what the list holds is what the window
     * shows.
     */
    private final List<ProductParam> params = new ArrayList<ProductParam>();
    private OnPopWindowItemClickListener listener;
    /**
     * Set only by the confirm row and read and cleared in the dismiss listener; it is true only
     * between a confirm tap and the end of the dismissal it causes.
     */
    private boolean confirmed;

    public interface OnPopWindowItemClickListener {
        void onClickOKPop(int state);
    }

    /** A product parameter: its name and the options it offers. */
    public static class ProductParam {
        private String name;
        private List<String> type;

        public ProductParam(String name, List<String> type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public List<String> getType() {
            return type;
        }
    }

    public ProductPopWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(context);
        adapter = new ProductPopWindowAdapter(context, params);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView ok = new TextView(context);
        ok.setText(android.R.string.ok);
        ok.setGravity(Gravity.CENTER);
        // 12 dp converted to pixels; with density 2.0 this gives 24 px of padding on each side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        ok.setPadding(pad, pad, pad, pad);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before dismiss(), because dismiss() runs the dismiss listener, which
                // reads this flag to choose between 1 and 0.
                confirmed = true;
                dismiss();
            }
        });
        root.addView(ok);
        setContentView(root);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // With no listener set, the window still closes and the flag is still cleared; the
                // result is simply not reported.
                if (listener != null) {
                    listener.onClickOKPop(confirmed ? 1 : 0);
                }
                // Cleared so that a later close by an outside tap or back press reports 0 and not
                // a stale 1.
                confirmed = false;
            }
        });
    }

    public void setOnItemClickListener(OnPopWindowItemClickListener listener) {
        this.listener = listener;
    }
}
