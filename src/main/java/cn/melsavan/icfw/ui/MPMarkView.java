/*
 * A chart marker popup that shows a yen-prefixed value above the highlighted point, centered
 * horizontally. refreshContent decides for each entry whether the label is shown and what it says,
 * and the two offsets place the popup relative to the touched point.
 */
package cn.melsavan.icfw.ui;

import android.content.Context;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.utils.DensityUtil;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

public class MPMarkView extends MarkerView {
	/**
	 * Field initializers run after the super constructor has inflated the layout, so this lookup
	 * finds the inflated text view.
	 */
	private TextView tvMarkText = (TextView) findViewById(R.id.tvMarkText);

	private Context context;

	public MPMarkView(Context context) {
		super(context, R.layout.mp_mark_view);
		this.context = context;
	}

	// callbacks every time the MarkerView is redrawn, can be used to update the
	// content (user-interface)
	@Override
	public void refreshContent(Entry e, Highlight highlight) {
		if (e instanceof CandleEntry) {
			CandleEntry ce = (CandleEntry) e;
			tvMarkText.setVisibility(VISIBLE);
			// Candle entries show their high value, formatted by the chart library with zero
			// decimals.
			tvMarkText.setText("￥" + Utils.formatNumber(ce.getHigh(), 0, true));
		} else if (e.getXIndex() != 0) {
			 // Other entries at a nonzero x index are shown unless their data tag is an Integer
			 // equal to that index; a tag of any other type would fail the cast.
			 if (e.getData() == null || (Integer) e.getData() != e.getXIndex())
            { 
				 // Values below 0.01, negatives included, are displayed as zero.
				 if (e.getVal() < 0.01) {
						tvMarkText.setVisibility(VISIBLE);
						tvMarkText.setText("￥" + 0);
					} else {
						tvMarkText.setVisibility(VISIBLE);
						tvMarkText.setText("￥" + e.getVal());
					}
            }
			 else 
			 {
				 tvMarkText.setVisibility(GONE);
			}
		} else {
			tvMarkText.setVisibility(GONE);
		}
	}

	@Override
	public int getXOffset() {
		// this will center the marker-view horizontally
		return -(getWidth() / 2);
	}

	@Override
	public int getYOffset() {
		// this will cause the marker-view to be above the selected value

		return -getHeight() - DensityUtil.dip2px(context, 2);
	}
}
