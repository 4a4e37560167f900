/*
 * Shows one member of a group (fleet) and lets the viewer act on that member: chat, add or delete
 * them as a friend, remove them from the group, dismiss the group, leave it, or mute their
 * messages. onCreate draws the member passed in the intent, picks a button layout from the
 * member's type code, then posts a query whose reply replaces userData and profileInfo and redraws
 * the view. Every server call serialises a request object to JSON under "req", posts it to one
 * REST endpoint, and treats result code "100" as success. Actions that change membership report
 * back through setResult(416) or by returning to FriendGroupActivity.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import cn.melsavan.icfw.domain.request.AddFriendRequest;
import cn.melsavan.icfw.domain.request.DeleteFriendEntityRequest;
import cn.melsavan.icfw.domain.request.DismissFleetRequest;
import cn.melsavan.icfw.domain.request.ExitFleetRequest;
import cn.melsavan.icfw.domain.FleetMemberProfileInfo;
import cn.melsavan.icfw.domain.request.QueryFriendFleetInfoRequest;
import cn.melsavan.icfw.domain.request.RemoveFriendFleetRequest;
import cn.melsavan.icfw.domain.request.UpdateFriendNewMessageAlertRequest;
import cn.melsavan.icfw.domain.response.AddFriendResponse;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.DeleteFriendEntityResponse;
import cn.melsavan.icfw.domain.response.DismissFleetResponse;
import cn.melsavan.icfw.domain.response.ExitFleetResponse;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.domain.response.QueryFriendFleetInfoResponse;
import cn.melsavan.icfw.domain.response.RemoveFriendFleetResponse;
import cn.melsavan.icfw.domain.response.UpdateFriendNewMessageAlertResponse;
import cn.melsavan.icfw.ui.SlideSwitch;
import cn.melsavan.icfw.ui.SlideSwitch.SlideListener;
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

/**
 * Each button's click handler is bound only in the layout method chosen for the member type, so a
 * button that is hidden for a type also has no handler from this class.
 */
public class FriendInGroupSimpleInfoActivity extends BaseActivity {
	private static final String TAG = FriendInGroupSimpleInfoActivity.class.getSimpleName();
	/**
	 * Built in initProgress and reused by every request that shows progress; each request replaces
	 * its message before showing it.
	 */
	private ProgressDialog mProgDialog;
	private LinearLayout friend_layout;
	/**
	 * Boolean states passed to SlideSwitch.setState, matching the "1" and "0" message-alert codes
	 * from the server.
	 */
	private final boolean SLIDE_SWITCH_0PEN = true;
	private final boolean SLIDE_SWITCH_CLOSE = false;
	private final String SLIDE_SWITCH_0PEN_STR = "1";
	private final String SLIDE_SWITCH_CLOSE_STR = "0";
	private RelativeLayout remarkLayout;
	private LinearLayout friendSettingLayout;
	private ImageView headIV;
	/**
	 * Replaced on each confirm click and dismissed in onDestroy, so only the most recent
	 * confirmation dialog is tracked.
	 */
	CommonTextAlertDialog textAlertDialog;
	/**
	 * Read from the launching intent, defaulting to 405 when the extra is absent.
	 */
	private int from;
	private TextView nickTV;
	private TextView carPlateNo;
	private TextView defaultCarTextView;
	private TextView remarkTV;
	private SlideSwitch friendSetting_SS;
	private ImageView genderImageView;
	private ImageView carImageView;
	private LinearLayout mineActive_RL;
	private Button sendMessageBtn;
	private Button addFriendBtn;
	private Button deleteFriendBtn;
	private Button removeGroupBtn;
	private Button dissolveGruopBtn;
	private Button quitGruopBtn;
	private GridView activeGridView;
	/**
	 * Starts empty and is handed to the adapter; the server's image list arrives later through
	 * mineAdapter.setData.
	 */
	private List<String> mList;
	private MineActiveAdapter mineAdapter;

	/**
	 * Starts as an empty object so the view can be built even when no "user" extra is passed;
	 * replaced first by the intent's member and then by the server's copy in loadData.
	 */
	private MemberData userData = new MemberData();
	/**
	 * Holds the member's profile settings from loadData; addFriend reads its verification flag, so
	 * before the query returns it still has this default object's values.
	 */
	private FleetMemberProfileInfo profileInfo = new FleetMemberProfileInfo();

	/**
	 * Back finishes the activity and the key is still passed to the superclass, whose return value
	 * is returned.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:

			finish();

			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The order is needed: initView reads userData from the intent and creates the views and
	 * adapter that loadData's reply fills in.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_in_group_simple_info);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		tv_title.setText(mContext.getString(R.string.personageInfo));
		ib_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The member passed by the caller is used only if present; otherwise the empty default
		// stays in place until the server reply arrives.
		Intent intent = getIntent();
		from = intent.getIntExtra("from", 405);
		MemberData data = (MemberData) intent.getSerializableExtra("user");
		if (data != null) {
			userData = data;
		}
		initView();
		loadData();
		initProgress();
	}

	/**
	 * Builds the shared progress dialog hidden and not cancelable, so the user cannot dismiss it
	 * while a request runs; each request shows and hides it.
	 */
	private void initProgress() {
		mProgDialog = new ProgressDialog(mContext);
		mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		mProgDialog.hide();
	}

	/**
	 * Binds the views, applies the member's current mute state and car, then shows the buttons for
	 * the member's type and wires the activity grid.
	 */
	private void initView() {
		friend_layout = (LinearLayout) findViewById(R.id.friend_layout);
		remarkLayout = (RelativeLayout) friend_layout.findViewById(R.id.friend_remark_in_group);
		remarkTV = (TextView) remarkLayout.findViewById(R.id.friend_remark_name);
		friendSettingLayout = (LinearLayout) friend_layout.findViewById(R.id.setting_in_group);
		friendSetting_SS = (SlideSwitch) friendSettingLayout.findViewById(R.id.group_slideswitch);
		// The initial switch state and IM mute follow the member's alert flag: "1" turns the
		// switch on and mutes, any other value turns it off and unmutes.
		if (userData.getMessageAlert().equals("1")) {
			setHiddeMessage(userData.getId(), "1");
			friendSetting_SS.setState(SLIDE_SWITCH_0PEN);
		} else {
			setHiddeMessage(userData.getId(), "0");
			friendSetting_SS.setState(SLIDE_SWITCH_CLOSE);
		}
		headIV = (ImageView)this.findViewById(R.id.FriendIcon_header_image);
		sendMessageBtn=(Button) findViewById(R.id.friend_button_send_message); 
		addFriendBtn = (Button) findViewById(R.id.friend_button_add_or_delete_friend);
		deleteFriendBtn = (Button) findViewById(R.id.friend_button_delete_friend);
		removeGroupBtn = (Button) findViewById(R.id.friend_button_removeGruop);
		dissolveGruopBtn = (Button) findViewById(R.id.friend_button_dissolveGruop);
		quitGruopBtn = (Button) findViewById(R.id.friend_button_quitGruop);
		nickTV = (TextView) findViewById(R.id.Friend_Nick);
		nickTV.setText(userData.getNickname());
		carPlateNo = (TextView) findViewById(R.id.Friend_account);
		defaultCarTextView = (TextView) findViewById(R.id.car);
		genderImageView = (ImageView) findViewById(R.id.gender_icon);
		carImageView = (ImageView) findViewById(R.id.car_image);
		updateCarInfo();
		// Shown as given here; the fallback to the nickname when the remark is empty is applied
		// only after the server reply in updateDisplayInfo.
		String remark = userData.getRemark();
		remarkTV.setText(remark);
		// 0:friend,1:stranger,2:myself,3:ownerMyself,4:ownerFriend,5:ownerStranger
		if (userData.getType().equals("0")) {
			setFriendLayout();
		} else if (userData.getType().equals("1")) {
			setStrangerLayout();
		} else if (userData.getType().equals("2")) {
			setMyselfLayout();
		} else if (userData.getType().equals("3")) {
			setOwnerMyselfLayout();
		} else if (userData.getType().equals("4")) {
			setOwnerFriendLayout();
		} else if (userData.getType().equals("5")) {
			setOwnerStrangerLayout();
		} else {
			// Any type code outside 0 to 5 is treated like a plain friend.
			setFriendLayout();
		}

		// Must run inside initView so mineAdapter exists before loadData's reply calls setData on
		// it.
		InitMineActive();
	}

	/**
	 * For a stranger viewed by the group owner: chat, add as friend and remove from group are
	 * offered, while delete friend, dismiss and quit are hidden.
	 */
	private void setOwnerStrangerLayout() {
		friend_layout.setVisibility(View.VISIBLE);
		remarkLayout.setVisibility(View.VISIBLE);
		friendSettingLayout.setVisibility(View.VISIBLE);
		sendMessageBtn.setVisibility(View.VISIBLE);
		addFriendBtn.setVisibility(View.VISIBLE);
		deleteFriendBtn.setVisibility(View.GONE);
		removeGroupBtn.setVisibility(View.VISIBLE);
		dissolveGruopBtn.setVisibility(View.GONE);
		quitGruopBtn.setVisibility(View.GONE);
		addFriendBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				addFriend();
			}
		});
		removeGroupBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removal needs confirmation; only the positive button calls removeMember, and
				// both buttons close the dialog first.
				textAlertDialog = new CommonTextAlertDialog(mContext, textAlertDialog);
				textAlertDialog.setTitle(R.string.removeGruop);
				textAlertDialog.setMessage(mContext.getString(R.string.isRemoveGruop) + userData.getNickname() + "?");
				textAlertDialog.setPositiveButton(null, new OnClickListener() {
					public void onClick(View v) {
						textAlertDialog.dismiss();
						removeMember();
					}
				});
				textAlertDialog.setNegativeButton(null, new OnClickListener() {
					public void onClick(View v) {
						textAlertDialog.dismiss();
					}
				});
			}
		});
		
		// Chat is opened with the member's id converted to an IM user id, not with the raw account
		// id.
		sendMessageBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String userId=ImHelpController.getInstance().ConvertImUserID(userData.getId());
				startActivity(new Intent(mContext,ChatActivity.class).putExtra("userId", userId));
			}
		});
	}

	/**
	 * Removes the member from the group; unlike removeFriend it also sends the group id, so it
	 * acts on membership rather than on the friendship.
	 */
	private void removeMember() {
		Log.d(TAG, "我是群主，移除好友 = " + userData.getNickname());
		RemoveFriendFleetRequest mRemoveFriendFleetRequest = new RemoveFriendFleetRequest();
		// The caller's own user id comes from the current account, and the friend and group ids
		// come from the member being shown.
		mRemoveFriendFleetRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
		mRemoveFriendFleetRequest.setFriendId(userData.getId());
		mRemoveFriendFleetRequest.setFleetId(userData.getFleetId());
		String requestStr = ProjectionApplication.getGson().toJson(mRemoveFriendFleetRequest);
		Log.d(TAG, "requestStr=" + requestStr);
		// The JSON text goes in the "req" form field alongside a "token" field; every request in
		// this class uses these two fields.
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				// Progress is shown while the request is in flight and hidden in onFinish, which
				// the callback runs after the request ends.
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
				super.onSuccess(content);
				// A reply containing an HTML doctype is treated as a server error page rather than
				// JSON, so it gets a generic error toast instead of being parsed.
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				} else {
					Log.d(TAG, "onSuccess = " + content);
					RemoveFriendFleetResponse mRemoveFriendFleetResponse = ProjectionApplication.getGson().fromJson(
							content, RemoveFriendFleetResponse.class);
					// "100" is the success code; comparing the constant first avoids a null
					// pointer when the reply has no result code, and other codes go to
					// ErrorPrompt.
					if ("100".equals(mRemoveFriendFleetResponse.getResultCode())) {
						Intent intent = new Intent();
						intent.putExtra("delete", 1);
						// Reports the change to the caller with result code 416 and "delete" = 1,
						// then closes this screen.
						setResult(416, intent);
						finish();
					} else {
						ErrorPrompt.showErrorPrompt(mContext, mRemoveFriendFleetResponse.getResultCode());
					}
				}
			}
		});
	}

	/**
	 * For a friend viewed by the group owner: chat, delete friend and remove from group are
	 * offered; add friend, dismiss and quit are hidden.
	 */
	private void setOwnerFriendLayout() {
		friend_layout.setVisibility(View.VISIBLE);
		remarkLayout.setVisibility(View.VISIBLE);
		friendSettingLayout.setVisibility(View.VISIBLE);
		sendMessageBtn.setVisibility(View.VISIBLE);
		addFriendBtn.setVisibility(View.GONE);
		deleteFriendBtn.setVisibility(View.VISIBLE);
		removeGroupBtn.setVisibility(View.VISIBLE);
		dissolveGruopBtn.setVisibility(View.GONE);
		quitGruopBtn.setVisibility(View.GONE);
		
		sendMessageBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String userId=ImHelpController.getInstance().ConvertImUserID(userData.getId());
				startActivity(new Intent(mContext,ChatActivity.class).putExtra("userId", userId));
			}
		});
		deleteFriendBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				textAlertDialog = new CommonTextAlertDialog(mContext, textAlertDialog);
				textAlertDialog.setTitle(R.string.deleteCarFriend);
				textAlertDialog.setMessage(mContext.getString(R.string.isDeleteCarFriend) + userData.getNickname()
						+ "?");
				textAlertDialog.setPositiveButton(null, new OnClickListener() {
					public void onClick(View v) {
						textAlertDialog.dismiss();
						removeFriend();
					}
				});
				textAlertDialog.setNegativeButton(null, new OnClickListener() {
					public void onClick(View v) {
						textAlertDialog.dismiss();
					}
				});
			}
		});
		removeGroupBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				textAlertDialog = new CommonTextAlertDialog(mContext, textAlertDialog);
				textAlertDialog.setTitle(R.string.removeGruop);
				textAlertDialog.setMessage(mContext.getString(R.string.isRemoveGruop) + userData.getNickname() + "?");
				textAlertDialog.setPositiveButton(null, new OnClickListener() {
					public void onClick(View v) {
						textAlertDialog.dismiss();
						removeMember();
					}
				});
				textAlertDialog.setNegativeButton(null, new OnClickListener() {
					public void onClick(View v) {
						textAlertDialog.dismiss();
					}
				});
			}
		});
	}

	/**
	 * For the owner viewing their own entry: only the dismiss-group button is shown, along with
	 * the remark, and the mute setting is hidden.
	 */
	private void setOwnerMyselfLayout() {
		friend_layout.setVisibility(View.VISIBLE);
		remarkLayout.setVisibility(View.VISIBLE);
		friendSettingLayout.setVisibility(View.GONE);
		sendMessageBtn.setVisibility(View.GONE);
		addFriendBtn.setVisibility(View.GONE);
		deleteFriendBtn.setVisibility(View.GONE);
		removeGroupBtn.setVisibility(View.GONE);
		dissolveGruopBtn.setVisibility(View.VISIBLE);
		quitGruopBtn.setVisibility(View.GONE);

		dissolveGruopBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				textAlertDialog = new CommonTextAlertDialog(mContext, textAlertDialog);
				textAlertDialog.setTitle(R.string.dissolveGruop);
				textAlertDialog.setMessage(mContext.getString(R.string.isDissolveGruop) + userData.getNickname() + "?");
				textAlertDialog.setPositiveButton(null, new OnClickListener() {
					public void onClick(View v) {
						textAlertDialog.dismiss();
						dismissGroup();
					}
				});
				textAlertDialog.setNegativeButton(null, new OnClickListener() {
					public void onClick(View v) {
						textAlertDialog.dismiss();
					}
				});
			}
		});
	}

	/**
	 * Dismisses the whole group; the friend id sent is the shown member's id, which in this layout
	 * is the owner's own entry.
	 */
	private void dismissGroup() {
		Log.d(TAG, "我是群主，解散该群 = " + userData.getNickname());
		DismissFleetRequest mDismissFleetRequest = new DismissFleetRequest();
		mDismissFleetRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
		mDismissFleetRequest.setFriendId(userData.getId());
		mDismissFleetRequest.setFleetId(userData.getFleetId());
		String requestStr = ProjectionApplication.getGson().toJson(mDismissFleetRequest);
		Log.d(TAG, "requestStr=" + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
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
				super.onSuccess(content);
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				} else {
					Log.d(TAG, "onSuccess = " + content);
					DismissFleetResponse mDismissFleetResponse = ProjectionApplication.getGson().fromJson(content,
							DismissFleetResponse.class);
					if ("100".equals(mDismissFleetResponse.getResultCode())) {
						// On success it returns to FriendGroupActivity with "from" = 402;
						// FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing
						// FriendGroupActivity in the task, including this one, instead of stacking
						// a new copy on top.
						Intent intent = new Intent(mContext,
								FriendGroupActivity.class);
						intent.putExtra("from", 402);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivityForResult(intent,402);
					} else {
						ErrorPrompt.showErrorPrompt(mContext, mDismissFleetResponse.getResultCode());
					}
				}
			}
		});
	}
	/**
	 * Wires the member's activity preview: the avatar, the activity row and every grid cell all
	 * open the same history screen, whichever cell is tapped.
	 */
	private void InitMineActive() {
		mineActive_RL=(LinearLayout)findViewById(R.id.mineActive_RL);
		activeGridView=(GridView)findViewById(R.id.activeGridView);
		// The adapter starts with no images; loadData fills it once the server replies.
		mList=new ArrayList<String>();
		mineAdapter=new MineActiveAdapter(mContext, mList);
		activeGridView.setAdapter(mineAdapter);
		headIV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startHistory();
			}
		});
		mineActive_RL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startHistory();
			}
		});
		activeGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startHistory();
			}
			});
	}
	/**
	 * Opens the member's history with the whole member object attached as "memberData"; 416 is
	 * used both as the "from" extra and as the request code.
	 */
	public void startHistory(){
		Intent intent=new Intent(mContext,FriendCircleHistoryActivity.class);
		Bundle bundle=new Bundle();
		bundle.putSerializable("memberData", userData);
		intent.putExtras(bundle);
		intent.putExtra("from", 416);
		startActivityForResult(intent, 416);
	}
	/**
	 * For a non-owner viewing their own entry: only the quit-group button is shown, and the mute
	 * setting is hidden.
	 */
	private void setMyselfLayout() {
		friend_layout.setVisibility(View.VISIBLE);
		remarkLayout.setVisibility(View.VISIBLE);
		friendSettingLayout.setVisibility(View.GONE);
		sendMessageBtn.setVisibility(View.GONE);
		addFriendBtn.setVisibility(View.GONE);
		deleteFriendBtn.setVisibility(View.GONE);
		removeGroupBtn.setVisibility(View.GONE);
		dissolveGruopBtn.setVisibility(View.GONE);
		quitGruopBtn.setVisibility(View.VISIBLE);

		quitGruopBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				textAlertDialog = new CommonTextAlertDialog(mContext, textAlertDialog);
				textAlertDialog.setTitle(R.string.quitThisGruop);
				textAlertDialog.setMessage(mContext.getString(R.string.isQuitThisGruop) + userData.getNickname() + "?");
				textAlertDialog.setPositiveButton(null, new OnClickListener() {
					public void onClick(View v) {
						textAlertDialog.dismiss();
						quitGroup();
					}
				});
				textAlertDialog.setNegativeButton(null, new OnClickListener() {
					public void onClick(View v) {
						textAlertDialog.dismiss();
					}
				});
			}
		});
	}

	/**
	 * Leaves the group for the current user; the member's id and group id are sent together with
	 * the caller's own id.
	 */
	protected void quitGroup() {
		Log.d(TAG, "我是群友，退出该群 = " + userData.getNickname());
	        ExitFleetRequest mExitFleetRequest = new ExitFleetRequest();
		mExitFleetRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
		mExitFleetRequest.setFriendId(userData.getId());
		mExitFleetRequest.setFleetId(userData.getFleetId());
		String requestStr = ProjectionApplication.getGson().toJson(mExitFleetRequest);
		Log.d(TAG, "requestStr=" + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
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
				super.onSuccess(content);
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				} else {
					Log.d(TAG, "onSuccess = " + content);
					ExitFleetResponse mExitFleetResponse = ProjectionApplication.getGson().fromJson(content,
							ExitFleetResponse.class);
					// Success sends the user back to FriendGroupActivity the same way dismissGroup
					// does, using "from" and request code 402 and clearing the activities above
					// it.
					if ("100".equals(mExitFleetResponse.getResultCode())) {
						Intent intent = new Intent(mContext,
								FriendGroupActivity.class);
						intent.putExtra("from", 402);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivityForResult(intent,402);
					} else {
						ErrorPrompt.showErrorPrompt(mContext, mExitFleetResponse.getResultCode());
					}
				}
			}
		});
	}

	/**
	 * For a friend viewed by a non-owner: delete friend and the mute setting are shown; the send
	 * button's visibility is left as the layout declares it, though its click handler is bound
	 * here.
	 */
	private void setFriendLayout() {
		friend_layout.setVisibility(View.VISIBLE);
		remarkLayout.setVisibility(View.VISIBLE);
		friendSettingLayout.setVisibility(View.VISIBLE);
		addFriendBtn.setVisibility(View.GONE);
		deleteFriendBtn.setVisibility(View.VISIBLE);
		removeGroupBtn.setVisibility(View.GONE);
		dissolveGruopBtn.setVisibility(View.GONE);
		quitGruopBtn.setVisibility(View.GONE);
		
		deleteFriendBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				textAlertDialog = new CommonTextAlertDialog(mContext, textAlertDialog);
				textAlertDialog.setTitle(R.string.deleteCarFriend);
				textAlertDialog.setMessage(mContext.getString(R.string.isDeleteCarFriend) + userData.getNickname()
						+ "?");
				textAlertDialog.setPositiveButton(null, new OnClickListener() {
					public void onClick(View v) {
						textAlertDialog.dismiss();
						removeFriend();
					}
				});
				textAlertDialog.setNegativeButton(null, new OnClickListener() {
					public void onClick(View v) {
						textAlertDialog.dismiss();
					}
				});
			}
		});
        
		sendMessageBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String userId=ImHelpController.getInstance().ConvertImUserID(userData.getId());
				startActivity(new Intent(mContext,ChatActivity.class).putExtra("userId", userId));
			}
		});
		friendSettingLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * For a stranger viewed by a non-owner: chat, add friend and the mute setting are shown;
	 * removal, dismiss and quit are hidden.
	 */
	private void setStrangerLayout() {
		friend_layout.setVisibility(View.VISIBLE);
		remarkLayout.setVisibility(View.VISIBLE);
		friendSettingLayout.setVisibility(View.VISIBLE);
		sendMessageBtn.setVisibility(View.VISIBLE);
		addFriendBtn.setVisibility(View.VISIBLE);
		deleteFriendBtn.setVisibility(View.GONE);
		removeGroupBtn.setVisibility(View.GONE);
		dissolveGruopBtn.setVisibility(View.GONE);
		quitGruopBtn.setVisibility(View.GONE);
		
		addFriendBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				addFriend();
			}
		});
		sendMessageBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String userId=ImHelpController.getInstance().ConvertImUserID(userData.getId());
				startActivity(new Intent(mContext,ChatActivity.class).putExtra("userId", userId));
			}
		});
		friendSettingLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Each switch change updates the local IM mute at once and then tells the server, so the local
	 * state changes even if the server call later fails.
	 */
	private void setSlideSwitchListener() {
		friendSetting_SS.setSlideListener(new SlideListener() {
			@Override
			public void open() {
				setHiddeMessage(userData.getId(), "1");
				setMessageAlert("1");
			}

			@Override
			public void close() {
				setHiddeMessage(userData.getId(), "0");
				setMessageAlert("0");
			}

		});
	}

	/**
	 * Fetches the member's full record, profile settings and activity images for this group; no
	 * progress dialog is shown, so the screen first shows the data from the intent and updates
	 * when the reply arrives.
	 */
	private void loadData() {
		QueryFriendFleetInfoRequest mQueryFriendFleetInfoRequest = new QueryFriendFleetInfoRequest();
		mQueryFriendFleetInfoRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
		mQueryFriendFleetInfoRequest.setFriendId(userData.getId());
		mQueryFriendFleetInfoRequest.setFleetId(userData.getFleetId());
		String requestStr = ProjectionApplication.getGson().toJson(mQueryFriendFleetInfoRequest);
		Log.d(TAG, "requestStr = " + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				} else {
					Log.d(TAG, "onSuccess = " + content);
					QueryFriendFleetInfoResponse mQueryFriendFleetInfoResponse = ProjectionApplication.getGson()
							.fromJson(content, QueryFriendFleetInfoResponse.class);
					// Only a successful reply touches the views; on any other code the intent's
					// data stays on screen.
					if ("100".equals(mQueryFriendFleetInfoResponse.getResultCode())) {
						MemberData data = mQueryFriendFleetInfoResponse.getMemberData();
						// Null parts of the reply leave the current member or profile in place
						// instead of replacing them with null.
						if (data != null) {
							userData = data;
						}
						FleetMemberProfileInfo info = mQueryFriendFleetInfoResponse.getFleetMemberProfileInfo();
						if (info != null) {
							profileInfo = info;
						}
						// The image list goes straight to the adapter created in InitMineActive.
						mineAdapter.setData(mQueryFriendFleetInfoResponse.getImages());
						// Redraws every member field and installs the switch listener; the button
						// layout chosen in initView is not re-evaluated, even if the refreshed
						// type differs.
						updateDisplayInfo();
					} else {
						ErrorPrompt.showErrorPrompt(mContext, mQueryFriendFleetInfoResponse.getResultCode());
					}
				}
			}
		});
	}

	/**
	 * Adds the member as a friend, either directly or through a request message, depending on the
	 * profile's verification flag from loadData.
	 */
	private void addFriend() {
		if (profileInfo.getVerification().equals("1")) {
			// Verification required: let the user write a request message first
			Intent intent = new Intent(mContext, EditTextActivity.class);
			intent.putExtra("tag", 1);
			intent.putExtra("friendId",userData.getId());
			intent.putExtra("content",
					mContext.getString(R.string.Iam) + ProjectionApplication.getInstance().getAccountData().getNickName());
			startActivity(intent);
		} else {
			// No verification required, so the friend is added with one direct request and no
			// message.
			AddFriendRequest mAddFriendRequest = new AddFriendRequest();
			mAddFriendRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
			mAddFriendRequest.setFriendId(userData.getId());
			String requestStr = ProjectionApplication.getGson().toJson(mAddFriendRequest);
			Log.d(TAG, "requestStr = " + requestStr);
			HttpParams params = new HttpParams();
			params.put("req", requestStr);
			params.put("token", "YOUR_API_TOKEN");
			RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
				@Override
				public void onPreStart() {
					super.onPreStart();
					if (mProgDialog != null) {
						mProgDialog.setMessage(mContext.getString(R.string.addIng));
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
					super.onSuccess(content);
					if (content.contains("<!DOCTYPE html")) {
						ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
					} else {
						Log.d(TAG, "onSuccess = " + content);
						AddFriendResponse mAddFriendResponse = ProjectionApplication.getGson().fromJson(content,
								AddFriendResponse.class);
						if ("100".equals(mAddFriendResponse.getResultCode())) {
							Intent intent = new Intent();
							intent.putExtra("add", 1);
							// Same result code as the delete paths, 416, but with the "add" extra
							// so the caller can tell the two outcomes apart.
							setResult(416, intent);
							finish();
						} else {
							ErrorPrompt.showErrorPrompt(mContext, mAddFriendResponse.getResultCode());
						}
					}
				}
			});
		}
	}

	/**
	 * Deletes the friendship between the current user and the shown member; no group id is sent,
	 * so group membership is not part of this request.
	 */
	private void removeFriend() {
		DeleteFriendEntityRequest mDeleteFriendEntityRequest = new DeleteFriendEntityRequest();
		mDeleteFriendEntityRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
		mDeleteFriendEntityRequest.setFriendId(userData.getId());
		String requestStr = ProjectionApplication.getGson().toJson(mDeleteFriendEntityRequest);
		Log.d(TAG, "requestStr=" + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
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
				super.onSuccess(content);
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				} else {
					Log.d(TAG, "onSuccess = " + content);
					DeleteFriendEntityResponse mDeleteFriendEntityResponse = ProjectionApplication.getGson().fromJson(
							content, DeleteFriendEntityResponse.class);
					if ("100".equals(mDeleteFriendEntityResponse.getResultCode())) {
						Intent intent = new Intent();
						intent.putExtra("delete", 1);
						setResult(416, intent);
						finish();
					} else {
						ErrorPrompt.showErrorPrompt(mContext, mDeleteFriendEntityResponse.getResultCode());
					}
				}
			}
		});
	}

	/**
	 * Sends the new message-alert flag for this member to the server; success is silent and only
	 * failure codes are shown.
	 */
	private void setMessageAlert(final String messageAlert) {
		UpdateFriendNewMessageAlertRequest mUpdateFriendNewMessageAlertRequest = new UpdateFriendNewMessageAlertRequest();
		mUpdateFriendNewMessageAlertRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
		// When the mute setting is visible the alert targets the shown member; when it is hidden,
		// as in the two "myself" layouts, the caller's own id is sent as the friend id instead.
		if (friendSettingLayout.getVisibility() == View.VISIBLE) {
			mUpdateFriendNewMessageAlertRequest.setFriendId(userData.getId());
		} else {
			mUpdateFriendNewMessageAlertRequest.setFriendId(ProjectionApplication.getInstance().getAccountData()
					.getUserId());
		}
		// The flag is "1" for on or "0" for off, taken from the switch listener.
		mUpdateFriendNewMessageAlertRequest.setMessageAlert(messageAlert);

		String requestStr = ProjectionApplication.getGson().toJson(mUpdateFriendNewMessageAlertRequest);

		Log.d(TAG, "requestStr = " + requestStr);

		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();

			}

			@Override
			public void onFinish() {
				super.onFinish();

			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				} else {
					Log.d(TAG, "onSuccess = " + content);
					UpdateFriendNewMessageAlertResponse mUpdateFriendNewMessageAlertResponse = ProjectionApplication
							.getGson().fromJson(content, UpdateFriendNewMessageAlertResponse.class);
					// Only a non-success code produces feedback; "100" needs no UI change because
					// the switch already shows the new state.
					if (!"100".equals(mUpdateFriendNewMessageAlertResponse.getResultCode())) {
						ErrorPrompt.showErrorPrompt(mContext, mUpdateFriendNewMessageAlertResponse.getResultCode());
					}
				}
			}
		});
	}

	/**
	 * Maps the server's alert flag onto the IM helper's disabled-id list for the member's IM id:
	 * "0" re-enables the id, and any other value, "1" or null included, disables it.
	 */
	public void setHiddeMessage(String id, String hideMessageAlert) {
		String imId = ImHelpController.getInstance().ConvertImUserID(id);
		if ("0".equals(hideMessageAlert)) {
			ImHelpController.getInstance().setDisableIds(imId, false);
		} else {
			ImHelpController.getInstance().setDisableIds(imId, true);
		}
	}

	/**
	 * Applies the refreshed member to every field on screen; it runs only after a successful
	 * loadData.
	 */
	private void updateDisplayInfo() {
		// The switch and IM mute are synced to the server's flag before the listener is attached,
		// so this sync is not sent back to the server by the listener.
		if ("1".equals(userData.getMessageAlert())) {
			setHiddeMessage(userData.getId(), "1");
			friendSetting_SS.setState(SLIDE_SWITCH_0PEN);
		} else {
			setHiddeMessage(userData.getId(), "0");
			friendSetting_SS.setState(SLIDE_SWITCH_CLOSE);
		}
		// The listener is installed only here, so switch changes before the first successful load
		// never reach setMessageAlert.
		setSlideSwitchListener();
		String remark = userData.getRemark();
		// An empty or null remark falls back to the nickname, so the remark row is not left blank.
		if (remark == null || remark.isEmpty()) {
			remark = userData.getNickname();
		}

		remarkTV.setText(remark);
		nickTV.setText(userData.getNickname());
		// Gender "0" gets the male icon; every other value, null included, gets the female icon.
		if ("0".equals(userData.getGender())) {
			genderImageView.setImageResource(R.drawable.icon_male);
		} else {
			genderImageView.setImageResource(R.drawable.icon_female);
		}
		updateCarInfo();
		// The avatar is loaded only when a head path exists; otherwise the layout's own image
		// stays.
		if(userData.getHead()!=null&&!"".equals(userData.getHead())){
			loadHeaderImage(userData.getHead());
		}
		
	}
	/**
	 * The server returns a relative path, so the image host is prefixed to form the full URL; a
	 * null or empty path does nothing.
	 */
	public void loadHeaderImage(String url) {
		if(url!=null&&!"".equals(url)){
			// The default avatar covers loading, an empty URI and failure; results are cached in
			// memory and on disk, and RGB_565 uses 2 bytes per pixel instead of 4, at the cost of
			// transparency.
			DisplayImageOptions localDisplayImageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_user_big ).showImageForEmptyUri(R.drawable.default_user_big )
			.showImageOnFail(R.drawable.default_user_big )
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new SimpleBitmapDisplayer()).build();
			ImageLoader.getInstance().displayImage(
					"http://203.0.113.10"+url,headIV, localDisplayImageOptions);
		}

	}
	/**
	 * Same loading scheme as loadHeaderImage, with the default car logo as placeholder and
	 * carImageView as the target.
	 */
	public void loadCarImage(String url){
		if(url!=null&&!"".equals(url)){
			DisplayImageOptions localDisplayImageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_car_logo ).showImageForEmptyUri(R.drawable.default_car_logo )
			.showImageOnFail(R.drawable.default_car_logo )
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new SimpleBitmapDisplayer()).build();
			ImageLoader.getInstance()
			.displayImage("http://203.0.113.10"+url, carImageView,
					localDisplayImageOptions);
		}
	}
	/**
	 * Clears both car texts first, so a member without a default car shows blanks rather than
	 * values left from an earlier draw.
	 */
	void updateCarInfo() {
		CarData defaultCarData = userData.getDefaultCarInfo();
		defaultCarTextView.setText("");
		carPlateNo.setText("");
		if (defaultCarData != null) {

			if (defaultCarData.getPlateNumber() != null) {
				carPlateNo.setText(defaultCarData.getPlateNumber());
			}
			// A brand shows its name and logo; a missing brand hides the logo image even when a
			// plate number is shown.
			if (defaultCarData.getBrand() != null) {
				defaultCarTextView.setText(defaultCarData.getBrand());
				carImageView.setVisibility(View.VISIBLE);
				loadCarImage(defaultCarData.getBrandLogo());
			}else{
				// The logo's visibility changes only when car data exists; with no car at all it
				// keeps whatever state it had before.
				carImageView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Dismisses the progress and confirmation dialogs so none of them outlives the destroyed
	 * activity's window.
	 */
	@Override
	protected void onDestroy() {
		if (mProgDialog != null) {
			mProgDialog.dismiss();
		}
		if(textAlertDialog!=null){
			textAlertDialog.dismiss();
		}
		super.onDestroy();
	}

}
