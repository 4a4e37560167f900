/*
 * A comment input panel that fills itself from the comment_view layout. A send text and four icon
 * buttons (topic, emoji, at, photo) all report to one onClick. onClick picks the callback by view
 * id and calls the registered listener. Only the send callback carries data: the state of the
 * forward checkbox at the moment of the tap.
 */
package cn.melsavan.icfw.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;

import com.mikepenz.iconics.view.IconicsImageView;

public class CommentView extends LinearLayout implements View.OnClickListener{

	public static final String TAG = CommentView.class.getSimpleName();
	Context mContext;
	View comment_view;
	EditText et_comment;
	TextView tv_comment;
	CheckBox cb_forward;
	IconicsImageView photo, at, emoji, topic;
	
	public CommentView(Context context) {
		super(context);
		init(context);
	}
	
	public CommentView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CommentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	
	@RequiresApi(api = 21)
	public CommentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}
	
	private void init(Context context){
		mContext = context;
		// Attaching to this makes the layout's views children of this panel, and the returned view
		// is the panel itself.
		comment_view = LayoutInflater.from(context).inflate(R.layout.comment_view, this);
		et_comment = (EditText) comment_view.findViewById(R.id.et_comment);
		tv_comment = (TextView) comment_view.findViewById(R.id.tv_comment);
		cb_forward = (CheckBox) comment_view.findViewById(R.id.cb_forward);
		photo = (IconicsImageView) comment_view.findViewById(R.id.photo);
		at = (IconicsImageView) comment_view.findViewById(R.id.at);
		emoji = (IconicsImageView) comment_view.findViewById(R.id.emoji);
		topic = (IconicsImageView) comment_view.findViewById(R.id.topic);
		// Five views are wired to onClick. The checkbox gets no listener; its state is read only
		// when tv_comment is tapped.
		tv_comment.setOnClickListener(this);
		topic.setOnClickListener(this);
		emoji.setOnClickListener(this);
		at.setOnClickListener(this);
		photo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The listener is called with no null check, so setOnItemClickListenser must run before
		// any of the five views is tapped.
		switch (v.getId()) {
		case R.id.tv_comment:
			// For example, with the box ticked a tap calls onCommentClick(true); unticked gives
			// false.
			listenser.onCommentClick(cb_forward.isChecked());
			break;
		case R.id.topic:
			listenser.onTopicClick();
			break;
		case R.id.emoji:
			listenser.onEmojilick();
			break;
		case R.id.at:
			listenser.onAtClick();
			break;
		case R.id.photo:
			listenser.onPhotoClick();
			break;
		}
	}
	
	OnItemClickListenser listenser;
	public void setOnItemClickListenser(OnItemClickListenser listenser){
		this.listenser = listenser;
	};
	/**
	 * One callback per wired view; onCommentClick alone takes an argument, the forward flag.
	 */
	public interface OnItemClickListenser {
		void onCommentClick(boolean isForward);
		void onTopicClick();
		void onEmojilick();
		void onAtClick();
		void onPhotoClick();
	}
	
}
