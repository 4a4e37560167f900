/*
 * A ProgressBar that replaces its progress drawable with progress_bar_states as soon as it is
 * built. The overridden visibility callback only hands on to the superclass.
 */
package cn.melsavan.icfw.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import cn.melsavan.icfw.R;

/**
 * 自定义ProgressBar
 */
public class CustomProgressBar extends ProgressBar {
	public Context context;

	public CustomProgressBar(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {
		// Uses the context stored just before init runs; init needs it to reach the resources.
		Drawable drawable = context.getResources().getDrawable(
				R.drawable.progress_bar_states);
		setProgressDrawable(drawable);

	}
	

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
	}

}
