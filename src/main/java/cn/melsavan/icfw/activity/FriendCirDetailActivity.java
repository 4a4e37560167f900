/*
 * Shows one friend-circle post in full and lets the user like it, comment on it, reply to
 * comments, delete their own comments and delete their own post. onCreate builds a presenter,
 * which hands itself back through setPresenter. The post comes either from the launching intent or
 * from presenter.loadSpaceInfo, and updateView then fills every section of the screen. Presenter
 * callbacks such as onCreateSpaceSupportFinished refresh single sections and set the update flag.
 * Leaving the screen returns result code 437 with that flag, so the caller knows whether to
 * reload. A global-layout listener watches for the soft keyboard to decide when the comment input
 * menu is shown or hidden.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.friendcircle.FriendCircleCommentAdapter;
import cn.melsavan.icfw.adapter.friendcircle.GridViewAdapter;
import cn.melsavan.icfw.base.BasePresenter;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.constant.CustomDateUtils;
import cn.melsavan.icfw.dialog.CommonTextAlertDialog;
import cn.melsavan.icfw.domain.SpaceShareData;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.domain.space.SpaceCommentData;
import cn.melsavan.icfw.domain.space.SpaceData;
import cn.melsavan.icfw.domain.space.SpaceSupportData;
import cn.melsavan.icfw.space.UserSpaceContract;
import cn.melsavan.icfw.space.dataSource.UserSpaceRepository;
import cn.melsavan.icfw.space.dataSource.localData.UserSpaceLocalDataSource;
import cn.melsavan.icfw.space.dataSource.remoteData.UserSpaceRemoteDataSource;
import cn.melsavan.icfw.space.presenter.FriCirDetailAtyPresenter;
import cn.melsavan.icfw.ui.BubblePopupWindow;
import cn.melsavan.icfw.ui.FriendCircleGridView;
import cn.melsavan.icfw.ui.SpaceChatPrimaryMenu;
import cn.melsavan.icfw.ui.SpaceEaseChatInputMenu;
import cn.melsavan.icfw.utils.CommonUitl;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ImageLoaderUtils;

import com.hyphenate.easeui.domain.EaseEmojicon;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the presenter's view and as the listener for clicks, list items and the chat input menu,
 * so all user actions go through the presenter and all results come back through the on...Finished
 * callbacks.
 */
public class FriendCirDetailActivity extends BaseActivity implements
		View.OnClickListener,SpaceEaseChatInputMenu.ChatInputMenuListener,
		UserSpaceContract.IFriCirDetailAtyView, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
	ImageView 		headView;
	TextView 		contentTextView,nameTextView, shareText, shareTitle, agreeNames,
			plateNumber, commentCountTextView, timeTextView, address, agreeNum;
	TextView		delete;
	ImageView 		shareImage,sexImage, carLogo,commentCountNumImg,agreeNumImg;
	LinearLayout 	shareLayout, agreeLayout, commentLayout;
	RelativeLayout  share_layout;
	FriendCircleGridView gridView;
	ListView		commentList;
	SpaceChatPrimaryMenu spaceChatPrimaryMenu;
	SpaceEaseChatInputMenu inputMenu;
    CommonTextAlertDialog commonTextAlertDialog;

	protected String TAG = FriendCirDetailActivity.class.getSimpleName();

	/**
	 * Becomes true after any successful like, comment, comment deletion or post deletion, and is
	 * sent back to the caller as the "update" extra.
	 */
	private boolean  update = false;

	/**
	 * Holds the full display height in pixels; isKeyboardShown compares the root layout's bottom
	 * edge against it.
	 */
	private int bottom = 0;
	private DisplayMetrics dm;
	public int screenWidth;

	private UserSpaceContract.IFriCirDetailAtyPresenter presenter;

	private FriendCircleCommentAdapter friendCircleCommentAdapter;
	public int from = 0;

	ArrayList<String> dataStrings = new ArrayList<String>();

	/**
	 * Null means the next message is a comment on the post itself; otherwise it holds the id of
	 * the comment being replied to.
	 */
	public String commentId = null;

	private RelativeLayout parentLayout;
	private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = null;
	private ViewTreeObserver observer = null;
	/**
	 * Keyboard state from the previous layout pass, so the layout listener acts only when the
	 * state flips rather than on every layout.
	 */
	private boolean isActivityKeyBoardShow = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friends_circle_detail);

		// presenter通过setPresenter回调赋值
		new FriCirDetailAtyPresenter(
				UserSpaceRepository.getInstance(
						UserSpaceRemoteDataSource.getInstance(),
						UserSpaceLocalDataSource.getInstance()), this);

		//取得需要的屏幕参数
		dm = new DisplayMetrics();
		// The metrics must be read before initView, because the keyboard check uses bottom and
		// density and the image grid uses screenWidth.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		bottom = dm.heightPixels;

		initView();

		from = getIntent().getIntExtra("from", 402);

		String spaceId = getIntent().getStringExtra("spaceId");
		// 如果bundle中有spaceData信息，那么就直接初始化空间信息，否则通过网络获取。
		if (getIntent().getBundleExtra("datas") != null) {
			SpaceData spaceData = (SpaceData) getIntent().getBundleExtra("datas").get("key");
			presenter.setSpaceData(spaceData);
			updateView(spaceData);
		} else {
			presenter.loadSpaceInfo(spaceId);
		}
	}

	public void initView(){

		setTitle(R.string.FirendHistoryDetail);
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		// Mirrors onKeyDown: the first press only closes an open input menu, and only a press with
		// the menu closed finishes the screen with the update result.
		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 关闭聊天输入菜单
                if (inputMenu.getVisibility() == View.VISIBLE){
                    // The "hide" tag is what the keyboard listener reads to decide whether the
                    // extension panel should stay open, so it is reset together with the
                    // visibility.
                    inputMenu.getChatExtendMenuContainer().setTag("hide");
                    inputMenu.getChatExtendMenuContainer().setVisibility(View.GONE);
                    inputMenu.setVisibility(View.GONE);
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("update", update);
                    setResult(437, intent);
                    finish();
                }
			}
		});

		// Both steps run before onCreate reads the intent, so every view field is bound before
		// updateView can touch it.
		initProgressDialog();
		findViewById();
	}

	public void initProgressDialog() {
		mProgDialog = new ProgressDialog(this);
		mProgDialog.setMessage(getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		mProgDialog.cancel();
	}

	/**
	 * This no-argument method is separate from Activity.findViewById(int), which it calls for
	 * every view; it must run before setClickListener, which it calls last.
	 */
	public void findViewById() {
		inputMenu = (SpaceEaseChatInputMenu) findViewById(R.id.input_menu);
		spaceChatPrimaryMenu = new SpaceChatPrimaryMenu(mContext);
		inputMenu.setCustomPrimaryMenu(spaceChatPrimaryMenu);
		inputMenu.setChatInputMenuListener(this);
		inputMenu.init();
		inputMenu.setVisibility(View.GONE);
		parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
		observer = parentLayout.getViewTreeObserver();
	
		
		// The two tags are the shared state between this listener and the input menu: the primary
		// menu's tag records the keyboard state, and the extension container's tag ("show" or
		// "hide") records whether the user opened the panel. getTag() is read with equals below,
		// so it must be set here before the first layout.
		spaceChatPrimaryMenu.setTag("keyBoardHide");
		inputMenu.getChatExtendMenuContainer().setTag("hide");
		// 键盘监听
		onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				boolean isKeyBoardShow = isKeyboardShown(parentLayout); 
				if(isKeyBoardShow != isActivityKeyBoardShow){
					isActivityKeyBoardShow = isKeyBoardShow; 
					// When the keyboard opens, a hidden input menu is shown; if the menu was
					// already open, the extension panel closes instead so it does not sit above
					// the keyboard.
					if (isKeyBoardShow) {
						spaceChatPrimaryMenu.setTag("keyBoardShow");
						if (inputMenu.getVisibility() == View.GONE){

							inputMenu.setVisibility(View.VISIBLE);
						}else {
							inputMenu.getChatExtendMenuContainer().setTag("hide");
                            inputMenu.getChatExtendMenuContainer().setVisibility(View.GONE);
						}
					} else {
						spaceChatPrimaryMenu.setTag("keyBoardHide");
						// When the keyboard closes because the user switched to the extension or
						// emoji panel (tag "show"), those panels are kept visible; any other close
						// hides the whole input menu.
						if (inputMenu.getChatExtendMenuContainer().getTag().equals("show")){
							inputMenu.getChatExtendMenuContainer().setVisibility(View.VISIBLE);
							inputMenu.getEmojiconMenuContainer().setVisibility(View.VISIBLE);
							inputMenu.getEmojiconMenu().setVisibility(View.VISIBLE);
						}else {
							inputMenu.setVisibility(View.GONE);
						}
					}
				}
				
			}
		};
		observer.addOnGlobalLayoutListener(onGlobalLayoutListener);
		delete = (TextView)findViewById(R.id.delete);
		gridView = (FriendCircleGridView)findViewById(R.id.gridView);
		commentList = (ListView) findViewById(R.id.comment_container);
		contentTextView = (TextView)findViewById(R.id.content);
		nameTextView = (TextView)findViewById(R.id.friend_circle_name);
		timeTextView = (TextView)findViewById(R.id.timeTextView);
		commentCountTextView = (TextView)findViewById(R.id.commentCount);
		commentCountNumImg = (ImageView)findViewById(R.id.commentCountNumImg);
		agreeNum = (TextView)findViewById(R.id.agreeNum);
		agreeNumImg = (ImageView)findViewById(R.id.agreeNumImg);
		sexImage = (ImageView)findViewById(R.id.sexImage);
		plateNumber = (TextView)findViewById(R.id.plateNumber);
		carLogo = (ImageView)findViewById(R.id.carLogo);
		agreeLayout = (LinearLayout)findViewById(R.id.agreeLayout);
		commentLayout = (LinearLayout)findViewById(R.id.commentLayout);
		share_layout = (RelativeLayout)findViewById(R.id.share_layout);
		agreeNames = (TextView)findViewById(R.id.tv_share_names);
		headView = (ImageView) findViewById(R.id.friend_circle_image);
		address = (TextView) findViewById(R.id.address);
		shareText = (TextView) findViewById(R.id.shareText);
		shareTitle = (TextView) findViewById(R.id.shareTitle);
		shareImage = (ImageView) findViewById(R.id.shareImage);
		shareLayout = (LinearLayout) findViewById(R.id.shareLayout);
		setClickListener();
	}

	private boolean isKeyboardShown(View rootView) {
		// The root layout shrinks when the keyboard takes space, so the gap between screen height
		// and its bottom edge grows. For example, at density 3 the threshold is 480 px; with a
		// 1920 px screen and a root bottom of 1200 px the gap is 720 px, which counts as shown.
		int heightDiff = bottom - rootView.getBottom();
		return heightDiff > 160 * dm.density;
	}

	public void setClickListener() {
		shareLayout.setOnClickListener(this);
		address.setOnClickListener(this);
		agreeLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		headView.setOnClickListener(this);
		delete.setOnClickListener(this);
		commentList.setOnItemLongClickListener(this);
		commentList.setOnItemClickListener(this);
		gridView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.address:
				if (presenter.getSpaceData()!=null){
					Intent intent = new Intent(mContext,FriendCircleLocationActivity.class);
					intent.putExtra("name", presenter.getSpaceData().getPosition());
					intent.putExtra("address", presenter.getSpaceData().getAddress());
					intent.putExtra("telephone", presenter.getSpaceData().getMobile());
					intent.putExtra("baiduLat", presenter.getSpaceData().getBaiduLat());
					intent.putExtra("baiduLng", presenter.getSpaceData().getBaiduLng());
					// Only acts once the post has loaded; the position, address, phone number and
					// map coordinates go to the location screen.
					startActivityForResult(intent, 338);
				}
				break;
			case R.id.agreeLayout:
				presenter.createSpaceSupport();
				break;
			case R.id.commentLayout:
				// Clearing commentId makes the next sent message a top-level comment instead of a
				// reply to the last comment that was tapped.
				commentId = null;
				spaceChatPrimaryMenu.showSoftInput();
				break;
			case R.id.delete:
				commonTextAlertDialog = new CommonTextAlertDialog(mContext);
				commonTextAlertDialog.setTitle(
						mContext.getString(R.string.visitor_title));
				commonTextAlertDialog.setMessage(
						mContext.getString(R.string.deleteSpaceInfo));
				commonTextAlertDialog.setNegativeButton(
						mContext.getString(R.string.cancelBtn), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								commonTextAlertDialog.dismiss();
							}
						});
				commonTextAlertDialog.setPositiveButton(
						mContext.getString(R.string.OKBtn), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Deletion is only requested from the confirm button; success
								// comes back in onDeleteSpaceFinished.
								presenter.deleteSpace();
								commonTextAlertDialog.dismiss();
							}
						});
				break;
			case R.id.shareLayout:
				// The tag was set in updateContentView as the post's share data, carrying the post
				// id.
				SpaceShareData data = (SpaceShareData) v.getTag();
				CommonUitl.toWebViewBySpaceShareData(mContext,data);
				break;
			default:
				break;
		}
	}

	private void updateDeleteView(SpaceData spaceData) {
		// 如果空间发表者为当前用户，那么显示删除按钮
		if (spaceData.getMember().getId().equals(
				ProjectionApplication.getInstance().getAccountData().getUserId())){
			delete.setVisibility(View.VISIBLE);
		} else{
			delete.setVisibility(View.GONE);
		}
	}

	// 更新内容界面
	private void updateContentView(SpaceData spaceData) {
		// Type "1" posts show a share card built from getShare(); other types show their own
		// images in the grid.
		if (spaceData.getSpaceType().equals("1")){
			// 更新图片
			if (spaceData.getImages() == null || spaceData.getImages().size() == 0){
				gridView.setVisibility(View.GONE);
			} else {
				gridView.setVisibility(View.VISIBLE);
			}
			// 更新分享
			SpaceShareData spaceShareData = spaceData.getShare();
			shareLayout.setVisibility(View.VISIBLE);
			// 分享的数据加入空间数据id
			spaceShareData.setId(spaceData.getId());
			shareLayout.setTag(spaceShareData);

			shareTitle.setText(spaceShareData.getTitle() == null? "" : spaceShareData.getTitle());
			shareText.setText(spaceShareData.getContent() == null? "" : spaceShareData.getContent());

			if (spaceShareData.getImage() != null){
				ImageLoaderUtils.getInstance().displayImage(spaceShareData.getImage(),
						shareImage, ImageLoaderUtils.getInstance().getDefaultUserOptions());
			}
		} else {
			shareLayout.setVisibility(View.GONE);
			
			if (spaceData.getImages() == null || spaceData.getImages().size() ==0) {
				gridView.setVisibility(View.GONE);
			} else {
				gridView.setVisibility(View.VISIBLE);
				List<String> images = spaceData.getImages();
				// Server image paths get the download URL prefix. The same dataStrings list is
				// handed to the gallery in onItemClick, so grid positions match gallery positions.
				for(String string : images){
					dataStrings.add(Common.DOWNLOAD_URL + string);
				}
				gridView.setAdapter(new GridViewAdapter(dataStrings, mContext,
						false, false, screenWidth, 3));
			}
		}
		if (spaceData.getContent() == null ||
				spaceData.getContent().equals("")) {
			contentTextView.setVisibility(View.GONE);
		} else {
			contentTextView.setVisibility(View.VISIBLE);
			contentTextView.setText(spaceData.getContent());
		}
	}

	// 更新评论界面
	private void updateCommentsView(List<SpaceCommentData> comments) {
		// A new adapter is built on every refresh, so onDeleteSpaceCommentFinished always works on
		// the list from the latest update.
		friendCircleCommentAdapter = new FriendCircleCommentAdapter(comments, mContext);
		commentList.setAdapter(friendCircleCommentAdapter);
		int num = comments.size();
		if (num == 0) {
			// INVISIBLE rather than GONE keeps the list's space in the layout when there are no
			// comments.
			commentList.setVisibility(View.INVISIBLE);
		}else {
			commentList.setVisibility(View.VISIBLE);
		}
		// Both branches show the list size, so an empty list shows "0".
		if (num > 0){
			commentCountTextView.setText(String.valueOf(num));
		} else {
			commentCountTextView.setText(String.valueOf(0));
		}
	}

	// 更新时间界面
	private void updateDateView(SpaceData spaceData) {
		if (spaceData.getPublishDate() != null) {
			String interval = null;
			try {
				// Dates must match "yyyy-MM-dd HH:mm:ss". If parsing fails, interval stays null and
				// the raw publish date is shown unchanged.
				interval = CustomDateUtils.getIntervalDate(new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss").parse(spaceData.getPublishDate()),
						new Date());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// 要显示的时间格式问题
			if (interval!=null){
				// The appended character marks the interval as time before now; when the publish
				// date is null the time view keeps its current text.
				timeTextView.setText(interval+"前");
			} else {
				timeTextView.setText(spaceData.getPublishDate());
			}
		}
	}

	// 更新点赞界面
	private void updateSupportView(SpaceData spaceData, List<SpaceSupportData> supportDatas) {
		// Names are joined with a trailing ";" and the last character is then cut off; for members
		// A and B this gives "A;B;" and then "A;B". Since the list is not empty here, nameStr is
		// never null at the cut.
		if (supportDatas.size()> 0) {
			// 有关点赞的数据不为0
			String nameStr = null;
			share_layout.setVisibility(View.VISIBLE);
			for (SpaceSupportData supportData : supportDatas) {
				// 设置点赞人的名字到string中
				if (nameStr != null) {
					nameStr = nameStr + Common.getName(supportData.getMember()) + ";";
				}else {
					// 第一个单独处理
					nameStr = Common.getName(supportData.getMember()) + ";";
				}
			}

			if (nameStr != null) {
				nameStr = nameStr.substring(0, nameStr.length()-1);
				agreeNames.setText(nameStr);
			}

		} else {
			// 没有点赞不显示赞扬控件的view
			share_layout.setVisibility(View.GONE);
		}
		// Only the string "1" counts as already liked; null or any other value shows the unliked
		// icon and grey count.
		if ("1".equals(spaceData.getIsSupport())){
			// 数据的有关字段说明有赞过了
			agreeNumImg.setSelected(true);
			agreeNum.setTextColor(mContext.getResources().getColor(R.color.body));
		}else {
			agreeNumImg.setSelected(false);
			agreeNum.setTextColor(mContext.getResources().getColor(R.color.text_color_black_type_3));
		}
		String count = spaceData.getSupportCount();
		// A null or empty count from the server is shown as "0".
		if (count != null && !"".equals(count)) {
			agreeNum.setText(count);
		} else {
			agreeNum.setText(String.valueOf(0));
		}
	}

	// 更新成员信息界面
	private void updateMemberView(MemberData memberData) {
		String url = memberData.getHead();

		ImageLoaderUtils.getInstance().displayImage(url, headView,
				ImageLoaderUtils.getInstance().getDefaultUserOptions());
		nameTextView.setText(Common.getName(memberData));
		// Only "0" gets the male icon; any other gender value, including null, gets the female
		// icon.
		if ("0".equals(memberData.getGender())){
			sexImage.setBackgroundResource(R.drawable.icon_male);
		}else {
			sexImage.setBackgroundResource(R.drawable.icon_female);
		}
	}

	// 更新车辆信息界面
	private void updateCarView(CarData carData) {
		String plateString = carData.getPlateNumber();
		plateNumber.setText(plateString);
		String urlLogoString = carData.getBrandLogo();

		ImageLoaderUtils.getInstance().displayImage(urlLogoString, carLogo,
				ImageLoaderUtils.getInstance().getDefaultCarLogoOptions());
	}

	// 更新空间界面
	private void updateView(SpaceData spaceData) {

		// 更新删除按钮
		updateDeleteView(spaceData);
		
		// 更新布局的数据
		updateContentView(spaceData);
		
		// 更新评论
		List<SpaceCommentData> comments = spaceData.getComments();
		// Unlike the delete and content sections, the comments, supports, member, car and position
		// sections are each skipped when their data is null, leaving those views unchanged.
		if (comments != null) {
			updateCommentsView(comments);
		}
		
		// 更新时间显示
		updateDateView(spaceData);
		
		// 更新赞扬墙
		List<SpaceSupportData> supportDatas = spaceData.getSupports();
		if (supportDatas != null) {
			updateSupportView(spaceData, supportDatas);
		}

		// 更新成员信息
		MemberData memberData = spaceData.getMember();
		if (memberData != null) {
			updateMemberView(memberData);
		}

		// 更新车辆信息
		CarData carData = spaceData.getCar();
		if(carData != null){
			updateCarView(carData);
		}

		
		// 更新地点的数据
		String addressString = spaceData.getPosition();
		// An empty or missing position hides the address line, which also makes the location
		// screen unreachable.
		if (addressString != null && !addressString.isEmpty()) {
			address.setVisibility(View.VISIBLE);
			address.setText(addressString);
		} else {
			address.setVisibility(View.GONE);
		}

	}

	@Override
	public void onSendMessage(String content) {
		spaceChatPrimaryMenu.hideKeyboard();
		// commentId decides whether this is a reply or a top-level comment; the refreshed post
		// returns in onCreateSpaceCommentFinished.
		presenter.createSpaceComment(commentId, content);
		this.inputMenu.setVisibility(View.GONE);
	}

	@Override
	public void onBigExpressionClicked(EaseEmojicon emojicon) {

	}

	@Override
	public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void setPresenter(String tag, BasePresenter presenter) {
		// A null presenter is ignored; any other value is cast to FriCirDetailAtyPresenter, so
		// another presenter type would throw here.
		if (presenter != null) {
			this.presenter = (FriCirDetailAtyPresenter) presenter;
		}
	}

	@Override
	public void showLoadingDialog() {
		// The isShowing checks make repeated show or cancel calls from the presenter harmless.
		if (this.mProgDialog != null && !this.mProgDialog.isShowing()) {
			this.mProgDialog.show();
		}
	}

	@Override
	public void cancelLoadingDialog() {
		if (this.mProgDialog != null && this.mProgDialog.isShowing()) {
			this.mProgDialog.cancel();
		}
	}

	@Override
	public void onLoadSpaceInfoFinished(SpaceData spaceData) {
		updateView(spaceData);
	}

	private Timer mTimer;

	@Override
	public void onDeleteSpaceFinished() {
		// Skipped when the screen is already closing. Otherwise the user either taps OK or waits
		// 2.5 seconds, and both paths set update and return the delete result.
		if (!isFinishing()){
			commonTextAlertDialog = new CommonTextAlertDialog(mContext,true);
			commonTextAlertDialog.setTitle(R.string.visitor_title);
			commonTextAlertDialog.setMessage(R.string.deleteSuccess);
			commonTextAlertDialog.setPositiveButton(getString(R.string.OKBtn),new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					commonTextAlertDialog.dismiss();
					update = true;
					setRusult();
				}
			});
			mTimer = new Timer();
			// TimerTask runs on the timer's own thread, so the dialog and finish calls are posted
			// back to the UI thread; onDestroy cancels the timer so the task does not run after
			// the screen is gone.
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (!isFinishing()){
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								commonTextAlertDialog.dismiss();
								update = true;
								setRusult();
							}
						});
					}
				}
			}, 2500);
		}
		
	}
	
	private void setRusult()
	{
		Intent data=new Intent();
		// Uses the same result code 437 as the back path; the extra "delete" flag lets the caller
		// tell a deleted post apart from a changed one.
		data.putExtra("update", true);
		data.putExtra("delete", true);
		this.setResult(437, data);
		finish();
	}

	@Override
	public void onCreateSpaceSupportFinished(SpaceData spaceData) {
		// Only the like section is refreshed; the rest of the screen keeps its current content.
		List<SpaceSupportData> supportDatas = spaceData.getSupports();
		if (supportDatas != null) {
			updateSupportView(spaceData, supportDatas);
		}
		update = true;
	}

	@Override
	public void onCreateSpaceCommentFinished(SpaceData spaceData) {
		List<SpaceCommentData> comments = spaceData.getComments();
		if (comments != null) {
			updateCommentsView(comments);
		}
		update = true;
	}

	@Override
	public void onDeleteSpaceCommentFinished(int pos) {
		// pos is the list position captured when the delete was requested in onItemLongClick, so
		// it is only correct if the adapter's list has not changed in the meantime. The count is
		// recomputed from the list.
		friendCircleCommentAdapter.getmList().remove(pos);
		friendCircleCommentAdapter.notifyDataSetChanged();
		commentCountTextView.setText(String.valueOf(friendCircleCommentAdapter.getmList().size()));
		update = true;
	}

	@Override
	public void showErrorMessage(String resultCode, String errorMessage) {
		ErrorPrompt.showErrorPrompt(resultCode, errorMessage);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mProgDialog != null) {
			mProgDialog.dismiss();
		}
		// Stops a pending auto-close from onDeleteSpaceFinished.
		if (mTimer!=null){
			mTimer.cancel();
		}
	}

	//处理listview的长按事件
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
								   final int position, long id) {
		boolean res = false;
		final FriendCircleCommentAdapter adapter = (FriendCircleCommentAdapter) commentList
				.getAdapter();
		// Only comments written by the current user get the delete bubble; returning true then
		// marks the long press as handled, while other comments return false.
		if(adapter.getmList().get(position).getMember().getId().equals(
				ProjectionApplication.getInstance().getAccountData().getUserId())){//自己评论的可以删除

			final BubblePopupWindow bubbleWindow = new BubblePopupWindow(mContext);
			View bubbleView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_view, null);

			TextView tvContent = (TextView) bubbleView.findViewById(R.id.tvContent2);
			tvContent.setText(mContext.getString(R.string.delete));

			bubbleWindow.setBubbleView(bubbleView);

			// The position is stored on the bubble's text view and read back on tap, so the delete
			// request names both the comment id and the row to remove later.
			tvContent.setTag(position);
			tvContent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (v.getTag() != null) {
						presenter.deleteSpaceComment(adapter.getmList().get((Integer) v.getTag()).getId(), (Integer) v.getTag());
					}
					bubbleWindow.dismiss();
				}
			});
			bubbleWindow.show(view);
			res = true;
		}
		return res;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {

			case R.id.comment_container:
				//记录回复的评论id，显示输入框
				commentId = String.valueOf(id);
				spaceChatPrimaryMenu.showSoftInput();
				break;
			case R.id.gridView:
				Intent intent = new Intent();
				// Opens the gallery over the full image URL list at the tapped index.
				intent.putStringArrayListExtra("images", dataStrings);
				intent.putExtra("position", position);
				intent.setClass(mContext, GalleryActivity.class);
				mContext.startActivity(intent);
				break;
			default:
				break;

		}
	}

	/**
	 * 处理返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same two-step behaviour as the on-screen back button; both branches consume the key so
		// the default back handling never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (inputMenu.getVisibility() == View.VISIBLE){
				inputMenu.getChatExtendMenuContainer().setTag("hide");
				inputMenu.getChatExtendMenuContainer().setVisibility(View.GONE);
				inputMenu.setVisibility(View.GONE);
				return true;
			}else {
				Intent intent = new Intent();
				intent.putExtra("update", update);
				setResult(437, intent);
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
