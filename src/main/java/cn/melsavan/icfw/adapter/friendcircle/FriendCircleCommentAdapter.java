/*
 * Adapts one post's comments to the nested comment ListView, using two row layouts: a plain
 * comment and a reply, chosen by whether the comment has a parent member. Each row is a ViewHolder
 * that is itself the row view, so a recycled convertView is cast straight back. Names follow the
 * same remark, nickname, real name, user name order as the post adapter.
 */
package cn.melsavan.icfw.adapter.friendcircle;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.domain.space.SpaceCommentData;

import java.util.List;

public class FriendCircleCommentAdapter extends BaseAdapter {
	private List<SpaceCommentData> mList;
	private Context mContext;
	/**
	 * Scratch reference, overwritten on every getView call.
	 */
	private ViewHolder viewHolder;
	public FriendCircleCommentAdapter(List<SpaceCommentData> commentDatas,
			Context mContext) {
		mList = commentDatas;
		this.mContext = mContext;
	}
	/** The comments shown, the list itself (a change to it shows after notifyDataSetChanged). */
	public List<SpaceCommentData> getmList() {
		return mList;
	}

	@Override
	public int getCount() {
		return mList==null?0:mList.size();
	}

	@Override
	public SpaceCommentData getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Parses the comment id as a long, so "42" gives 42; a null entry or an id that fails to
		// parse gives 0. FriendCircleAdapter forwards this id on comment taps.
		SpaceCommentData data = mList.get(position);
		long id = 0;
		if (data != null) { 
			try {
				id = Long.valueOf(data.getId());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return id;
	}

	@Override
	public int getViewTypeCount() {
		// Two types, matching the plain and reply layouts chosen in getView.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 for a reply (parent member present), 0 for a plain comment.
		return getItem(position).getParent() != null ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpaceCommentData data = getItem(position);
		// The layout is picked from the comment's view type. A recycled view only comes back
		// for a comment of the same type, so it keeps the right layout.
		if (convertView == null) { 
			int res = R.layout.friends_circle_comment_item;
			if (data.getParent() != null) {
				res = R.layout.friends_circle_comment_replay_item;
			}
			convertView = viewHolder = new ViewHolder(mContext, res);
		}else {
			viewHolder = (ViewHolder) convertView;
		}
		// The sender name ends with a full-width colon.
		viewHolder.sendTextView.setText(getName(data.getMember())+"："); 
		// The null check lets a layout without tv_comment_receivename be bound.
		if (viewHolder.receiveTextView != null) { 
			viewHolder.receiveTextView.setText(getName(data.getParent()));
			
		}
		viewHolder.commenTextView.setText(data.getContent());
		return convertView;
	}
	
 	/**
 	 * The holder is a LinearLayout that inflates the given layout into itself and keeps its three
 	 * text views.
 	 */
 	class ViewHolder extends LinearLayout {
		TextView sendTextView;
		TextView receiveTextView;
		TextView commenTextView;

		public ViewHolder(Context context, int res) {
			super(context);
			LayoutInflater.from(context).inflate(res, this);
			sendTextView = (TextView) findViewById(R.id.tv_comment_sendname);
			receiveTextView = (TextView) findViewById(R.id.tv_comment_receivename);
			commenTextView = (TextView) findViewById(R.id.tv_comment_content);
		}
	}
 	String getName(MemberData memberData){
		String string="";
		if (memberData != null) {
			if (memberData.getRemark() != null&& !TextUtils.isEmpty(memberData.getRemark())) {
				string = memberData.getRemark();
			} else if (memberData.getNickname() != null&& !TextUtils.isEmpty(memberData.getNickname())) {
				string = memberData.getNickname();
			} else if (memberData.getRealName() != null&& !TextUtils.isEmpty(memberData.getRealName())) {
				string = memberData.getRealName();
			} else if (memberData.getUserName() != null&&!TextUtils.isEmpty(memberData.getUserName())) {
				string = memberData.getUserName();
			}
		}
		return string;
	}

}
