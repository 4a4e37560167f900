/*
 * Shows another member's profile, with a friend, stranger, group-contact or own-profile layout
 * chosen by the member's type. onCreate reads the caller's "from" code and a serialized
 * MemberData, binds the views and posts a query. A reply with result code "100" replaces userData
 * and profileInfo, then runs initView, updateDisplayInfo and the activity grid, in that order.
 * Buttons, the remark row and the slide switch post add, delete, remark and message-alert updates
 * to the same JSON endpoint. A successful add or delete returns result code 404 to the caller with
 * an "add" or "delete" extra and finishes.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.MineActiveAdapter;
import cn.melsavan.icfw.controller.im.ImHelpController;
import cn.melsavan.icfw.dialog.CommonTextAlertDialog;
import cn.melsavan.icfw.dialog.EditDialogInputTypeDialog;
import cn.melsavan.icfw.domain.request.AddFriendRequest;
import cn.melsavan.icfw.domain.request.DeleteFriendEntityRequest;
import cn.melsavan.icfw.domain.request.MemberProfileInfo;
import cn.melsavan.icfw.domain.request.QueryFriendMemberInfoRequest;
import cn.melsavan.icfw.domain.request.UpdateFriendNewMessageAlertRequest;
import cn.melsavan.icfw.domain.request.UpdateFriendRemarkRequest;
import cn.melsavan.icfw.domain.response.AddFriendResponse;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.DeleteFriendEntityResponse;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.domain.response.QueryFriendMemberInfoResponse;
import cn.melsavan.icfw.domain.response.UpdateFriendNewMessageAlertResponse;
import cn.melsavan.icfw.domain.response.UpdateFriendRemarkResponse;
import cn.melsavan.icfw.ui.SlideSwitch;
import cn.melsavan.icfw.utils.EmojiUtil;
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

public class FriendSimpleInfoActivity extends BaseActivity {
	
	private static final String TAG = FriendSimpleInfoActivity.class.getSimpleName();

	/**
	 * Switch states paired with the string codes the server uses for messageAlert: true goes with
	 * "1" and false with "0".
	 */
	private final boolean SLIDE_SWITCH_0PEN = true;
	private final boolean SLIDE_SWITCH_CLOSE = false;
	private final String SLIDE_SWITCH_0PEN_STR = "1";
	private final String SLIDE_SWITCH_CLOSE_STR = "0";

	private ProgressDialog	mProgDialog;

	private LinearLayout friend_layout;
	private RelativeLayout	remarkLayout;
	private TextView	remarkTV;

	private LinearLayout friendSettingLayout;
	private SlideSwitch friendSetting_SS;

	private ImageView headIV;
	private TextView nickTV;
	private TextView carPlateNo;
	private TextView defaultCarTextView;
	private ImageView	genderImageView;
	private ImageView	carImageView;

	private LinearLayout	action_button_layout;
	private Button sendMessageBtn;
	private Button addFriendBtn;
	private LinearLayout mineActive_RL;
	private GridView activeGridView;
	private MineActiveAdapter mineAdapter;

	private List<String>	mList;
	/**
	 * Caller code read from the intent; 402 makes leaving the screen report a "change" result to
	 * the caller.
	 */
	private int from = 0;

	/**
	 * Starts empty so the views can bind before the query returns; it is replaced by the intent
	 * extra and later by the server's member data.
	 */
	private MemberData userData = new MemberData();
	/**
	 * Replaced by the query's profile info when one is returned; addFriend reads its verification
	 * flag.
	 */
	private MemberProfileInfo profileInfo = new MemberProfileInfo();

	private CommonTextAlertDialog textAlertDialog;

	/**
	 * For callers with from 402, the back key sets result 404 with change=1 and finishes before
	 * the event is passed on to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (from == 402) {
				// 返回需要回传的数据
				Intent intent = new Intent();
				intent.putExtra("change", 1);
				setResult(404, intent);
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_simple_info);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		tv_title.setText(mContext.getString(R.string.personageInfo));
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (from == 402) {
					// 返回需要回传的数据
					Intent intent = new Intent();
					intent.putExtra("change", 1);
					setResult(404, intent);
				}
				finish();
			}
		});

		Intent intent = getIntent();
		// A missing "from" extra counts as 402, so callers that leave it out still get the change
		// result on back.
		from = intent.getIntExtra("from", 402);
		// Without a "user" extra the empty MemberData stays, and the query in loadData is then
		// sent with its id and type.
		MemberData data = (MemberData) intent.getSerializableExtra("user");
		if (data != null) {
			userData = data;
		}
		// Views must be bound before loadData, because its callbacks and initView write to them.
		findViewById();
		// Created before loadData because that request's onPreStart shows it; it is not
		// cancelable, so the user waits for onFinish to hide it.
		mProgDialog = new ProgressDialog(this);
		mProgDialog.setMessage(this.getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		loadData();
	}
	
	/**
	 * The remark row and the switch are looked up inside their own group layouts rather than the
	 * whole window, so their ids resolve within that group.
	 */
	private void findViewById(){
		friend_layout = (LinearLayout) findViewById(R.id.friend_layout);
		remarkLayout = (RelativeLayout) friend_layout.findViewById(R.id.friend_remark_in_group);
        remarkTV = (TextView) remarkLayout.findViewById(R.id.friend_remark_name);
        friendSettingLayout = (LinearLayout) friend_layout.findViewById(R.id.setting_in_group);
        friendSetting_SS = (SlideSwitch) friendSettingLayout.findViewById(R.id.group_slideswitch);
        headIV = (ImageView) findViewById(R.id.FriendIcon_header_image);
		sendMessageBtn = (Button) findViewById(R.id.friend_button_send_message);
		addFriendBtn = (Button) findViewById(R.id.friend_button_add_or_delete_friend);
		nickTV = (TextView) findViewById(R.id.Friend_Nick);
		// Shows the nickname from the intent data at once; updateDisplayInfo overwrites it once
		// the query succeeds.
		nickTV.setText(userData.getNickname());
		carPlateNo = (TextView) findViewById(R.id.Friend_account);
		defaultCarTextView = (TextView) findViewById(R.id.car);
		genderImageView = (ImageView)findViewById(R.id.gender_icon);
		carImageView = (ImageView)findViewById(R.id.car_image);
		action_button_layout = (LinearLayout)findViewById(R.id.action_button_layout);
	}


	/**
	 * Runs only after a successful query has replaced userData; getMessageAlert and getType must
	 * not be null here, since equals is called on them.
	 */
	private void initView() {
		// Any messageAlert other than "1" is treated as closed, so the switch and the IM setting
		// always agree at this point.
		if (userData.getMessageAlert().equals(
				SLIDE_SWITCH_0PEN_STR)) {
			setHiddeMessage(userData.getId(), SLIDE_SWITCH_0PEN_STR);
			friendSetting_SS.setState(SLIDE_SWITCH_0PEN);
		} else {
			setHiddeMessage(userData.getId(), SLIDE_SWITCH_CLOSE_STR);
			friendSetting_SS.setState(SLIDE_SWITCH_CLOSE);
		}
		updateCarInfo();
		Log.e("TraceTag", "userData.getType()");
		// Type codes: "0" friend, "1" the group-contact layout, "2" stranger, "3" the user's own
		// profile; any other value gets the stranger buttons but keeps the setting row visible.
		if (userData.getType().equals("0")) {// 好友
			action_button_layout.setVisibility(View.VISIBLE);
			friendSettingLayout.setVisibility(View.VISIBLE);
			setFriendLayout();
		} else if(userData.getType().equals("2")){// 陌生人(2)
			action_button_layout.setVisibility(View.VISIBLE);
			friendSettingLayout.setVisibility(View.GONE);
			setStrangerLayout();
		} else if(userData.getType().equals("1")){
			action_button_layout.setVisibility(View.VISIBLE);
			friendSettingLayout.setVisibility(View.GONE);
			setGroupLayout();
		}else if(userData.getType().equals("3")){// 本人(3)
			setMyselfLayout();
		}else {// 默认显示
			action_button_layout.setVisibility(View.VISIBLE);
			friendSettingLayout.setVisibility(View.VISIBLE);
			setStrangerLayout();
		}
		
		// Creates mineAdapter; loadData calls setData on it right after this method, so initView
		// has to run first.
		InitMineActive();//初始化我的动态
		
		if (userData != null) {
			userData.getId().equals(pApplication.getAccountData().getUserId());
		}
	}
	
	/**
	 * Every call makes a new empty list and adapter for the grid, and points the head image, the
	 * activity row and each grid item at startHistory.
	 */
	private void InitMineActive() {
		mineActive_RL = (LinearLayout)findViewById(R.id.mineActive_RL);
		activeGridView = (GridView)findViewById(R.id.activeGridView);
		mList= new ArrayList<String>();
		mineAdapter = new MineActiveAdapter(mContext,mList);
		activeGridView.setAdapter(mineAdapter);//初始化适配器
		
		headIV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startHistory();
			}
		});
		
		mineActive_RL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startHistory();
			}
		});
		
		activeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				startHistory();
			}
		});
	}
	
	/**
	 * Opens the member's history with the current userData and from=404, using request code 404.
	 */
	public void startHistory() {
		Intent intent = new Intent(mContext, FriendCircleHistoryActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("memberData", userData);
		intent.putExtras(bundle);
		intent.putExtra("from", 404);
		startActivityForResult(intent, 404);
	}

	/**
	 * The own profile keeps the friend section but hides the remark row, the message setting and
	 * both action buttons.
	 */
	private void setMyselfLayout(){
		Log.e("TraceTag","setMyselfLayout");
		friend_layout.setVisibility(View.VISIBLE);
		remarkLayout.setVisibility(View.GONE);
		friendSettingLayout.setVisibility(View.GONE);
		action_button_layout.setVisibility(View.GONE);
	}
	
	/**
	 * Turns the second button into delete-friend, wires chat and remark editing, and shows the
	 * message setting.
	 */
	private void setFriendLayout(){
		Log.e("TraceTag","setFriendLayout");
		addFriendBtn.setText(mContext
				.getString(R.string.deleteCarFriend));
		addFriendBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The confirmation dialog is rebuilt on each click and kept in the field so
				// onDestroy can dismiss it.
				textAlertDialog = new CommonTextAlertDialog(mContext, textAlertDialog);
				textAlertDialog.setTitle(R.string.deleteCarFriend);
				textAlertDialog.setMessage(mContext
						.getString(R.string.isDeleteCarFriend) + userData.getNickname() + "?");
				textAlertDialog.setPositiveButton(null, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The dialog is dismissed before removeFriend starts, so the progress
						// dialog is not shown under it.
						textAlertDialog.dismiss();
						removeFriend();
					}
				});
				textAlertDialog.setNegativeButton(null, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						textAlertDialog.dismiss();
					}
				});
			}
		});
		
		//跳转到聊天页面
		sendMessageBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The chat screen gets the member id after conversion by ImHelpController, not the
				// raw server id.
				String userId = ImHelpController.getInstance().ConvertImUserID(userData.getId());
				startActivity(new Intent(mContext, ChatActivity.class).putExtra("userId", userId));
			}
		});

		// An empty or missing remark falls back to the nickname, so the row never shows blank
		// text.
		String remarkName = userData.getRemark();
		if(remarkName == null || remarkName.isEmpty()){
			remarkName = userData.getNickname();
		}
		remarkTV.setText(remarkName);
		remarkLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The editor opens with the text now shown; the value it returns goes to
				// setupEditRemark, which checks it, shortens it and sends it.
				EditDialogInputTypeDialog editDialog = new EditDialogInputTypeDialog(mContext, mContext.getString(R.string.Common_name), remarkTV.getText().toString(), new EditDialogInputTypeDialog.EditInputListener() {
					@Override
					public void onInputComplete(String friendRemark) {
						setupEditRemark(friendRemark);
					}

				}, 1);
				editDialog.show(getSupportFragmentManager(), "RealnameDialog");

			}
		});

		friendSettingLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Both buttons stay visible for this type; the add button follows the same path as for a
	 * stranger.
	 */
	private void setGroupLayout(){
		addFriendBtn.setText(mContext
				.getString(R.string.addCarFriend));
		addFriendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addFriend();
			}
		});
		sendMessageBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "Send message is not implement now. ");
			}
		});
	}

	/**
	 * Strangers get only the add button; the send-message button is hidden.
	 */
	private void setStrangerLayout(){
		addFriendBtn.setText(mContext
				.getString(R.string.addCarFriend));
		sendMessageBtn.setVisibility(View.GONE);
		addFriendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addFriend();
			}
		});
	}

	/**
	 * Each switch move first changes the local IM setting, then sends the new value to the server.
	 * It is attached from updateDisplayInfo, after initView has already set the switch's starting
	 * state.
	 */
	private void setSlideSwitchListener(){
		friendSetting_SS.setSlideListener(new SlideSwitch.SlideListener() {
			@Override
			public void open() {
				// 隐藏消息为open并将数据更新
            	setHiddeMessage(userData.getId(), SLIDE_SWITCH_0PEN_STR);

				// 更改消息提醒，如果为open则向服务器发送。
				setMessageAlert(SLIDE_SWITCH_0PEN_STR);
			}

			@Override
			public void close() {
				// 不隐藏消息为close结果
            	setHiddeMessage(userData.getId(), SLIDE_SWITCH_CLOSE_STR);

				// 更新服务器中对应的消息提醒信息，如果为close则向服务器发送。
				setMessageAlert(SLIDE_SWITCH_CLOSE_STR);

			}
		});
	}
	
	/**
	 * Asks the server for the member by the signed-in user id plus this member's id and type. The
	 * reply drives the layout choice, the profile display and the activity images.
	 */
	private void loadData() {
		QueryFriendMemberInfoRequest mQueryFriendMemberInfoRequest = new QueryFriendMemberInfoRequest();
		mQueryFriendMemberInfoRequest
				.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
		mQueryFriendMemberInfoRequest.setFriendId(userData.getId());
		mQueryFriendMemberInfoRequest.setType(userData.getType());
		String requestStr = ProjectionApplication.getGson().toJson(mQueryFriendMemberInfoRequest);
		Log.d(TAG, "requestStr = " + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");

		RxVolley.post("https://203.0.113.1/rest/json.jhtml", params, new HttpCallback() {
			// 开始访问
			@Override
			public void onPreStart() {
				super.onPreStart();
				// Shown only when not already up, so a dialog another request is showing is not
				// shown twice.
				if (mProgDialog != null && !mProgDialog.isShowing()) {
					mProgDialog.show();
				}
			}

			// 访问结束
			@Override
			public void onFinish() {
				super.onFinish();
				if (mProgDialog != null && mProgDialog.isShowing()) {
					// hide keeps the dialog attached to the window so it can be shown again;
					// onDestroy finally dismisses it.
					mProgDialog.hide();
				}
			}

			// 访问成功
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				// An HTML page in place of JSON is treated as a server error and is never parsed.
				if (content.contains("<!DOCTYPE html")){
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
					return;
				}

				Log.d(TAG, "onSuccess = " + content);

				QueryFriendMemberInfoResponse mQueryFriendMemberInfoResponse = ProjectionApplication
						.getGson().fromJson(content,
								QueryFriendMemberInfoResponse.class);
				if ("100".equals(mQueryFriendMemberInfoResponse.getResultCode())) {

					// A reply without member data keeps the current userData, so initView works on
					// the intent's data.
					MemberData data = mQueryFriendMemberInfoResponse.getMemberData();
					if(data != null){
						userData = data;
					}
					// initView must come before updateDisplayInfo and setData: it picks the layout
					// and creates mineAdapter, and updateDisplayInfo then attaches the switch
					// listener after the starting state is set.
					initView();
					
					MemberProfileInfo info = mQueryFriendMemberInfoResponse.getMebmerProfileInfo();
	                
					if(info != null){
		                profileInfo = info;
		            }

	                // 更新好友界面数据显示
	                updateDisplayInfo();

	                // 更新动态信息
	                mineAdapter.setData(mQueryFriendMemberInfoResponse.getImages());
				} else {
					ErrorPrompt.showErrorPrompt(mContext,
							mQueryFriendMemberInfoResponse.getResultCode());
				}
			}
		});
	}


    /**
     * With verification "1" the request is written on EditTextActivity, prefilled with the Iam
     * string and the user's nickname, and this screen stays open. Otherwise the add request is
     * posted directly. getVerification must not be null, because equals is called on it.
     */
    private void addFriend() {

        if (profileInfo.getVerification().equals("1")) {
            Intent intent = new Intent(mContext, EditTextActivity.class);
            intent.putExtra("tag", 1);
            intent.putExtra("friendId", userData.getId());
            intent.putExtra("content", mContext.getString(R.string.Iam) + ProjectionApplication.getInstance().getAccountData().getNickName());
            startActivity(intent);
        } else {
            AddFriendRequest mAddFriendRequest = new AddFriendRequest();
            mAddFriendRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
            mAddFriendRequest.setFriendId(userData.getId());
            String requestStr = ProjectionApplication.getGson().toJson(
                    mAddFriendRequest);
            Log.d(TAG, "requestStr = " + requestStr);
            HttpParams params = new HttpParams();
            params.put("req", requestStr);
            params.put("token", "YOUR_API_TOKEN");

            RxVolley.post("https://203.0.113.1/rest/json.jhtml", params,
                    new HttpCallback() {
                        // 开始访问
                        @Override
                        public void onPreStart() {
                            super.onPreStart();
                            if (mProgDialog != null) {
                                // Add and delete change the shared dialog's text before showing
                                // it, so its message matches the running request.
                                mProgDialog.setMessage(mContext.getString(R.string.addIng));
                                mProgDialog.show();
                            }
                        }

                        // 访问结束
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (mProgDialog != null) {
                                mProgDialog.hide();
                            }
                        }

                        // 访问成功
                        @Override
                        public void onSuccess(String content) {
                            super.onSuccess(content);

                            if (content.contains("<!DOCTYPE html")){
                                ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                                return;
                            }

                            Log.d(TAG, "onSuccess = " + content);

                            AddFriendResponse mAddFriendResponse = ProjectionApplication.getGson().fromJson(content, AddFriendResponse.class);
                        // On success the caller gets result 404 with add=1 and this screen closes;
                        // any other code is shown through ErrorPrompt.
                        if ("100".equals(mAddFriendResponse.getResultCode())) {
                            // 返回需要回传的数据
                            Intent intent = new Intent();
                            intent.putExtra("add", 1);
                            setResult(404, intent);
                            finish();
                        }else{
                            ErrorPrompt.showErrorPrompt(mContext, mAddFriendResponse.getResultCode());
                        }
                    }
                    });
        }
    }

	/**
	 * Called only after the user confirms in the delete dialog; success returns result 404 with
	 * delete=1 to the caller and finishes.
	 */
	private void removeFriend() {
		DeleteFriendEntityRequest mDeleteFriendEntityRequest = new DeleteFriendEntityRequest();
		mDeleteFriendEntityRequest
				.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
		mDeleteFriendEntityRequest.setFriendId(userData.getId());
		String requestStr = ProjectionApplication.getGson().toJson(
				mDeleteFriendEntityRequest);
		Log.d(TAG, "requestStr="+requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");

		RxVolley.post("https://203.0.113.1/rest/json.jhtml", params,
				new HttpCallback() {
					// 开始访问
					@Override
					public void onPreStart() {
						super.onPreStart();
						if (mProgDialog != null) {
							mProgDialog.setMessage(mContext.getString(R.string.deleteDataIng));
							mProgDialog.show();
						}
					}

					// 访问结束
					@Override
					public void onFinish() {
						super.onFinish();
						if (mProgDialog != null) {
							mProgDialog.hide();
						}
					}

					// 访问成功
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);

						if (content.contains("<!DOCTYPE html")){
							ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
							return;
						}

						Log.d(TAG, "onSuccess = " + content);

						DeleteFriendEntityResponse mDeleteFriendEntityResponse = ProjectionApplication
								.getGson().fromJson(content,
										DeleteFriendEntityResponse.class);
						if ("100".equals(mDeleteFriendEntityResponse
								.getResultCode())) {
							// 返回需要回传的数据
							Intent intent = new Intent();
							intent.putExtra("delete", 1);
							setResult(404, intent);
							finish();

						} else{
							ErrorPrompt.showErrorPrompt(mContext, mDeleteFriendEntityResponse.getResultCode());
						}
					}
				});
	}

	/**
	 * Sends the new alert value with no progress dialog, so the switch stays usable while the
	 * request runs. The friend id is this member's id while the setting row is visible (type "0"
	 * or an unknown type) and the user's own id otherwise. Only a result other than "100" produces
	 * feedback.
	 */
	private void setMessageAlert(final String messageAlert) {
		UpdateFriendNewMessageAlertRequest mUpdateFriendNewMessageAlertRequest = new UpdateFriendNewMessageAlertRequest();
		mUpdateFriendNewMessageAlertRequest
				.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
		if(friendSettingLayout.getVisibility() == View.VISIBLE){
			mUpdateFriendNewMessageAlertRequest.setFriendId(userData.getId());
		}
		else{
			mUpdateFriendNewMessageAlertRequest.setFriendId(ProjectionApplication.getInstance().getAccountData().getUserId());
		}
		mUpdateFriendNewMessageAlertRequest.setMessageAlert(messageAlert);
		String requestStr = ProjectionApplication.getGson().toJson(
				mUpdateFriendNewMessageAlertRequest);
		Log.d(TAG, "requestStr = " + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");

		RxVolley.post("https://203.0.113.1/rest/json.jhtml", params,
				new HttpCallback() {
					// 开始访问
					@Override
					public void onPreStart() {
						super.onPreStart();
					}

					// 访问结束
					@Override
					public void onFinish() {
						super.onFinish();
					}

					// 访问成功
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (content.contains("<!DOCTYPE html")){
							ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
							return;
						}

						Log.d(TAG, "onSuccess = " + content);

						UpdateFriendNewMessageAlertResponse mUpdateFriendNewMessageAlertResponse = ProjectionApplication
								.getGson().fromJson(
										content,
										UpdateFriendNewMessageAlertResponse.class);
						if (!"100".equals(mUpdateFriendNewMessageAlertResponse
								.getResultCode())) {
							ErrorPrompt
									.showErrorPrompt(
											mContext,
											mUpdateFriendNewMessageAlertResponse
													.getResultCode());
						}
					}
				});
	}

	/**
	 * Maps the value onto the IM disabled-id list: "0" clears the flag for the converted id, and
	 * any other value, "1" or null for example, sets it.
	 */
	public void setHiddeMessage(String userId, String hiddeMsg) {
		String userID = ImHelpController.getInstance().ConvertImUserID(userId);
		if("0".equals(hiddeMsg)) {
			ImHelpController.getInstance().setDisableIds(userID, false);
		} else {
			ImHelpController.getInstance().setDisableIds(userID, true);
		}
	}  

    /**
     * Called only from the query's success path, after initView. It repaints remark, nickname,
     * gender, car and head from the new userData.
     */
    private void updateDisplayInfo() {
        
        // 打开滑动开关的按钮
        setSlideSwitchListener();
        
        String remarkName = userData.getRemark();
        if(remarkName == null || remarkName.isEmpty()){
        	remarkName = userData.getNickname();
        }
        remarkTV.setText(remarkName);
        nickTV.setText(userData.getNickname());
        
        // Only "0" counts as male; any other gender value, null included, shows the female icon.
        if ("0".equals(userData.getGender())) {
        	genderImageView.setImageResource(R.drawable.icon_male);
		}else{
        	genderImageView.setImageResource(R.drawable.icon_female);
		}

        updateCarInfo();
        
		// The head image is loaded only for a non-empty path; otherwise headIV keeps what the
		// layout gives it.
		if(userData.getHead()!=null && !("").equals(userData.getHead())){
			loadHeaderImage(userData.getHead());
		}
    }

	/**
	 * The argument is a path appended to a fixed server prefix. Loading, empty and failed loads
	 * all show default_user_big, and images are cached in memory and on disk as RGB_565 bitmaps.
	 */
	public void loadHeaderImage(String url) {
		if (url != null && !("").equals(url)) {
			DisplayImageOptions localDisplayImageOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.default_user_big)
					.showImageForEmptyUri(R.drawable.default_user_big)
					.showImageOnFail(R.drawable.default_user_big)
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new SimpleBitmapDisplayer()).build();
			ImageLoader.getInstance().displayImage(
					"http://203.0.113.1" + url, headIV,
					localDisplayImageOptions);
		}
	}

	/**
	 * Same loading rules as loadHeaderImage, with default_car_logo as the placeholder and
	 * carImageView as the target.
	 */
	public void loadCarImage(String url) {
		if (url != null && !("").equals(url)) {
			DisplayImageOptions localDisplayImageOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.default_car_logo)
					.showImageForEmptyUri(R.drawable.default_car_logo)
					.showImageOnFail(R.drawable.default_car_logo)
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new SimpleBitmapDisplayer()).build();
			ImageLoader.getInstance().displayImage(
					"http://203.0.113.1" + url, carImageView,
					localDisplayImageOptions);
		}
	}

	/**
	 * Called from both initView and updateDisplayInfo; it reads getDefaultCarInfo from userData
	 * each time.
	 */
	void updateCarInfo() {
		final CarData defaultCarData = userData.getDefaultCarInfo();
		// Clearing first keeps values from an earlier member or call from staying on screen. With
		// no default car both texts stay empty and the logo's visibility is left as it was.
		defaultCarTextView.setText("");
		carPlateNo.setText("");
		if (defaultCarData != null) {

			if (defaultCarData.getPlateNumber() != null) {
				carPlateNo.setText(defaultCarData.getPlateNumber());
			}

			// A car with no brand hides the logo view; with a brand the logo is shown and loaded
			// from getBrandLogo.
			if (defaultCarData.getBrand() != null) {
				defaultCarTextView.setText(defaultCarData.getBrand());
				carImageView.setVisibility(View.VISIBLE);
				loadCarImage(defaultCarData.getBrandLogo());
			}else{
				carImageView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Input containing emoji is rejected before any request. Longer input is cut to its first 20
	 * chars: a 25-char remark is sent as chars 0 to 19.
	 */
	void setupEditRemark(String remark_input) {

		if (checkInputField(remark_input) == false) {
			return;
		}
		// Final so the callback can write the exact string that was sent into userData and
		// remarkTV.
		final String remark;
		if (remark_input.length() > 20) {
			remark = remark_input.substring(0, 20);
		} else {
			remark = remark_input;
		}

		UpdateFriendRemarkRequest mUpdateFriendRemarkRequest = new UpdateFriendRemarkRequest();
		mUpdateFriendRemarkRequest
				.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
		mUpdateFriendRemarkRequest.setFriendId(userData.getId());
		mUpdateFriendRemarkRequest.setRemark(remark);
		String requestStr = ProjectionApplication.getGson().toJson(
				mUpdateFriendRemarkRequest);
		Log.d(TAG, "requestStr = " + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");

		RxVolley.post("https://203.0.113.1/rest/json.jhtml", params,
				new HttpCallback() {
					// 开始访问
					@Override
					public void onPreStart() {
						super.onPreStart();
						if (mProgDialog != null) {
							mProgDialog.setMessage(mContext.getString(R.string.updateDataIng));
							mProgDialog.show();
						}
					}

					// 访问结束
					@Override
					public void onFinish() {
						super.onFinish();
						if (mProgDialog != null) {
							mProgDialog.hide();
						}
					}

					// 访问成功
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);

						if (content.contains("<!DOCTYPE html")){
							ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
							return;
						}

						Log.d(TAG, "onSuccess = " + content);
						if (content.contains("<!DOCTYPE html")){
							ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
							return;
						}

						Log.d(TAG, "onSuccess = " + content);

						UpdateFriendRemarkResponse mUpdateFriendRemarkResponse = ProjectionApplication
								.getGson().fromJson(content,
										UpdateFriendRemarkResponse.class);
						if ("100".equals(mUpdateFriendRemarkResponse
								.getResultCode())) {
							// The shown remark and userData change only after the server accepts
							// the new value; on failure the old remark stays.
							if (remark != null) {
								userData.setRemark(remark);
								remarkTV.setText(remark);
							}
						} else {
							ErrorPrompt.showErrorPrompt(mContext, mUpdateFriendRemarkResponse.getResultCode());
						}
					}
				});

	}

	/**
	 * Shows a warning toast and returns false when the text contains emoji; returns true
	 * otherwise.
	 */
	public boolean checkInputField(String text) {

		if (EmojiUtil.containsEmoji(text)) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.Expression_contained_warning));
			return false;
		}
		if (EmojiUtil.containsEmoji(text)) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.Expression_contained_warning));
			return false;
		}
		return true;
	}

    /**
     * The progress dialog is only hidden during requests, so it and the confirmation dialog are
     * dismissed here before the activity's window goes away.
     */
    @Override
    protected void onDestroy() {
    	if (mProgDialog!=null) {
    		mProgDialog.dismiss();
    	}
    	if (textAlertDialog != null) {
    		textAlertDialog.dismiss();
    	}
    	
        super.onDestroy();
    }
}
