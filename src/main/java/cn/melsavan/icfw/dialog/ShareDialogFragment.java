/*
 * A support-library DialogFragment that builds a share confirmation dialog. It shows an image
 * loaded from a URL, a title, a target, some text and an editable message field. setDisplayValues
 * must be called before the dialog is created, because onCreateDialog reads the stored strings
 * through initView. onCreateDialog shows a bare AlertDialog, replaces its content with the
 * inflated layout, and wires both buttons to the optional ShareDialogListener before dismissing.
 * OK passes on whatever the user typed in the message field.
 */
package cn.melsavan.icfw.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import utils.LogUtils;

@SuppressLint("ValidFragment")
public class ShareDialogFragment extends DialogFragment {

	/**
	 * The four display strings are set only by setDisplayValues; null or empty values are shown as
	 * empty text.
	 */
	private String sendTargetString;
	private String shareImageUrlString;
	private String shareTitleString;
	private String shareTextString;
	private Context mContext;
	private AlertDialog dialog;
	private ImageView shareImage;
	private EditText leaveMessage;
	private TextView shareTitle;
	private TextView sendTarget;
	private TextView shareText;
	private TextView fromSource;
	/**
	 * Optional; when null, both buttons just dismiss the dialog.
	 */
	private ShareDialogListener shareDialogListener = null;

	public ShareDialogListener getShareDialogListener() {
		return shareDialogListener;
	}

	public void setShareDialogListener(
			ShareDialogListener shareDialogListener) {
		this.shareDialogListener = shareDialogListener;
	}

	

	public void setDisplayValues(String sendTargetString, String shareImageUrlString,
			String shareTitleString, String shareTextString) {
		this.sendTargetString = sendTargetString;
		this.shareImageUrlString = shareImageUrlString;
		this.shareTitleString = shareTitleString;
		this.shareTextString = shareTextString;
	}

	@SuppressLint("InflateParams")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		mContext = getActivity();
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_share, null);
		// The dialog is shown before setContentView, so the AlertDialog's own content setup has
		// already run and does not replace the custom layout.
		dialog = new AlertDialog.Builder(mContext).show();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The width is 80% of the screen width in pixels, truncated; for example, a
		// 1080-pixel-wide display gives 864.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				(int) (dm.widthPixels * 0.8),
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		dialog.setContentView(view, params);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the message EditText,
		// since the builder was given no input view of its own.
		dialog.getWindow()
				.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		TextView cancel = (TextView) view.findViewById(R.id.alert_cancel);
		TextView ok = (TextView) view.findViewById(R.id.alert_ok);
		cancel.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (shareDialogListener != null) {
					shareDialogListener.ShareDialogCancel();

				}
				dialog.dismiss();
			}
		});

		ok.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (shareDialogListener != null) {
					// leaveMessage is assigned by initView below, which runs before any click can
					// arrive.
					shareDialogListener.ShareDialogOk(leaveMessage.getText()
							.toString());

				}
				dialog.dismiss();
			}
		});
		initView(view);
		return dialog;
	}

	public void initView(View view) {
		shareImage = (ImageView) view.findViewById(R.id.shareImage);
		leaveMessage = (EditText) view.findViewById(R.id.leaveMessage);
		shareTitle = (TextView) view.findViewById(R.id.shareTitle);
		sendTarget = (TextView) view.findViewById(R.id.sendTarget);
		shareText = (TextView) view.findViewById(R.id.shareText);
		fromSource = (TextView) view.findViewById(R.id.fromSource);
		// Each view lookup is null-checked, so a layout that lacks an id simply skips that part.
		if (shareImage != null) {
			// One placeholder drawable covers loading, a null or empty URL, and failure; images
			// are cached in memory and on disk and decoded as RGB_565.
			DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.share_default)
					.showImageForEmptyUri(R.drawable.share_default)
					.showImageOnFail(R.drawable.share_default)
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new SimpleBitmapDisplayer()).build();
			LogUtils.e("CMjun", "dialog" + shareImageUrlString);
			ImageLoader.getInstance().displayImage(shareImageUrlString,
					shareImage, mDisplayImageOptions);
		}
		// Null or empty strings set empty text explicitly instead of leaving the layout's default.
		if (shareTitle != null) {
			if (shareTitleString != null && !shareTitleString.equals("")) {
				shareTitle.setText(shareTitleString);
			} else {
				shareTitle.setText("");
			}
		}

		if (sendTarget != null) {
			if (sendTargetString != null && !sendTargetString.equals("")) {
				sendTarget.setText(sendTargetString);
			} else {
				sendTarget.setText("");
			}
		}


		if (shareText != null) {
			if (shareTextString != null && !shareTextString.equals("")) {
				shareText.setText(shareTextString);
			} else {
				shareText.setText("");
			}
		}

	}

	/**
	 * Callback for the two buttons; each method runs before the dialog is dismissed.
	 */
	public interface ShareDialogListener {
		void ShareDialogOk(String message);

		void ShareDialogCancel();
	}
}
