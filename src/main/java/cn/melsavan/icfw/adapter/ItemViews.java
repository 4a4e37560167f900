package cn.melsavan.icfw.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Finds the child views of an inflated row. When the row layout lacks the child (a bare layout),
 * one is made with that id and added to the row, so binding still shows the data.
 */
final class ItemViews {

    private ItemViews() {
    }

    static TextView text(View row, int id) {
        View view = row.findViewById(id);
        if (view instanceof TextView) {
            return (TextView) view;
        }
        TextView text = new TextView(row.getContext());
        return add(row, text, id);
    }

    static ImageView image(View row, int id) {
        View view = row.findViewById(id);
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        ImageView image = new ImageView(row.getContext());
        return add(row, image, id);
    }

    static CheckBox check(View row, int id) {
        View view = row.findViewById(id);
        if (view instanceof CheckBox) {
            return (CheckBox) view;
        }
        CheckBox check = new CheckBox(row.getContext());
        check.setFocusable(false);
        check.setClickable(false);
        return add(row, check, id);
    }

    private static <T extends View> T add(View row, T child, int id) {
        child.setId(id);
        if (row instanceof ViewGroup) {
            ((ViewGroup) row).addView(child);
        }
        return child;
    }
}
