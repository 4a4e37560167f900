/*
 * Builds a scrolling column of centered text rows from the stored strings, with a cancel row
 * pinned below it, all in code rather than from a layout. setValues and the listener setter should
 * run before the view is created, because onCreateView reads both once. Choice taps and the cancel
 * row report to the listener but do not dismiss the dialog; the cancel row dismisses by itself
 * only when no listener is set.
 */
package widget;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of text choices with a cancel row. Tapping a choice tells the listener its position and
 * text; cancelling (the row or the back key) calls onCancel.
 */
public class RecyclerDialogFragment extends DialogFragment {
    private final List<String> values = new ArrayList<String>();
    private RecyclerDialogFragmentListener listener;

    public interface RecyclerDialogFragmentListener {
        void onItemRecyclerDialogClick(int position, String content);

        void onCancel();
    }

    /**
     * Copies the given strings into this fragment's own list, so later changes to the caller's
     * list do not show here; null leaves the list empty.
     */
    public void setValues(List<String> values) {
        this.values.clear();
        if (values != null) {
            this.values.addAll(values);
        }
    }

    public void setRecyclerDialogFragmentListener(RecyclerDialogFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        ScrollView scroll = new ScrollView(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < values.size(); i++) {
            // Each click listener captures its own final index, so the row built at index 2
            // reports position 2 together with values.get(2).
            final int position = i;
            TextView item = row(context, values.get(i));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemRecyclerDialogClick(position, values.get(position));
                    }
                }
            });
            list.addView(item);
        }
        scroll.addView(list);
        // Height 0 with weight 1 gives the scroll view all the height the cancel row leaves, so
        // cancel stays visible however many choices there are.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        TextView cancel = row(context, context.getString(android.R.string.cancel));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                } else {
                    dismiss();
                }
            }
        });
        root.addView(cancel);
        return root;
    }

    private static TextView row(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        // 14 dp converted to pixels and truncated by the cast: at density 1.5 this gives 21 px.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancels of the dialog itself, such as the back key, also reach the listener's onCancel.
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel();
        }
    }
}
