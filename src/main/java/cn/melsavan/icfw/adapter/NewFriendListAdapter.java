/*
 * Displays a list of incoming friend requests, one row per MemberData, with an avatar, nickname,
 * request message and a state button, and lets the user accept a pending request. getView sets up
 * the button from the member's state string. "0" gives an active agree button that calls
 * addFriend, and any other value gives a disabled label. addFriend posts a JSON request. On result
 * code "100" or "204" it sets the same member to "1", redraws the list, lowers the account's
 * new-friend count when it is above zero and sends a broadcast. One progress dialog, created in
 * the constructor, is shown and hidden around each request. The list stays empty until setData is
 * called.
 */
package cn.melsavan.icfw.adapter;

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
import cn.melsavan.icfw.domain.request.AddFriendRequest;
import cn.melsavan.icfw.domain.request.DeleteFriendRequest;
import cn.melsavan.icfw.domain.response.AddFriendResponse;
import cn.melsavan.icfw.domain.response.DeleteFriendResponse;
import cn.melsavan.icfw.domain.response.MemberData;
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

public class NewFriendListAdapter extends BaseAdapter {
    private static final String TAG = NewFriendListAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Shared by addFriend and deleteItem. Their callbacks show it in onPreStart and hide it in
     * onFinish, and they check for null first, so setting it to null through the setter turns the
     * dialog off without errors.
     */
    private ProgressDialog mProgDialog;
    /**
     * Replaced as a whole by setData. addFriend and deleteItem change items in place, then call
     * notifyDataSetChanged so the rows are drawn again.
     */
    private List<MemberData> mFriendList = new ArrayList<MemberData>(); // 新朋友列表
    
    /**
     * Caches one row's child views. It is stored as the row's tag so that a recycled row skips the
     * findViewById lookups.
     */
    static class Holder{
        ImageView icon; // 头像
        TextView name; // 名称
        TextView message;// 消息
        TextView state;//添加按钮
    }
    
    /**
     * The dialog is made non-cancelable, so the user cannot dismiss it while a request is running.
     * It starts hidden and is shown only by a request callback.
     */
    public NewFriendListAdapter(Context mContext){
        this.mContext = mContext;
        this.mProgDialog = new ProgressDialog(mContext);
        mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false);
        mProgDialog.hide();
    }

    /**< Getter & Setter */
    public ProgressDialog getmProgDialog() {
        return mProgDialog;
    }

    public void setmProgDialog(ProgressDialog mProgDialog) {
        this.mProgDialog = mProgDialog;
    }

    @Override
    public int getCount() {
        return this.mFriendList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mFriendList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A final copy of the position for the click listener below, so each row's listener
        // accepts the position it was bound with.
        final int iPosition = position;
        
        Holder holder = null;
        if (convertView == null) {
            // Inflated without a parent. The row's root layout parameters from the XML are
            // therefore not applied against the list.
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.new_friend_list_item, null);
            holder = new Holder();
            holder.icon = (ImageView) convertView.findViewById(R.id.newFriendIcon);
            holder.name = (TextView) convertView.findViewById(R.id.newFriendName);
            holder.message = (TextView) convertView.findViewById(R.id.newFriendMessage);
            holder.state = (TextView) convertView.findViewById(R.id.newFriendStateInfo);
            convertView.setTag(holder);
        }
        else {
            holder = (Holder) convertView.getTag();
        }

        MemberData friend = this.mFriendList.get(position);
        // Reset to the default avatar first, because a recycled row may still hold the previous
        // member's picture. Members with no head path keep this default.
        holder.icon.setImageResource(R.drawable.default_user);
        // Only a non-null, non-empty head path is loaded. The path is added to a fixed host prefix
        // to form the image URL.
        if (friend.getHead() != null && !"".equals(friend.getHead())) {
            String strUrl=friend.getHead();
            // The default avatar is used while loading, for an empty URI and on failure. Images
            // are cached in memory and on disk, and RGB_565 uses 2 bytes per pixel instead of 4
            // for ARGB_8888.
            DisplayImageOptions localDisplayImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_user)
            .showImageForEmptyUri(R.drawable.default_user)
            .showImageOnFail(R.drawable.default_user)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new SimpleBitmapDisplayer())
            .build();
            (ImageLoader.getInstance()).displayImage("http://203.0.113.10"+strUrl , holder.icon,localDisplayImageOptions);
        }
        holder.name.setText(friend.getNickname());
        holder.message.setText(friend.getApplyInfo());
        // The state must not be null, since equals is called on it. "0" marks a pending request
        // that can still be accepted.
        if(friend.getState().equals("0")){
            holder.state.setText(mContext.getString(R.string.agreeStr));
            holder.state.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.state.setBackgroundResource(R.drawable.red_button_background_selector);
            holder.state.setEnabled(true);
            // The listener is set again on every bind, so a recycled row always acts on the
            // position it now shows.
            holder.state.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.d(TAG, position+" 同意  "+"被选中了");
                    addFriend(iPosition);
                }
            });
        }
        else if(friend.getState().equals("1")){
            holder.state.setText(mContext.getString(R.string.hadAddStr));
            holder.state.setTextColor(mContext.getResources().getColor(R.color.text_color_black_type_3));
            holder.state.setBackgroundResource(R.color.white);
            holder.state.setEnabled(false);
        }
        else{
            Log.d(TAG,"Member State(Error) = " +friend.getState());
            holder.state.setText(mContext.getString(R.string.hadAddStr));
            holder.state.setTextColor(mContext.getResources().getColor(R.color.text_color_black_type_3));
            holder.state.setBackgroundResource(R.color.white);
            holder.state.setEnabled(false);
        }
        
        return convertView;
    }
    
    /**
     * Every row reports itself as enabled, whatever its state.
     */
    @Override
    public boolean isEnabled(int position) {
        return true;
    }
    
    /**
     * A null list leaves the adapter empty. A non-null list is kept by reference, not copied, so
     * later changes the caller makes to it show up at the next redraw.
     */
    public void setData(List<MemberData> list){
        mFriendList = new ArrayList<MemberData>();
        if (list != null) {
            mFriendList = list;
        }
        notifyDataSetChanged();
    }
    
    /**
     * Builds the add request from the logged-in user's id and the member's id. It sends it to the
     * server as Gson JSON in the "req" field, next to a "token" field, and the result arrives in
     * the HttpCallback methods below.
     */
    private void addFriend(int index){
        // Captured once so the callback updates this exact object, even if setData has replaced
        // the list before the response arrives.
        final MemberData member = mFriendList.get(index);
        AddFriendRequest mAddFriendRequest = new AddFriendRequest();
        mAddFriendRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        mAddFriendRequest.setFriendId(mFriendList.get(index).getId());
        String requestStr = ProjectionApplication.getGson().toJson(mAddFriendRequest);
        Log.d(TAG, "requestStr = " + requestStr);
        HttpParams params=new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_TOKEN");
        RxVolley.post("https://203.0.113.10/rest/json.jhtml",
            params, new HttpCallback() {

                @Override
                public void onPreStart() {
                    super.onPreStart();
                    if(mProgDialog != null){
                        mProgDialog.setMessage(mContext.getString(R.string.addIng));
                        mProgDialog.show();
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if(mProgDialog!=null){
                        mProgDialog.hide();
                    }
                }
                
                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    // An HTML page instead of JSON is reported as a service error. Parsing stops
                    // here, so the member stays pending.
                    if (content.contains("<!DOCTYPE html")) {// 当拦不住跳转的时候
                        ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                        return;
                    }
                    Log.d(TAG,"onSuccess = "+content);
                    AddFriendResponse mAddFriendResponse = ProjectionApplication.getGson().fromJson(content,
                            AddFriendResponse.class);
                    // Result "100" means success. The member becomes "1" and the list is redrawn,
                    // so its button turns into the disabled label.
                    if("100".equals(mAddFriendResponse.getResultCode())){
                        member.setState("1");//已同意
                        notifyDataSetChanged();
                        //修改计数并通知
                        if(ProjectionApplication.getInstance().getAccountData().getNewFriendMsgNum()>0){
                            ProjectionApplication.getInstance().getAccountData()
                            .setNewFriendMsgNum(ProjectionApplication.getInstance().getAccountData().getNewFriendMsgNum()-1);
                            Intent intent = new Intent("ACTION.MESSAGE.COUNT.DECREASE");
                            mContext.sendBroadcast(intent);
                        }
                    }
                    else if("204".equals(mAddFriendResponse.getResultCode())){
                        member.setState("1");//已同意
                        notifyDataSetChanged();
                        //修改计数并通知
                        if(ProjectionApplication.getInstance().getAccountData().getNewFriendMsgNum()>0){
                            ProjectionApplication.getInstance().getAccountData()
                            .setNewFriendMsgNum(ProjectionApplication.getInstance().getAccountData().getNewFriendMsgNum()-1);
                            Intent intent = new Intent("ACTION.MESSAGE.COUNT.DECREASE");
                            mContext.sendBroadcast(intent);
                        }
                        ErrorPrompt.showErrorPrompt(mContext,mAddFriendResponse.getResultCode());
                    }
                    else {
                        ErrorPrompt.showErrorPrompt(mContext,mAddFriendResponse.getResultCode());
                    }
                }
        });
    }
    
    @SuppressWarnings("unused")
    private void deleteItem(int index){
        DeleteFriendRequest mDeleteFriendRequest = new DeleteFriendRequest();
        mDeleteFriendRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        mDeleteFriendRequest.setFriendId(mFriendList.get(index).getId());
        //修改计数并通知
        if(mFriendList.get(index).getState().equals("0")){
            if(ProjectionApplication.getInstance().getAccountData().getNewFriendMsgNum()>0){
                ProjectionApplication.getInstance().getAccountData()
                    .setNewFriendMsgNum(ProjectionApplication.getInstance().getAccountData().getNewFriendMsgNum()-1);
                Intent intent = new Intent("ACTION.MESSAGE.COUNT.DECREASE");
                mContext.sendBroadcast(intent);
            }
        }
        String requestStr = ProjectionApplication.getGson().toJson(mDeleteFriendRequest);
        Log.d(TAG, "requestStr=" + requestStr);
        HttpParams params=new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_TOKEN");
        RxVolley.post("https://203.0.113.10/rest/json.jhtml",
            params, new HttpCallback() {

                @Override
                public void onPreStart() {
                    super.onPreStart();
                    if(mProgDialog != null){
                        mProgDialog.setMessage(mContext.getString(R.string.deleteDataIng));
                        mProgDialog.show();
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if(mProgDialog != null){
                        mProgDialog.hide();
                    }
                }
                
                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    if (content.contains("<!DOCTYPE html")) {// 当拦不住跳转的时候
                        ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                        return;
                    }
                    Log.d(TAG,"onSuccess = "+content);
                    DeleteFriendResponse mDeleteFriendResponse = ProjectionApplication.getGson().fromJson(content,
                            DeleteFriendResponse.class);
                    // On "100" the member list in the response replaces the adapter data through
                    // setData. A null list there leaves the adapter empty.
                    if("100".equals(mDeleteFriendResponse.getResultCode())){
                        List<MemberData> list = mDeleteFriendResponse.getMembers();
                        //更新好友列表
                        setData(list);
                    }
                    else {
                        ErrorPrompt.showErrorPrompt(mContext,mDeleteFriendResponse.getResultCode());
                    }
                }
        });
    }
}
