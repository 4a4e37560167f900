/*
 * Shows one group's details and lets the current user join, leave, invite members to, edit or
 * dissolve it, depending on the type string of the record received in the "group" extra. onCreate
 * builds the layout for that type with static placeholders, then loadData fetches the server copy,
 * which updateDisplayInfo renders into the text views, member heads, online count and switches.
 * Edits from child screens, switch toggles and header uploads change the shared fleetData in place
 * and then call updateData, which sends the whole record back. Join, quit, dismiss and invite each
 * post one JSON request; join, quit and dismiss close the screen with result 403 on success. Every
 * request treats an HTML page in the response body as a service error.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.controller.im.ImHelpController;
import cn.melsavan.icfw.dialog.CommonTextAlertDialog;
import cn.melsavan.icfw.domain.request.DismissFleetRequest;
import cn.melsavan.icfw.domain.request.ExitFleetRequest;
import cn.melsavan.icfw.domain.request.GetFleetInfoRequest;
import cn.melsavan.icfw.domain.request.InviteFleetMembersRequest;
import cn.melsavan.icfw.domain.request.JoinFleetApplyRequest;
import cn.melsavan.icfw.domain.request.UpdateFleetRequest;
import cn.melsavan.icfw.domain.response.DismissFleetResponse;
import cn.melsavan.icfw.domain.response.ExitFleetResponse;
import icfw.melsavan.cn.communitylib.entity.FleetData;
import cn.melsavan.icfw.domain.response.GetFleetInfoResponse;
import cn.melsavan.icfw.domain.response.InviteFleetMembersResponse;
import cn.melsavan.icfw.domain.response.JoinFleetApplyResponse;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.domain.response.UpdateFleetResponse;
import cn.melsavan.icfw.domain.response.UploadHeaderImageResponse;
import cn.melsavan.icfw.ui.SlideSwitch;
import cn.melsavan.icfw.ui.SlideSwitch.SlideListener;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupInformationActivity extends BaseActivity {
	private static final String TAG = GroupInformationActivity.class
			.getSimpleName();
	private ImageView groupNameArrow;
	private ImageView groupIcon;
	private TextView groupIntroduceTV;
	private TextView groupNameTitleTV;
	private TextView groupNameTV;
	private TextView groupLocationTV;
	private RelativeLayout groupNameLayout;

	private ImageView imageView1;
	private ImageView imageView2;
	private ImageView imageView3;
	private ImageView imageView4;
	private ImageView imageButton4;
	private TextView textView5;

	private RelativeLayout editIntroductionLayout;

	/**
	 * The record shown on screen, shared by every handler. It starts as the "group" extra, is
	 * replaced by the server copy in loadData when one arrives, and is mutated in place by edits
	 * before updateData posts it whole.
	 */
	private FleetData fleetData;

	/**
	 * Group verification switch; its state mirrors fleetData's verification field ("1" means on),
	 * and toggling it rewrites that field.
	 */
	private SlideSwitch certification_SS;
	/**
	 * Boolean states passed to SlideSwitch.setState: true for on, false for off.
	 */
	private final boolean SLIDE_SWITCH_0PEN = true;
	private final boolean SLIDE_SWITCH_CLOSE = false;

	/**
	 * Message-blocking switch; its state mirrors fleetData's messageHide field ("1" means on) and
	 * drives the IM group's disable flag.
	 */
	private SlideSwitch shieldingNewNotify_SS;

	private final String SLIDE_SWITCH_0PEN_STR = "1";
	private final String SLIDE_SWITCH_CLOSE_STR = "0";

	private Button actionButton;
	private Button sendMsgButton;

	/**
	 * Member list sent by InviteFleetMembers. It is replaced by the list a child screen returns,
	 * and it is also handed to the invite screen as its "data" extra.
	 */
	private List<String> selectedInfos = new ArrayList<String>();
	/**
	 * Members from the last successful loadData; updateDisplayInfo draws up to four heads from it
	 * and counts online members.
	 */
	private List<MemberData> mFriendList = new ArrayList<MemberData>();

	/**
	 * Shared by every confirmation and picker dialog here; each new dialog is built with the
	 * previous instance passed in.
	 */
	CommonTextAlertDialog textAlertDialog;
	/**
	 * Caller's "from" extra, 402 when absent. Only 405 makes leaving the screen return result 403
	 * with the updated record.
	 */
	private int from = 0;

	private ProgressDialog mProgDialog;

	/**
	 * IM group id, read once in onCreate. Replacing fleetData in loadData does not refresh it, so
	 * the IM calls keep using the first value.
	 */
	private String groupId;
	/**
	 * Block state read from the IM group in updateDisplayInfo; false when that lookup throws.
	 */
	private boolean isGroupBlock;
	private LinearLayout announcementLayout;
	private LinearLayout albumLayout;
	private LinearLayout fileLayout;
	private LinearLayout activityLayout;
	private RelativeLayout qrCodeLayout;
	private RelativeLayout friendsLayout;

	// 拍照
	private static final String IMAGE_FILE_NAME = "group_header.jpg";
	/**
	 * Request codes for the header-image flow: 0 for a gallery pick, 1 for a camera shot and 2 for
	 * the crop step that both feed into.
	 */
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int RESIZE_REQUEST_CODE = 2;

	/**
	 * When opened with from 405, Back first sets result 403 carrying change=1, the current name
	 * under "data" and the whole record under "groupDate", so the caller sees edits made here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			if(from == 405){
				Intent intent = new Intent();
				intent.putExtra("change", 1);
				intent.putExtra("data", fleetData.getName());
				intent.putExtra("groupDate",fleetData);
				GroupInformationActivity.this.setResult(
						403, intent);
				GroupInformationActivity.this.finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_info);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		
		// Toolbar back arrow; it sets the same 403 result as the Back key when from is 405, and
		// finishes in every case.
		ib_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(from == 405){
					Intent intent = new Intent();
					intent.putExtra("change", 1);
					intent.putExtra("data", fleetData.getName());
					intent.putExtra("groupDate",fleetData);
					GroupInformationActivity.this.setResult(
							403, intent);
				}
				
				finish();
			}
		});

		tv_title.setText(mContext.getString(R.string.groupInfo));

		// The "group" extra is required: fleetData is dereferenced right after, and initView reads
		// its type.
		fleetData = (FleetData) getIntent().getSerializableExtra("group");
	
		from = getIntent().getIntExtra("from", 402);
		groupId = fleetData.getImGroupId();
		// initView must run first because it picks the layout from fleetData's type; loadData then
		// starts an asynchronous fetch whose result later overwrites the placeholders initView
		// set.
		initView();
		loadData();
		initProgress();
	}

	/**
	 * Creates the blocking, non-cancelable progress dialog used by the join, quit, dismiss, invite
	 * and upload requests. Each shows it in onPreStart and hides it in onFinish.
	 */
	private void initProgress() {
		mProgDialog = new ProgressDialog(mContext);
		mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		// Hidden instead of dismissed so the same instance can be shown again; it is only
		// dismissed in onDestroy.
		mProgDialog.hide();
	}

	/**
	 * Handles two kinds of return. RESULT_OK results are routed by request code through the image
	 * pick, camera and crop steps. Other results are routed by the custom result code the child
	 * screen set, because the child screens are launched with request code 403 and report through
	 * result codes 400, 411 and 415.
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Gallery pick: the chosen image Uri goes straight to the crop step.
			case IMAGE_REQUEST_CODE:
				Log.d(TAG, "IMAGE_REQUEST_CODE url = " + data.getData());
				resizeImage(data.getData());
				break;

			// Camera shot: the photo was written to getImageUri(), so that same Uri is cropped.
			// Storage is checked again because the file lives on external storage.
			case CAMERA_REQUEST_CODE:
				if (isSdcardExisting()) {
					resizeImage(getImageUri());

					Log.d(TAG, "CAMERA_REQUEST_CODE url = " + getImageUri());
				} else {
					Toast.makeText(mContext,
							mContext.getString(R.string.find_memory_card_null_warning), Toast.LENGTH_LONG)
							.show();
				}
				break;

			// The crop returns the bitmap inside the result extras; a null intent is ignored.
			case RESIZE_REQUEST_CODE:
				if (data != null) {
					showResizeImage(data);
				}
				break;
			}
		} else {
			// These branches expect data to be non-null; each reads extras from it directly.
			switch (resultCode) {
			// A member list returned under "data" replaces selectedInfos and is sent right away as
			// an invitation; a null list is only logged.
			case 400:
				Log.d(TAG, "Return from " + "SEARCH_USER_OR_GROUP_ACTIVITY");
				List<String> infos = (List<String>) data
						.getSerializableExtra("data");
				if (infos != null) {
					selectedInfos = infos;
					InviteFleetMembers();

				} else {
					Log.e(TAG, "selected members == null");
				}
				break;
			// Tag 5 is the name edit and tag 6 the introduction edit, matching the tags put on the
			// EditTextActivity intents. Any other tag, or a missing one (read as 0), changes
			// nothing.
			case 411:
				Log.d(TAG, "Return from " + "EDIT_TEXT_ACTIVITY");
				if (data.getIntExtra("tag", 0) == 5) {
					String name = data.getStringExtra("data");
					Log.d(TAG, "groupname = " + name);
					fleetData.setName(name);
					groupNameTitleTV.setText(name);
					groupNameTV.setText(name);
					// The name is shown in both the title and the name row before being sent; the
					// local value stays changed whatever the server replies.
					updateData();
				} else if (data.getIntExtra("tag", 0) == 6) {
					String introduce = data.getStringExtra("data");
					Log.d(TAG, "introduce = " + introduce);
					fleetData.setRemark(introduce);
					groupIntroduceTV.setText(introduce);
					updateData();
				}
				break;

			// Same handling as result 400: the returned members become selectedInfos and are
			// invited at once.
			case 415:
				Log.d(TAG, "Return from "
						+ "INVITE_FRIEND_JOIN_GROUP_ACTIVITY");
				List<String> invites = (List<String>) data
						.getSerializableExtra("data");
				if (invites != null) {
					selectedInfos = invites;
					InviteFleetMembers();
				} else {
					Log.e(TAG, "selected members == null");
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Binds the views and clears them to placeholders until loadData returns. It picks one of
	 * three layouts from fleetData's type and wires the QR code, member list, announcement and
	 * other rows, whose listeners stay the same across all types.
	 */
	void initView() {
		qrCodeLayout = (RelativeLayout) findViewById(R.id.group_two_dimen_RL);
		announcementLayout = (LinearLayout) findViewById(R.id.group_announcement);
		albumLayout = (LinearLayout) findViewById(R.id.group_album);
		fileLayout = (LinearLayout) findViewById(R.id.group_file);
		activityLayout = (LinearLayout) findViewById(R.id.group_activity);
		
		friendsLayout = (RelativeLayout) findViewById(R.id.allfriends_in_group_RL);
		
		imageView1 = (ImageView) findViewById(R.id.groupinfo_image1);
		imageView2 = (ImageView) findViewById(R.id.groupinfo_image2);
		imageView3 = (ImageView) findViewById(R.id.groupinfo_image3);
		imageView4 = (ImageView) findViewById(R.id.groupinfo_image4);
		imageButton4 = (ImageView) findViewById(R.id.groupinfo_button4);
		textView5 = (TextView) findViewById(R.id.groupinfo_text5);

		// All member heads and the invite button start invisible, with the count at "0/0". The
		// owner layout later marks imageView4 GONE, and updateDisplayInfo reads that to decide
		// where heads go.
		imageView1.setVisibility(View.INVISIBLE);
		imageView2.setVisibility(View.INVISIBLE);
		imageView3.setVisibility(View.INVISIBLE);
		imageView4.setVisibility(View.INVISIBLE);
		imageButton4.setVisibility(View.INVISIBLE);
		textView5.setText("0/0");

		groupNameArrow = (ImageView) findViewById(R.id.arrow_temp);
		groupIcon = (ImageView) findViewById(R.id.friend_group_Icon);
		groupIntroduceTV = (TextView) findViewById(R.id.friend_group_Introduce);
		groupNameTitleTV = (TextView) findViewById(R.id.friend_group_Name);
		groupLocationTV = (TextView) findViewById(R.id.group_location_TV);
		groupNameLayout = (RelativeLayout) findViewById(R.id.group_name_RL);
		editIntroductionLayout = (RelativeLayout) findViewById(R.id.edit_group_introduction);

		groupNameTV = (TextView) findViewById(R.id.group_name_TV);

		groupIntroduceTV.setText("");
		groupNameTitleTV.setText("");
		groupNameTV.setText("");
		groupLocationTV.setText("");

		sendMsgButton = (Button) findViewById(R.id.group_info_sendMessage_BTN);
		// The send-message button is hidden in every layout, since no setup method makes it
		// visible again.
		sendMsgButton.setVisibility(View.GONE);
		actionButton = (Button) findViewById(R.id.group_info_action_BTN);

		certification_SS = (SlideSwitch) findViewById(R.id.group_identify_slideswitch);
		shieldingNewNotify_SS = (SlideSwitch) findViewById(R.id.group_new_notify_switch);
		// Starts off; updateDisplayInfo sets the real state once data arrives.
		certification_SS.setState(SLIDE_SWITCH_CLOSE);

		// Type "2" and any unknown value get the outsider layout (join button), "1" the member
		// layout (quit button) and "3" the owner layout (dissolve button, editing).
		if (fleetData.getType().equals("2")) {
			setupOutGroupLayout();
		} else if (fleetData.getType().equals("1")) {
			setupInGroupLayout();
		} else if (fleetData.getType().equals("3")) {
			setupOwnGroupLayout();
		} else {
			Log.d(TAG, "Fleet Type(Error) = " + fleetData.getType());
			setupOutGroupLayout();
		}

		// Opens the QR code image in ImageViewActivity with tag 1, passing the record's QR url.
		qrCodeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "选中 QR Code");
				Intent intent = new Intent(mContext,
						ImageViewActivity.class);
				intent.putExtra("from", 403);
				intent.putExtra("tag", 1);
				intent.putExtra("image_url", fleetData.getQrCode());
				startActivity(intent);
			}
		});
		
		// Opens the member list with the whole record; the 403 request code lets its return come
		// back through onActivityResult.
		friendsLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "选中 群友");
				Intent intent = new Intent(mContext,
						FriendListInGroupActivity.class);
				intent.putExtra("from", 403);
				intent.putExtra("group", fleetData);
				startActivityForResult(intent, 403);
			}
		});
		
		// Opens the announcement screen with the whole record under request code 403.
		announcementLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "选中 群公告");
				Intent intent = new Intent(mContext,
						GroupAnnouncementActivity.class);
				intent.putExtra("from", 403);
				intent.putExtra("group", fleetData);
				startActivityForResult(intent,403);
			}
		});
		
		albumLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "选中 群相册");
				
			}
		});
		
		fileLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "选中 群文件");
				
			}
		});
		
		activityLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "选中 群活动");
				
			}
		});
	}

	/**
	 * Member layout: the name arrow is hidden, so the name can't be edited here; settings are
	 * visible and the action button leaves the group after confirmation.
	 */
	private void setupInGroupLayout() {
		actionButton.setText(mContext.getString(R.string.quitGruop));
		groupNameArrow.setVisibility(View.INVISIBLE);

		LinearLayout allLayout = (LinearLayout) findViewById(R.id.LinearLayoutAll);
		LinearLayout basicInfoLayout = (LinearLayout) findViewById(R.id.basic_info_ll);
		LinearLayout functionLayout = (LinearLayout) findViewById(R.id.function_ll);
		LinearLayout groupInfoLayout = (LinearLayout) findViewById(R.id.group_info_LL);
		RelativeLayout groupLocationLayout = (RelativeLayout) findViewById(R.id.group_location_RL);
		LinearLayout groupSettingLayout = (LinearLayout) findViewById(R.id.group_setting_LL);
		RelativeLayout shieldNewNotifyLayout = (RelativeLayout) findViewById(R.id.group_info_shield_new_notify);
		LinearLayout actionBtnLayout = (LinearLayout) findViewById(R.id.group_info_BTN_LL);
		
		allLayout.setVisibility(View.VISIBLE);
		basicInfoLayout.setVisibility(View.VISIBLE);
		functionLayout.setVisibility(View.VISIBLE);
		
		announcementLayout.setVisibility(View.VISIBLE);
		groupInfoLayout.setVisibility(View.VISIBLE);
		groupLocationLayout.setVisibility(View.VISIBLE);
		groupNameLayout.setVisibility(View.VISIBLE);
		friendsLayout.setVisibility(View.VISIBLE);
		qrCodeLayout.setVisibility(View.VISIBLE);
	
		groupSettingLayout.setVisibility(View.VISIBLE);
		shieldNewNotifyLayout.setVisibility(View.VISIBLE);
		actionBtnLayout.setVisibility(View.VISIBLE);

		// Quitting needs confirmation; only the positive button calls quitGroup, and both buttons
		// dismiss the dialog.
		actionButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 退出群组

				textAlertDialog = new CommonTextAlertDialog(
						mContext, textAlertDialog);
				textAlertDialog.setTitle(R.string.quitGruop);
				textAlertDialog.setMessage(new StringBuilder()
						.append(mContext.getString(R.string.isQuitGruop))
						.append(fleetData.getName()).append("?").toString());
				textAlertDialog.setPositiveButton(null, new OnClickListener() {
					@Override
					public void onClick(View v) {
						textAlertDialog.dismiss();
						quitGroup();

					}
				});
				textAlertDialog.setNegativeButton(null, new OnClickListener() {

					@Override
					public void onClick(View v) {
						textAlertDialog.dismiss();
					}
				});
			}
		});

		sendMsgButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	/**
	 * Outsider layout: only basic info, location, name, members, QR code and the join button are
	 * made visible; the function and settings blocks keep their layout-file visibility.
	 */
	private void setupOutGroupLayout() {
		actionButton.setText(mContext.getString(R.string.applyAddGruop));
		groupNameArrow.setVisibility(View.INVISIBLE);

		LinearLayout allLayout = (LinearLayout) findViewById(R.id.LinearLayoutAll);
		LinearLayout basicInfoLayout = (LinearLayout) findViewById(R.id.basic_info_ll);
		LinearLayout groupInfoLayout = (LinearLayout) findViewById(R.id.group_info_LL);
		RelativeLayout groupLocationLayout = (RelativeLayout) findViewById(R.id.group_location_RL);
		LinearLayout actionBtnLayout = (LinearLayout) findViewById(R.id.group_info_BTN_LL);

		allLayout.setVisibility(View.VISIBLE);
		basicInfoLayout.setVisibility(View.VISIBLE);
		announcementLayout.setVisibility(View.VISIBLE);
		groupInfoLayout.setVisibility(View.VISIBLE);
		groupLocationLayout.setVisibility(View.VISIBLE);
		groupNameLayout.setVisibility(View.VISIBLE);
		friendsLayout.setVisibility(View.VISIBLE);
		qrCodeLayout.setVisibility(View.VISIBLE);
		actionBtnLayout.setVisibility(View.VISIBLE);

		// A fleet type of "1" first shows the joining regulations and joins only when the user
		// agrees; any other fleet type calls addGroup at once.
		actionButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 申请加入群组
				if (fleetData.getFleetType().equals(
						"1")) {
					textAlertDialog = new CommonTextAlertDialog(
							mContext, textAlertDialog);
					textAlertDialog.setTitle(null);
					textAlertDialog.setMessage(new StringBuilder()
							.append(mContext.getString(R.string.joinGruopRegulations))
							.append("?").toString());
					textAlertDialog.setPositiveButton(mContext.getString(R.string.agreeStr),
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									textAlertDialog.dismiss();
									addGroup();
								}
							});
					textAlertDialog.setNegativeButton(mContext.getString(R.string.alert_abort),
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									textAlertDialog.dismiss();
								}
							});
				} else {
					addGroup();
				}
			}
		});
	}

	/**
	 * Owner type "3" always uses the owner-manage layout.
	 */
	private void setupOwnGroupLayout() {
		setupOwnManageGroupLayout();
	}

	/**
	 * Outsider-manage view, which is the plain outsider layout.
	 */
	private void setupOutManageGroupLayout() {
		setupOutGroupLayout();
	}

	/**
	 * Member layout with the whole settings block hidden.
	 */
	private void setupInManageGroupLayout() {
		setupInGroupLayout();

		LinearLayout groupSettingLayout = (LinearLayout) findViewById(R.id.group_setting_LL);
		groupSettingLayout.setVisibility(View.GONE);
	}

	/**
	 * Owner layout: the name becomes editable (arrow shown), the introduction row appears, and
	 * imageView4 gives way to the invite button. Tapping the icon changes the header image, and
	 * the action button dissolves the group after confirmation.
	 */
	private void setupOwnManageGroupLayout() {

		actionButton.setText(mContext.getString(R.string.dissolutionGroup));
		groupNameArrow.setVisibility(View.VISIBLE);
		// GONE rather than INVISIBLE, because updateDisplayInfo checks for exactly GONE to shift
		// member heads one slot left.
		imageView4.setVisibility(View.GONE);
		imageButton4.setVisibility(View.VISIBLE);

		LinearLayout allLayout = (LinearLayout) findViewById(R.id.LinearLayoutAll);
		LinearLayout basicInfoLayout = (LinearLayout) findViewById(R.id.basic_info_ll);
		LinearLayout functionLayout = (LinearLayout) findViewById(R.id.function_ll);
		LinearLayout groupInfoLayout = (LinearLayout) findViewById(R.id.group_info_LL);
		RelativeLayout groupLocationLayout = (RelativeLayout) findViewById(R.id.group_location_RL);
		LinearLayout groupSettingLayout = (LinearLayout) findViewById(R.id.group_setting_LL);
		LinearLayout slideSettingLayout = (LinearLayout) findViewById(R.id.slideSwitch_setting);
		RelativeLayout shieldNewNotifyLayout = (RelativeLayout) findViewById(R.id.group_info_shield_new_notify);
		RelativeLayout identifyLayout = (RelativeLayout) findViewById(R.id.group_identify_RL);
		LinearLayout actionBtnLayout = (LinearLayout) findViewById(R.id.group_info_BTN_LL);

		allLayout.setVisibility(View.VISIBLE);
		basicInfoLayout.setVisibility(View.VISIBLE);
		functionLayout.setVisibility(View.VISIBLE);
		
		announcementLayout.setVisibility(View.VISIBLE);
		groupInfoLayout.setVisibility(View.VISIBLE);
		groupLocationLayout.setVisibility(View.VISIBLE);
		groupNameLayout.setVisibility(View.VISIBLE);
		editIntroductionLayout.setVisibility(View.VISIBLE);
		friendsLayout.setVisibility(View.VISIBLE);
		qrCodeLayout.setVisibility(View.VISIBLE);
	
		groupSettingLayout.setVisibility(View.VISIBLE);
		slideSettingLayout.setVisibility(View.VISIBLE);
		identifyLayout.setVisibility(View.VISIBLE);
		shieldNewNotifyLayout.setVisibility(View.VISIBLE);

		actionBtnLayout.setVisibility(View.VISIBLE);

		// The header icon is editable only in this layout; the picker leads to crop, upload and
		// updateData.
		groupIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPickDialog();
			}
		});

		// Opens the invite screen with the current selection; its list returns with result code
		// 415.
		imageButton4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "选中 邀请群友");
				Intent intent = new Intent(mContext,
						InviteFriendJoinGroupActivity.class);
				intent.putExtra("from", 403);
				intent.putExtra("data",(Serializable) selectedInfos);
				startActivityForResult(intent,403);
			}
		});

		// Opens EditTextActivity with tag 5 and the current name; the edited text returns with
		// result code 411 and the same tag.
		groupNameLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "选中 Group Name");
				Intent intent = new Intent(mContext,
						EditTextActivity.class);
				intent.putExtra("tag", 5);
				intent.putExtra("content", fleetData.getName());
				startActivityForResult(intent,403);
			}
		});

		// Tag 6 edits the introduction (remark) and returns through result code 411.
		editIntroductionLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "选中 Group Introduction");
				Intent intent = new Intent(mContext,
						EditTextActivity.class);
				intent.putExtra("tag", 6);
				intent.putExtra("content", fleetData.getRemark());
				startActivityForResult(intent,403);
			}
		});

		// Dissolving needs confirmation; only the positive button calls dismissGroup.
		actionButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 解散群组

				textAlertDialog = new CommonTextAlertDialog(
						mContext, textAlertDialog);
				textAlertDialog.setTitle(mContext.getString(R.string.dissolutionGroup));
				textAlertDialog.setMessage(new StringBuilder()
						.append(mContext.getString(R.string.isDissolutionGroup))
						.append(fleetData.getName()).append("?").toString());
				textAlertDialog.setPositiveButton(null, new OnClickListener() {
					@Override
					public void onClick(View v) {
						textAlertDialog.dismiss();
						dismissGroup();

					}
				});
				textAlertDialog.setNegativeButton(null, new OnClickListener() {

					@Override
					public void onClick(View v) {
						textAlertDialog.dismiss();
					}
				});
			}
		});

		sendMsgButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * Fetches the group's current record and member list for the logged-in user. On result "100"
	 * it stores both and redraws the screen; other codes go to ErrorPrompt. No progress dialog is
	 * shown, so the placeholders stay until the reply arrives.
	 */
	private void loadData() {
		GetFleetInfoRequest mGetFleetInfoRequest = new GetFleetInfoRequest();
		mGetFleetInfoRequest.setUserId(ProjectionApplication.getInstance()
				.getAccountData().getUserId());
		mGetFleetInfoRequest.setFleetId(fleetData.getId());

		String requestStr = ProjectionApplication.getGson().toJson(
				mGetFleetInfoRequest);
		Log.d(TAG, "requestStr = " + requestStr);

		// Every request here is a form post with the Gson JSON in "req" and a "token" value.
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

				// A body containing an HTML doctype is an error page, not JSON, so it is reported
				// as a service error and never handed to Gson.
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext,
							mContext.getString(R.string.Common_service_error));
				} else {
					Log.d(TAG, "onSuccess = " + content);

					GetFleetInfoResponse mGetFleetInfoResponse = ProjectionApplication
							.getGson().fromJson(content,
									GetFleetInfoResponse.class);
					if ("100"
							.equals(mGetFleetInfoResponse.getResultCode())) {

						List<MemberData> list = mGetFleetInfoResponse
								.getMembers();
						// The old list is cleared first, so a null member list leaves the screen
						// with zero members instead of the stale ones.
						mFriendList.clear();
						if (list != null) {
							mFriendList = list;
						}

						// A missing record keeps the current fleetData, so the screen still
						// renders with what the intent supplied.
						FleetData info = mGetFleetInfoResponse.getFleetData();
						if (info != null) {
							fleetData = info;
						}

						updateDisplayInfo();
					} else {
						ErrorPrompt.showErrorPrompt(mContext,
								mGetFleetInfoResponse.getResultCode());
					}
				}
			}
		});
	}

	/**
	 * Pushes fleetData and mFriendList into the views. It sets the switches before attaching their
	 * listeners and syncs the IM disable flag with messageHide. It fills up to four member heads
	 * and the online/total count, then loads the group icon.
	 */
	private void updateDisplayInfo() {
		// A missing or unloaded IM group throws here; the catch treats that as not blocked instead
		// of failing the redraw.
		try {
			EMGroup group = EMGroupManager.getInstance().getGroup(groupId);
			isGroupBlock = group.isMsgBlocked();
			Log.d(TAG, "isGroupBlock : " + isGroupBlock);
		} catch (Exception e) {
			e.printStackTrace();
			isGroupBlock = false;
		}

		if (fleetData.getVerification().equals("1")) {
			certification_SS.setState(SLIDE_SWITCH_0PEN);
		} else {
			certification_SS.setState(SLIDE_SWITCH_CLOSE);
		}

		// The server's messageHide value is pushed to the IM layer on every redraw, so the local
		// notification setting follows the server copy.
		if (fleetData.getMessageHide().equals("1")) {
			shieldingNewNotify_SS.setState(SLIDE_SWITCH_0PEN);
			ImHelpController.getInstance().SetDisableGroup(groupId, true);
		} else {
			shieldingNewNotify_SS.setState(SLIDE_SWITCH_CLOSE);
			ImHelpController.getInstance().SetDisableGroup(groupId, false);
		}
		// The listeners are attached only after both states have been set from server data, and
		// they are attached again on each redraw.
		setSlideSwitchListener();

		groupIntroduceTV.setText(fleetData.getRemark());
		groupNameTitleTV.setText(fleetData.getName());
		groupNameTV.setText(fleetData.getName());
		groupLocationTV.setText(fleetData.getLocation());

		if (mFriendList != null) {
			// A member counts as online when loginState is anything but "0". For example, 5
			// members with two at "0" give 3, shown as "3/5".
			int onlineCount = 0;
			for (int i = 0; i < mFriendList.size(); i++) {
				MemberData userData = mFriendList.get(i);
				if (!userData.getLoginState().equals(
						"0")) {
					onlineCount += 1;
				}
			}

			// imageView4 is hidden when the invite button takes its place
			ImageView memberHeadView = null;
			// Fills head slots from the right. Normally members 0 to 3 go to imageView4, 3, 2 and
			// 1 and the loop stops at index 4. When imageView4 is GONE (owner layout), members 0
			// to 2 go to imageView3, 2 and 1 and the loop stops at index 3. So 5 members show 4
			// heads, or 3 for an owner, while the count still uses all 5.
			for (int i = 0; i < mFriendList.size(); i++) {
				if (i == 0) {
					memberHeadView = imageView4;
					if (imageView4.getVisibility() == View.GONE)
						memberHeadView = imageView3;
					memberHeadView.setVisibility(View.VISIBLE);
				} else if (i == 1) {
					memberHeadView = imageView3;
					if (imageView4.getVisibility() == View.GONE)
						memberHeadView = imageView2;
					memberHeadView.setVisibility(View.VISIBLE);
				} else if (i == 2) {
					memberHeadView = imageView2;
					if (imageView4.getVisibility() == View.GONE)
						memberHeadView = imageView1;
					memberHeadView.setVisibility(View.VISIBLE);
				} else if (i == 3) {
					memberHeadView = imageView1;
					if (imageView4.getVisibility() == View.GONE)
						break;
					memberHeadView.setVisibility(View.VISIBLE);
				}  else if (i == 4) {
					break;
				}
				// Each slot is reset to the default image first, so a member without a head url
				// never keeps an older picture.
				MemberData userData = mFriendList.get(i);
				memberHeadView.setImageResource(R.drawable.default_user);
				// Head values are relative paths, prefixed with the server host before loading;
				// the default image covers loading, empty and failed cases.
				if (userData.getHead() != null && !"".equals(userData.getHead())) {
					String url = userData.getHead();
					DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
							.showImageOnLoading(R.drawable.default_user)
							.showImageForEmptyUri(R.drawable.default_user)
							.showImageOnFail(R.drawable.default_user)
							.cacheInMemory(true).cacheOnDisk(true)
							.considerExifParams(true)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.displayer(new SimpleBitmapDisplayer()).build();
					ImageLoader.getInstance().displayImage(
							"http://203.0.113.10" + url, memberHeadView,
							displayOptions);
				}
			}
			// The count uses the whole list, not just the heads drawn.
			textView5.setText(new StringBuilder().append(onlineCount)
					.append("/").append(mFriendList.size()).toString());
		}

		// Default big icon first; the same loading rules as member heads apply when the group has
		// a head path.
		groupIcon.setImageResource(R.drawable.default_user_big);
		if (fleetData.getHead() != null && !"".equals(fleetData.getHead())) {
			String url = fleetData.getHead();
			DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.default_user)
					.showImageForEmptyUri(R.drawable.default_user)
					.showImageOnFail(R.drawable.default_user).cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new SimpleBitmapDisplayer()).build();
			ImageLoader.getInstance().displayImage(
					"http://203.0.113.10" + url, groupIcon,
					displayOptions);
		}

	}

	/**
	 * Each toggle writes "1" or "0" into fleetData and sends the whole record with updateData. The
	 * block switch also changes the IM disable flag right away, before the server answers.
	 */
	private void setSlideSwitchListener() {
		certification_SS.setSlideListener(new SlideListener() {
			@Override
			public void open() {
				fleetData.setVerification("1");
				updateData();
			}

			@Override
			public void close() {
				fleetData.setVerification("0");
				updateData();
			}
		});

		shieldingNewNotify_SS.setSlideListener(new SlideListener() {
			@Override
			public void open() {
				ImHelpController.getInstance().SetDisableGroup(groupId, true);
				fleetData.setMessageHide("1");
				updateData();
			}

			@Override
			public void close() {
				ImHelpController.getInstance().SetDisableGroup(groupId, false);
				fleetData.setMessageHide("0");
				updateData();
			}
		});
	}

	/**
	 * Sends the whole current fleetData as an update for the current user. A "100" reply changes
	 * nothing locally, because the caller has already applied the edit; other codes only show
	 * ErrorPrompt, and the local value stays as edited either way.
	 */
	private void updateData() {

		UpdateFleetRequest mUpdateFleetRequest = new UpdateFleetRequest();
		mUpdateFleetRequest.setUserId(ProjectionApplication.getInstance()
				.getAccountData().getUserId());
		mUpdateFleetRequest.setFleetId(fleetData.getId());
		mUpdateFleetRequest.setFleetData(fleetData);

		String requestStr = ProjectionApplication.getGson().toJson(
				mUpdateFleetRequest);
		Log.d(TAG, "requestStr updateData= " + requestStr);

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
					ToastUtil.showToast(mContext,
							mContext.getString(R.string.Common_service_error));
				} else {
					Log.d(TAG, "onSuccess = " + content);

					UpdateFleetResponse mUpdateFleetResponse = ProjectionApplication
							.getGson().fromJson(content,
									UpdateFleetResponse.class);
					if ("100"
							.equals(mUpdateFleetResponse.getResultCode())) {
						// 成功修改数据
					} else {
						ErrorPrompt.showErrorPrompt(mContext,
								mUpdateFleetResponse.getResultCode());
					}
				}
			}
		});

	}

	/**
	 * Asks the server to dissolve the group. On "100" it returns result 403 with delete=1 and
	 * closes the screen; otherwise it shows ErrorPrompt and stays.
	 */
	private void dismissGroup() {
		DismissFleetRequest mDismissFleetRequest = new DismissFleetRequest();
		mDismissFleetRequest.setUserId(ProjectionApplication.getInstance()
				.getAccountData().getUserId());
		mDismissFleetRequest.setFleetId(fleetData.getId());

		String requestStr = ProjectionApplication.getGson().toJson(
				mDismissFleetRequest);
		Log.d(TAG, "requestStr dismissGroup= " + requestStr);

		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

			@Override
			public void onPreStart() {
				super.onPreStart();
				// The blocking dialog keeps the user from acting again while the request is in
				// flight; onFinish hides it whatever the outcome.
				if (mProgDialog != null) {
					mProgDialog.setMessage(mContext.getString(R.string.updateDataIng));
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
					ToastUtil.showToast(mContext,
							mContext.getString(R.string.Common_service_error));
				} else {
					Log.d(TAG, "onSuccess = " + content);

					DismissFleetResponse mDismissFleetResponse = ProjectionApplication
							.getGson().fromJson(content,
									DismissFleetResponse.class);
					if ("100"
							.equals(mDismissFleetResponse.getResultCode())) {
						// 成功解散群组
						Intent intent = new Intent();
						intent.putExtra("delete", 1);
						GroupInformationActivity.this.setResult(
								403, intent);
						finish();
					} else {
						ErrorPrompt.showErrorPrompt(mContext,
								mDismissFleetResponse.getResultCode());
					}
				}
			}
		});

	}

	/**
	 * Joining takes one of two paths. With verification "1", an application text editor opens (tag
	 * 3, the fleet id as friendId, text prefilled with the Iam string plus the user's nickname)
	 * without waiting for a result. Otherwise a join request with the user as member and empty
	 * apply info is posted directly.
	 */
	private void addGroup() {
		if (fleetData.getVerification()
				.equals("1")) {
			Intent intent = new Intent(mContext, EditTextActivity.class);
			intent.putExtra("tag", 3);
			intent.putExtra("friendId", fleetData.getId());
			intent.putExtra( "content",
					new StringBuilder().append(mContext.getString(R.string.Iam))
					.append(ProjectionApplication.getInstance().getAccountData().getNickName()).toString());
			startActivity(intent);
		} else {
			JoinFleetApplyRequest mJoinFleetApplyRequest = new JoinFleetApplyRequest();
			mJoinFleetApplyRequest.setUserId(ProjectionApplication.getInstance()
					.getAccountData().getUserId());
			mJoinFleetApplyRequest.setFleetId(fleetData.getId());
			mJoinFleetApplyRequest.setMemberId(ProjectionApplication.getInstance()
					.getAccountData().getUserId());
			mJoinFleetApplyRequest.setApplyInfo("");
			

			String requestStr = ProjectionApplication.getGson().toJson(
					mJoinFleetApplyRequest);
			Log.d(TAG, "requestStr addGroup= " + requestStr);

			HttpParams params = new HttpParams();
			params.put("req", requestStr);
			params.put("token", "YOUR_API_TOKEN");
			RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

				@Override
				public void onPreStart() {
					super.onPreStart();
					if (mProgDialog != null) {
						mProgDialog.setMessage(mContext.getString(R.string.updateDataIng));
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
						ToastUtil.showToast(mContext,
								mContext.getString(R.string.Common_service_error));
					} else {
						Log.d(TAG, "onSuccess = " + content);

						JoinFleetApplyResponse mJoinFleetApplyResponse = ProjectionApplication
								.getGson().fromJson(content,
										JoinFleetApplyResponse.class);
						// Both "100" and "207" count as success: the screen returns result 403
						// with add=1 and closes.
						if ("100"
								.equals(mJoinFleetApplyResponse
										.getResultCode())
								|| "207"
								.equals(mJoinFleetApplyResponse
										.getResultCode())) {
							Intent intent = new Intent();
							intent.putExtra("add", 1);
							GroupInformationActivity.this.setResult(
									403, intent);
							finish();
						} else {
							ErrorPrompt.showErrorPrompt(
									mContext,
									mJoinFleetApplyResponse
											.getResultCode());
						}
					}
				}
			});
		}
	}

	/**
	 * Leaves the group as the current user. On "100" it returns result 403 with delete=1, the same
	 * extra dismissGroup uses, and closes the screen.
	 */
	private void quitGroup() {
		ExitFleetRequest mExitFleetRequest = new ExitFleetRequest();
		mExitFleetRequest.setUserId(ProjectionApplication.getInstance()
				.getAccountData().getUserId());
		mExitFleetRequest.setFleetId(fleetData.getId());

		String requestStr = ProjectionApplication.getGson().toJson(
				mExitFleetRequest);
		Log.d(TAG, "requestStr quitGroup= " + requestStr);

		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if (mProgDialog != null) {
					mProgDialog.setMessage(mContext.getString(R.string.updateDataIng));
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
					ToastUtil.showToast(mContext,
							mContext.getString(R.string.Common_service_error));
				} else {
					Log.d(TAG, "onSuccess = " + content);

					ExitFleetResponse mExitFleetResponse = ProjectionApplication
							.getGson().fromJson(content,
									ExitFleetResponse.class);
					if ("100"
							.equals(mExitFleetResponse.getResultCode())) {
						// 成功退出群组
						Intent intent = new Intent();
						intent.putExtra("delete", 1);
						GroupInformationActivity.this.setResult(
								403, intent);
						finish();
					} else {
						ErrorPrompt.showErrorPrompt(mContext,
								mExitFleetResponse.getResultCode());
					}
				}
			}
		});
	}

	// 邀请好友入组
	private void InviteFleetMembers() {

		// Posts selectedInfos as the member list to invite. Success changes nothing on screen;
		// other codes show ErrorPrompt.
		InviteFleetMembersRequest mInviteFleetMembersRequest = new InviteFleetMembersRequest();
		mInviteFleetMembersRequest.setUserId(ProjectionApplication.getInstance()
				.getAccountData().getUserId());
		mInviteFleetMembersRequest.setFleetId(fleetData.getId());
		mInviteFleetMembersRequest.setMemberCarPairs(selectedInfos);

		String requestStr = ProjectionApplication.getGson().toJson(
				mInviteFleetMembersRequest);
		Log.d(TAG, "requestStr InviteFleetMembers= " + requestStr);

		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

			@Override
			public void onPreStart() {
				super.onPreStart();
				if (mProgDialog != null) {
					mProgDialog.setMessage(mContext.getString(R.string.updateDataIng));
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
					ToastUtil.showToast(mContext,
							mContext.getString(R.string.Common_service_error));
				} else {
					Log.d(TAG, "onSuccess = " + content);

					InviteFleetMembersResponse mInviteFleetMembersResponse = ProjectionApplication
							.getGson().fromJson(content,
									InviteFleetMembersResponse.class);
					if ("100"
							.equals(mInviteFleetMembersResponse.getResultCode())) {
						// 您的邀请信息已发出
					} else {
						ErrorPrompt.showErrorPrompt(
								mContext,
								mInviteFleetMembersResponse.getResultCode());
					}
				}
			}
		});
	}

	/**
	 * Offers two sources for a new header: the negative button picks from the gallery (request 0),
	 * and the positive button takes a photo (request 1). Both results then go through the crop
	 * step in onActivityResult.
	 */
	private void showPickDialog() {

		textAlertDialog = new CommonTextAlertDialog(mContext, textAlertDialog);
		textAlertDialog.setTitle(mContext.getString(R.string.Common_set_photo));
		textAlertDialog.setNegativeButton(mContext.getString(R.string.Common_album),
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						textAlertDialog.dismiss();
						Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
						pickIntent.setDataAndType(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								"image/*");
						startActivityForResult(pickIntent, IMAGE_REQUEST_CODE);
					}
				});

		textAlertDialog.setPositiveButton(mContext.getString(R.string.Common_take_photo), new OnClickListener() {

			@Override
			public void onClick(View v) {
				textAlertDialog.dismiss();
				if (isSdcardExisting()) {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera writes straight to the external-storage file, so its result
					// intent isn't needed; onActivityResult crops getImageUri() instead.
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							getImageUri());
					intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
					startActivityForResult(intent, CAMERA_REQUEST_CODE);
				} else {
					Toast.makeText(
							mContext,
							mContext.getString(R.string.insertSDCardPlease),
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * 检查SDCard是否存在
	 */
	private boolean isSdcardExisting() {
		// Only MEDIA_MOUNTED counts; a read-only or missing card returns false.
		final String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/**
	 * Starts the crop activity on the given image with a 1:1 aspect ratio and 150 by 150 output.
	 * Its result returns with request code 2.
	 */
	public void resizeImage(Uri orginalUri) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(orginalUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);

		// return-data asks for the cropped bitmap inside the result extras, which showResizeImage
		// reads under "data".
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESIZE_REQUEST_CODE);
	}

	/**
	 * Shows the cropped bitmap at once, then uploads it; intents without extras are ignored.
	 */
	private void showResizeImage(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap mBitmap = extras.getParcelable("data");
			groupIcon.setImageBitmap(mBitmap);
			uploadPic(mBitmap);
		}
	}

	/**
	 * The same external-storage path is used both as the camera output and as the crop input, so
	 * the two steps must agree on IMAGE_FILE_NAME.
	 */
	private Uri getImageUri() {
		return Uri.fromFile(new File(
				Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME));
	}

	/**
	 * Writes the bitmap to a JPEG in app-private storage and posts it to the upload endpoint. On
	 * "100" the returned url becomes the group's head, and updateData saves it in the group
	 * record.
	 */
	private void uploadPic(Bitmap mBitmap) {
		// Reuses IMAGE_FILE_NAME inside the app's files directory, so each upload overwrites the
		// previous temporary file.
		File file = new File(getFilesDir().getAbsolutePath() + "/"
				+ IMAGE_FILE_NAME);
		// 将Bitmap转为文件
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(file);
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		}
		// Quality 100 is the highest JPEG setting.
		mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {

			e.printStackTrace();
		}

		HttpParams params = new HttpParams();
		// A multipart upload: the file goes under "imageFile" with type "0" and the token, not in
		// the JSON "req" form used elsewhere.
		params.put("imageFile", file);
		params.put("type", "0");
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/upload.jhtml", params,
				new HttpCallback() {

					@Override
					public void onPreStart() {
						super.onPreStart();
						if (mProgDialog != null) {
							mProgDialog.setMessage(mContext
									.getString(R.string.updateDataIng));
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
							ToastUtil.showToast(mContext,
									mContext.getString(R.string.Common_service_error));
						} else {
							Log.d(TAG, "onSuccess = " + content);

							UploadHeaderImageResponse mUploadHeaderImageResponse = ProjectionApplication
									.getGson().fromJson(content,
											UploadHeaderImageResponse.class);
							if ("100"
									.equals(mUploadHeaderImageResponse
											.getResultCode())) {
								// The icon already shows the new bitmap; this saves the returned
								// url so later loads of the record show it too.
								fleetData.setHead(mUploadHeaderImageResponse
										.getUrl());
								updateData();
							} else {
								ErrorPrompt.showErrorPrompt(
										mContext,
										mUploadHeaderImageResponse
												.getResultCode());
							}
						}
					}
				});
	}

	/**
	 * The progress dialog is dismissed here because the other methods only hide it.
	 */
	@Override
	protected void onDestroy() {
		if (mProgDialog != null) {
			mProgDialog.dismiss();
		}
		super.onDestroy();
	}
}
