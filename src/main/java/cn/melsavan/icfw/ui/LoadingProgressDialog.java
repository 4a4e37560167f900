/*
 * A styled dialog showing an animated image above a caption; the animation is loaded once in the
 * constructor and restarted on every show.
 */
package cn.melsavan.icfw.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;

public class LoadingProgressDialog extends Dialog {
	private Animation hyperspaceJumpAnimation;
	private ImageView loadingImg;
	private TextView tipTextView;// 提示文字

	public LoadingProgressDialog(Context mContext, String tips) {
		super(mContext, R.style.loading_dialog);
		setContentView(R.layout.loading_dialog_views);
		loadingImg = (ImageView) findViewById(R.id.loadingImg);
		tipTextView = (TextView) findViewById(R.id.tipTextView);
		// 加载动画
		hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading_anim);
		loadingImg.startAnimation(hyperspaceJumpAnimation);
		// 提示文字
		tipTextView.setText(tips);

	}

	/**
	 * Can be called while the dialog is visible to change the caption.
	 */
	public void setLoadingText(CharSequence tipStr) {
		tipTextView.setText(tipStr);
	}

	@Override
	public void show() {
		// Restarting before super.show makes the image animate again each time the dialog is shown
		// after being dismissed.
		loadingImg.startAnimation(hyperspaceJumpAnimation);
		super.show();
	}
}
