/*
 * A toolbar of five icon buttons (photo, camera, at, emoji, topic) filled from the
 * community_tool_bar layout. Each button has this view as its click listener, and onClick matches
 * the view id to one callback of the registered listener. No callback carries data, and onClick
 * reads no other state.
 */
package cn.melsavan.icfw.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.melsavan.icfw.R;

import com.mikepenz.iconics.view.IconicsImageView;

public class CommunityToolBar extends LinearLayout implements View.OnClickListener{

	public static final String TAG = CommunityToolBar.class.getSimpleName();
	Context mContext;
	IconicsImageView photo, camera, at, emoji, topic;
	View community_tool_bar;
	private boolean isZan;
	
	public CommunityToolBar(Context context) {
		super(context);
		init(context);
	}
	
	public CommunityToolBar(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CommunityToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	
	@RequiresApi(api = 21)
	public CommunityToolBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}
	
	private void init(Context context){
		mContext = context;
		// With this as the attached root, the inflated icons become children of the toolbar and
		// the call returns the toolbar itself.
		community_tool_bar = LayoutInflater.from(context).inflate(R.layout.community_tool_bar, this);
		photo = (IconicsImageView) community_tool_bar.findViewById(R.id.photo);
		camera = (IconicsImageView) community_tool_bar.findViewById(R.id.camera);
		at = (IconicsImageView) community_tool_bar.findViewById(R.id.at);
		emoji = (IconicsImageView) community_tool_bar.findViewById(R.id.emoji);
		topic = (IconicsImageView) community_tool_bar.findViewById(R.id.topic);
		// All five icons share one listener, so onClick tells them apart by id.
		topic.setOnClickListener(this);
		camera.setOnClickListener(this);
		emoji.setOnClickListener(this);
		at.setOnClickListener(this);
		photo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Calls the listener with no null check, so setOnItemClickListenser must be called before
		// any icon is tapped. Any other id is ignored.
		switch (v.getId()) {
		case R.id.camera:
			listenser.onCameraClick();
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
	 * Five no-argument callbacks, one for each icon in the layout.
	 */
	public interface OnItemClickListenser {
		void onCameraClick();
		void onTopicClick();
		void onEmojilick();
		void onAtClick();
		void onPhotoClick();
	}
	
}
