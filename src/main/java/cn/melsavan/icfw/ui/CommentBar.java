/*
 * A comment bar that fills itself from the comment_bar layout and has three tappable rows:
 * forward, comment and like. Each tap goes through onClick, which picks the callback by view id
 * and calls the one registered listener. The view keeps a like flag in isZan. Callers set it with
 * setIsZan, or flip it with zan, which also plays an animation. A tap on the like row only reports
 * the current flag; the view never toggles itself.
 */
package cn.melsavan.icfw.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;

import iconfont.VfacFont;

public class CommentBar extends LinearLayout implements View.OnClickListener{

	public static final String TAG = CommentBar.class.getSimpleName();
	Context mContext;
	TextView comment;
	IconicsImageView iv_zan;
	LinearLayout ll_1, ll_2, ll_3;
	View commentBar;
	/**
	 * Like state owned by this view; only setIsZan and zan change it, and onClick passes it to the
	 * listener unchanged.
	 */
	private boolean isZan;
	
	public CommentBar(Context context) {
		super(context);
		init(context);
	}
	
	public CommentBar(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CommentBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	
	@RequiresApi(api = 21)
	public CommentBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}
	
	private void init(Context context){
		mContext = context;
		// Inflating with this as root and attaching adds the layout's children to this
		// LinearLayout and returns this view, so commentBar is this bar and the lookups below
		// search its new children.
		commentBar = LayoutInflater.from(context).inflate(R.layout.comment_bar, this);
		ll_1 = (LinearLayout) commentBar.findViewById(R.id.ll_1);
		ll_2 = (LinearLayout) commentBar.findViewById(R.id.ll_2);
		ll_3 = (LinearLayout) commentBar.findViewById(R.id.ll_3);
		comment = (TextView) commentBar.findViewById(R.id.comment);
		iv_zan = (IconicsImageView) commentBar.findViewById(R.id.iv_zan);
		// All three rows share this one listener, so onClick must tell them apart by id.
		ll_1.setOnClickListener(this);
		ll_2.setOnClickListener(this);
		ll_3.setOnClickListener(this);
	}
	
	/**
	 * 设置评论数量
	 */
	public void setCommentNumber(String number){
		comment.setText(number);
	}
	
	/**
	 * 是否点赞过
	 * @param isZan
	 */
	public void setIsZan(boolean isZan){
		// Meant for showing a state loaded from elsewhere; unlike zan, it plays no animation.
		this.isZan = isZan;
		// The icon is set to match the flag in both cases.
		if(isZan){
			iv_zan.setIcon(new IconicsDrawable(mContext, VfacFont.Icon.fon_community_zan_selected).color(Color.parseColor("#F98700")).sizeDp(18));
		}else{
			iv_zan.setIcon(new IconicsDrawable(mContext, VfacFont.Icon.fon_community_zan_normal).color(Color.parseColor("#666666")).sizeDp(18));
		}
	}
	
	/**
	 * 点赞
	 */
	public void zan(){
		// Flips the flag and swaps the icon to match: true becomes false with the #666666 normal
		// icon, and false becomes true with the #F98700 selected icon.
		if(isZan){
			isZan = false;
			iv_zan.setIcon(new IconicsDrawable(mContext, VfacFont.Icon.fon_community_zan_normal).color(Color.parseColor("#666666")).sizeDp(18));
		}else{
			isZan = true;
			iv_zan.setIcon(new IconicsDrawable(mContext, VfacFont.Icon.fon_community_zan_selected).color(Color.parseColor("#F98700")).sizeDp(18));
		}
		// Runs on every call, whichever way the flag went.
		iv_zan.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.dianzan_anim));
	}

	@Override
	public void onClick(View v) {
		// Calls the listener with no null check, so setOnItemClickListenser must be called before
		// any row can be tapped. Ids other than the three rows do nothing.
		switch (v.getId()) {
		case R.id.ll_1:
			listenser.onForwardClick();
			break;
		case R.id.ll_2:
			listenser.onCommentClick();
			break;
		case R.id.ll_3:
			// Sends the state from before the tap; the listener decides whether to call zan to
			// flip it.
			listenser.onZanClick(isZan);
			break;
		}
	}
	
	OnItemClickListenser listenser;
	public void setOnItemClickListenser(OnItemClickListenser listenser){
		this.listenser = listenser;
	};
	/**
	 * Callbacks for the three rows, one method per row; only the like callback carries data.
	 */
	public interface OnItemClickListenser {
		void onForwardClick();
		void onCommentClick();
		void onZanClick(boolean isZan);
	}
}
