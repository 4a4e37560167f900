/*
 * Binds TrackListActivity's views and click handlers by resource id, looking in the decor view
 * unless another source view is given. The constructor fills the activity's view fields and
 * attaches debouncing click listeners to month, preMonth and nextMonth, which call onMonthClick,
 * onPreMonthClick and onNextMonthClick. The clicked views are kept in fields so that unbind can
 * detach their listeners and null every bound field. unbind works only once, and a second call
 * throws.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;

public class TrackListActivity_ViewBinding implements Unbinder {
    private TrackListActivity target;

    /**
     * References kept only so unbind can remove the listeners set on these views.
     */
    private View view2131296911;
    private View view2131297008;

    public TrackListActivity_ViewBinding(TrackListActivity target) {
        // By default the whole window decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public TrackListActivity_ViewBinding(final TrackListActivity target, View source) {
        this.target = target;
        View view;

        // A view that is missing, or not a TextView, makes the lookup throw at once rather than
        // leave the field null.
        target.tv_mileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tv_mileage'", TextView.class);
        target.tv_avgOil = Utils.findRequiredViewAsType(source, R.id.tv_avg_oil, "field 'tv_avgOil'", TextView.class);
        target.tv_totalOil = Utils.findRequiredViewAsType(source, R.id.tv_totaloil, "field 'tv_totalOil'", TextView.class);
        target.tv_totalTime = Utils.findRequiredViewAsType(source, R.id.tv_totaltime, "field 'tv_totalTime'", TextView.class);

        target.tv_avg_speed = Utils.findRequiredViewAsType(source, R.id.tv_avg_speed, "field 'tv_avg_speed'", TextView.class);
        target.tv_avg_price = Utils.findRequiredViewAsType(source, R.id.tv_avg_price, "field 'tv_avg_price'", TextView.class);

        // The month view is both stored as monthTextView and used as the target that opens the
        // date picker.
        view = Utils.findRequiredView(source, R.id.month, "field 'monthTextView' and method 'onMonthClick'");
        target.monthTextView = Utils.castView(view, R.id.month, "field 'monthTextView'", TextView.class);
        view2131296911 = view;
        // The debouncing listener drops clicks that come in quick succession, so one tap does not
        // open two pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMonthClick(p0);
            }
        });


        target.linearLayout = Utils.findRequiredViewAsType(source,
                R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source,
                R.id.mListView, "field 'mListView'", ListView.class);

        // preMonth and nextMonth have no fields of their own; they only forward clicks to the day
        // offset handlers.
        view = Utils.findRequiredView(source, R.id.preMonth, "method 'onPreMonthClick'");
        view2131297008 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPreMonthClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.nextMonth, "method 'onNextMonthClick'");
        view2131296934 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextMonthClick(p0);
            }
        });
    }

    private View view2131296934;

    @Override
    public void unbind() {
        TrackListActivity target = this.target;
        // Clearing target first makes a second unbind fail, rather than null fields that are
        // already empty.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_mileage = null;
        target.tv_avgOil = null;
        target.tv_totalOil = null;
        target.tv_totalTime = null;

        target.tv_avg_speed = null;
        target.tv_avg_price = null;

        target.monthTextView = null;
        target.linearLayout = null;
        target.mListView = null;

        // Listeners are removed so the views no longer hold the activity through their click
        // handlers.
        view2131296911.setOnClickListener(null);
        view2131296911 = null;
        view2131297008.setOnClickListener(null);
        view2131297008 = null;
        view2131296934.setOnClickListener(null);
        view2131296934 = null;
    }
}
