/*
 * Backs a list of pending fleet invitations, one row per FleetMemberInfo showing an icon, name,
 * invitation text and a state button. setData swaps in the list and redraws, and getView binds
 * each row. For rows in state "0", a tap on the button marks the row as joined at once and calls
 * addGroup, which posts an accept request. Its callbacks share the single ProgressDialog, set the
 * row back to "0" when the request fails or is refused, and lower the shared new-group message
 * count on success. deleteItem posts a reject request and, on code "100", replaces the whole list
 * with the one the server returns.
 */
package cn.melsavan.icfw.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.dialog.CommonTextAlertDialog;
import cn.melsavan.icfw.domain.request.AgreeFleetMemberInvitionRequest;
import cn.melsavan.icfw.domain.request.FleetMemberInfo;
import cn.melsavan.icfw.domain.request.RejectFleetMemberInvitionRequest;
import cn.melsavan.icfw.domain.response.AgreeFleetMemberInvitionResponse;
import cn.melsavan.icfw.domain.response.RejectFleetMemberInvitionResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class NewFriendGroupListAdapter extends BaseAdapter{
	private static final String TAG = NewFriendGroupListAdapter.class.getSimpleName();
    /**
     * Starts empty so getCount returns 0 before setData is called. setData stores the caller's
     * list itself, so setState and clear here act on that same list object.
     */
    private List<FleetMemberInfo> mFriendList=new ArrayList<FleetMemberInfo>();
    CommonTextAlertDialog textAlertDialog;
    private Context mContext;
    /**
     * One progress dialog is shared by both request paths: onPreStart shows it with a
     * path-specific message and onFinish hides it.
     */
    private ProgressDialog mProgDialog;//网络请求动画dialog
    
    public CommonTextAlertDialog getTextAlertDialog() {
		return textAlertDialog;
	}

	public void setTextAlertDialog(CommonTextAlertDialog textAlertDialog) {
		this.textAlertDialog = textAlertDialog;
	}

	public ProgressDialog getmProgDialog() {
		return mProgDialog;
	}

	public void setmProgDialog(ProgressDialog mProgDialog) {
		this.mProgDialog = mProgDialog;
	}

	/**
	 * The dialog is built once and kept hidden. It is not cancelable, so the user cannot dismiss
	 * it while a request runs; it can be replaced through setmProgDialog, and the callbacks check
	 * it for null.
	 */
	public NewFriendGroupListAdapter(Context context){
		this.mContext = context;        
		mProgDialog=new ProgressDialog(mContext);
		mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
	   	mProgDialog.setCancelable(false);
	   	mProgDialog.hide();
	}

	@Override
	public int getCount() {
		return mFriendList.size();
	}

	@Override
	public Object getItem(int position) {
		return mFriendList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row index, so ids change whenever setData reorders or replaces the
		// list.
		return position;
	}

	@Override
	public boolean isEnabled(int position) {

		return true;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int iPosition = position;
		Holder holder;
        // View-holder recycling: findViewById runs only when a row is first inflated, and recycled
        // rows reuse the tagged Holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.new_friend_list_item, null);
            holder = new Holder();
            holder.icon = (ImageView) convertView.findViewById(R.id.newFriendIcon);
            holder.name = (TextView) convertView.findViewById(R.id.newFriendName);
            holder.message = (TextView) convertView.findViewById(R.id.newFriendMessage);
            holder.state = (TextView) convertView.findViewById(R.id.newFriendStateInfo); 
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        FleetMemberInfo friend = mFriendList.get(position);
        
        // Reset to the default picture first, so a recycled row does not keep the previous
        // member's icon when this member has no icon path.
        holder.icon.setImageResource(R.drawable.default_user);
        if((friend.getFleetIcon() != null)&&(!"".equals(friend.getFleetIcon()))){
			String url = friend.getFleetIcon();
			DisplayImageOptions localDisplayImageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_user)//设置图片在下载期间显示的图片
			.showImageForEmptyUri(R.drawable.default_user)//设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.default_user)//设置图片加载/解码过程中错误时候显示的图片
			.cacheInMemory(true)//设置下载的图片是否缓存在内存中
			.cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new SimpleBitmapDisplayer())
			.build();//创建配置过得DisplayImageOption对象
			// The icon value is treated as a path and appended to a fixed server root before
			// loading.
			ImageLoader.getInstance().displayImage("http://203.0.113.1"+url, holder.icon,localDisplayImageOptions);
				
		}

        holder.name.setText(friend.getFleetName());
        holder.message.setText(friend.getInviteInfo());
        // State "0" gets an enabled red action button. "1" and any other value both render the
        // same disabled joined label, and other values are also logged. getState() must not be
        // null, or equals throws here.
        if(friend.getState().equals("0")){
                holder.state.setText(mContext.getString(R.string.agreeStr));  
                holder.state.setTextColor(mContext.getResources().getColor(R.color.white));  
                holder.state.setBackgroundResource(R.drawable.red_button_background_selector);
                holder.state.setEnabled(true);
                // A click listener is attached only in the "0" branch.
                holder.state.setOnClickListener( new View.OnClickListener()
            	{
            	    @Override  
            	    public void onClick(View v)
            		{
            	    	Log.d(TAG, position + " " + "同意  被选中了");
            	    	final View view = v;
            	    	// Fleet type "1" requires confirming the group rules in a dialog before
            	    	// joining; any other type joins immediately on tap.
            	    	if(mFriendList.get(iPosition).getFleetType().equals("1")){
            	    		// mContext must be an Activity here or the cast throws. No dialog is
            	    		// built while the activity is finishing.
            	    		if(!((Activity) mContext).isFinishing()){
            	    	    	textAlertDialog = new CommonTextAlertDialog(mContext, textAlertDialog);
            	    			textAlertDialog.setTitle(null);
            	    			textAlertDialog.setMessage(mContext.getString(R.string.joinGruopRegulations));
            	    	    	textAlertDialog.setPositiveButton(mContext.getString(R.string.agreeStr), new android.view.View.OnClickListener() {
            	    				@Override
            	    				public void onClick(View v) {
            	    					textAlertDialog.dismiss();
            	    					// The request is sent first, then the button and model
            	    					// switch to joined without waiting for the reply.
            	    					// addGroup's callbacks set the state back to "0" and
            	    					// redraw if the join does not succeed.
            	    					addGroup(iPosition);
            	                    	((TextView)view).setText(mContext.getString(R.string.hadAddStr));
            	                    	((TextView)view).setTextColor( 0xff8b8b7a);
            	                    	((TextView)view).setBackgroundResource(R.color.white);
            	                    	((TextView)view).setEnabled(false);
            	                    	// Storing the state in the model makes getView draw this
            	                    	// row as joined even after it is recycled.
            	                    	mFriendList.get(iPosition).setState("1");
            	    				}
            	    			});
            	    			textAlertDialog.setNegativeButton(mContext.getString(R.string.alert_abort), new android.view.View.OnClickListener() {
            	    				@Override
            	    				public void onClick(View v) {
            	    					textAlertDialog.dismiss();
            	    				}
            	    			});
            	    	    }
            	    	} else {
            	    	    // Same steps without confirmation; position and iPosition hold the
            	    	    // same value.
            	    	    addGroup(position);
                        	((TextView)view).setText(mContext.getString(R.string.hadAddStr));
                        	((TextView)view).setTextColor(mContext.getResources().getColor(R.color.text_color_black_type_3));  
                        	((TextView)view).setBackgroundResource(R.color.white);
                        	((TextView)view).setEnabled(false);
                        	mFriendList.get(position).setState("1");
            	    	}
            	    }
            	});
        	
        }else if(friend.getState().equals("1")){
        		holder.state.setText(mContext.getString(R.string.hadAddStr));  
                holder.state.setTextColor(mContext.getResources().getColor(R.color.text_color_black_type_3));  
                holder.state.setBackgroundResource(R.color.white);
                holder.state.setEnabled(false);
            
        }else{
        	Log.d(TAG, "Member State(Error) = " + friend.getState());
        	holder.state.setText(mContext.getString(R.string.hadAddStr));  
            holder.state.setTextColor(mContext.getResources().getColor(R.color.text_color_black_type_3));  
            holder.state.setBackgroundResource(R.color.white);
            holder.state.setEnabled(false);
        
        }

 
        return convertView;
	}
	
	static class Holder {
		ImageView icon;
		TextView name;
		TextView message;
		TextView state;
   }

	/**
	 * The given list is kept by reference, not copied, and the list view is told to rebind all
	 * rows.
	 */
	public void setData(List<FleetMemberInfo> list) {
		this.mFriendList = list;
		notifyDataSetChanged();
	}
	
	/**
	 * Builds an accept request from the logged-in user's id and the row's fleet, member and car
	 * ids, then sends it as JSON in the "req" form field.
	 */
	private void addGroup(int position)
	{
        AgreeFleetMemberInvitionRequest mAgreeFleetMemberInvitionRequest = new 	AgreeFleetMemberInvitionRequest();
        mAgreeFleetMemberInvitionRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        mAgreeFleetMemberInvitionRequest.setFleetId(mFriendList.get(position).getFleetId());
        mAgreeFleetMemberInvitionRequest.setMemberId(mFriendList.get(position).getMemberId());
        mAgreeFleetMemberInvitionRequest.setCarId(mFriendList.get(position).getCarId());
        // The member object is captured so the callbacks update that same entry even if setData
        // replaces the list while the request is pending.
        final FleetMemberInfo member = mFriendList.get(position);
		
		//发送服务器请求之前弹出进度框
        String requestStr = ProjectionApplication.getGson().toJson(mAgreeFleetMemberInvitionRequest);
        Log.d(TAG, "requestStr = " + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_TOKEN");
		RxVolley.post("http://203.0.113.1/rest/json.jhtml", params,new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
                if (mProgDialog != null) {
                	mProgDialog.setMessage(mContext.getString(R.string.addIng));
                	mProgDialog.show();
                }
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				// Undoes the optimistic "1" set in getView, and the redraw shows the accept button
				// again.
				member.setState("0");
				notifyDataSetChanged();
			}

			@Override
			public void onFinish() {
				super.onFinish();
                if (mProgDialog != null) {
                	mProgDialog.hide();
                }
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess( content);
				// An HTML page as the reply is treated as a service error rather than passed to
				// Gson, which would fail to parse it as JSON.
				if ( content.contains("<!DOCTYPE html")){
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
					member.setState("0");
					notifyDataSetChanged();
				}else {
					Log.d(TAG, "onSuccess = " + content);
					AgreeFleetMemberInvitionResponse mAgreeFleetMemberInvitionResponse = ProjectionApplication.getGson().fromJson(content, AgreeFleetMemberInvitionResponse.class);
	                // Codes "100" and "217" both use up one unread group message. The count is
	                // lowered only while it is above zero, so it never goes negative, and a
	                // broadcast tells listeners. Only "217" also shows an error prompt, and
	                // neither code resets the row.
	                if ("100".equals(mAgreeFleetMemberInvitionResponse.getResultCode())) {
	                	if(ProjectionApplication.getInstance().getAccountData().getNewGroupMsgNum() > 0){
	                        ProjectionApplication.getInstance().getAccountData().setNewGroupMsgNum(ProjectionApplication.getInstance().getAccountData().getNewGroupMsgNum() - 1);
	                        Intent intent = new Intent("ACTION.MESSAGE.COUNT.DECREASE");
	                        mContext.sendBroadcast(intent);
		                }
	                }else if ("217".equals(mAgreeFleetMemberInvitionResponse.getResultCode())) {
		                if(ProjectionApplication.getInstance().getAccountData().getNewGroupMsgNum() > 0){
	                        ProjectionApplication.getInstance().getAccountData().setNewGroupMsgNum(ProjectionApplication.getInstance().getAccountData().getNewGroupMsgNum() - 1);
	                        Intent intent = new Intent("ACTION.MESSAGE.COUNT.DECREASE");
	                        mContext.sendBroadcast(intent);
		                }
		                ErrorPrompt.showErrorPrompt( mContext, mAgreeFleetMemberInvitionResponse.getResultCode());
				    }else {
	                	ErrorPrompt.showErrorPrompt( mContext, 
	                			mAgreeFleetMemberInvitionResponse.getResultCode());
	                	member.setState("0");
	                	notifyDataSetChanged();
	                }
				}
				
			}
		});
	}
	
	/**
	 * Sends a reject request for the row, using the same ids as addGroup, and reloads the list
	 * from the reply.
	 */
	private void deleteItem(int position)
	{

        RejectFleetMemberInvitionRequest mRejectFleetMemberInvitionRequest = new RejectFleetMemberInvitionRequest();
        mRejectFleetMemberInvitionRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        mRejectFleetMemberInvitionRequest.setFleetId(mFriendList.get(position).getFleetId());
        mRejectFleetMemberInvitionRequest.setMemberId(mFriendList.get(position).getMemberId());
        mRejectFleetMemberInvitionRequest.setCarId(mFriendList.get(position).getCarId());
        // The unread count drops before the request is sent, and only for rows still pending
        // ("0"). It is not restored if the request later fails.
        if((mFriendList.get(position).getState().equals("0"))&&(ProjectionApplication.getInstance().getAccountData().getNewGroupMsgNum() > 0)){
        	ProjectionApplication.getInstance().getAccountData().setNewGroupMsgNum(ProjectionApplication.getInstance().getAccountData().getNewGroupMsgNum() - 1);
            Intent intent = new Intent("ACTION.MESSAGE.COUNT.DECREASE");
            mContext.sendBroadcast(intent);
        }
		//发送服务器请求之前弹出进度框
        String requestStr = ProjectionApplication.getGson().toJson(mRejectFleetMemberInvitionRequest);
        Log.d(TAG, "requestStr=" + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_TOKEN");
		RxVolley.post("http://203.0.113.1/rest/json.jhtml", params,new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
                if (mProgDialog != null) {
                	mProgDialog.setMessage(mContext.getString(R.string.deleteDataIng));
                	mProgDialog.show();
                }
			}

			@Override
			public void onFinish() {
				super.onFinish();
                if (mProgDialog != null) {
                	mProgDialog.hide();
                }
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess( content);
				// On an HTML reply only a toast is shown, and the list stays as it was.
				if ( content.contains("<!DOCTYPE html")){
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				}else {
					Log.d(TAG, "onSuccess = " + content);
					RejectFleetMemberInvitionResponse mRejectFleetMemberInvitionResponse = ProjectionApplication.getGson().fromJson(content, RejectFleetMemberInvitionResponse.class);
	                if ("100".equals(mRejectFleetMemberInvitionResponse.getResultCode())) {
	                	List<FleetMemberInfo> list = mRejectFleetMemberInvitionResponse.getFleetMemberInfos();
	                	// clear empties the current list object, which is also the list the caller
	                	// passed to setData. If the server sends no list, the adapter is left with
	                	// zero rows.
	                	mFriendList.clear(); 
	                	if(list !=null){
	                       	mFriendList = list;
	                	}
	                	// Passing the list through setData triggers the redraw.
	                	setData(mFriendList);
	                }else{
	                	// Any code other than "100" shows its prompt and leaves the list
	                	// unchanged.
	                	ErrorPrompt.showErrorPrompt(mContext, mRejectFleetMemberInvitionResponse.getResultCode());
	                }
				}
				
			}
		});
	}
}
