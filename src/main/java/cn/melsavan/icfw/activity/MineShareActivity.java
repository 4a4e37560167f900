package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.friendcircle.GridViewAdapter;
import cn.melsavan.icfw.dialog.CommonTextAlertDialog;
import cn.melsavan.icfw.domain.request.space.CreateSpaceRequest;
import cn.melsavan.icfw.domain.response.FileUploadResponse;
import cn.melsavan.icfw.domain.response.space.CreateSpaceResponse;
import cn.melsavan.icfw.ui.FriendCircleGridView;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ImageUtil;
import cn.melsavan.icfw.utils.ToastUtil;
import cn.melsavan.icfw.utils.sharePhoto.ImageItem;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MineShareActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	private String TAG = MineShareActivity.class.getSimpleName();
	private EditText mContactEdit = null;
	private TextView locationTextView = null;
	private RelativeLayout locationLayout;
	private FriendCircleGridView mGridView = null;
	private ArrayList<String> images = new ArrayList<String>();
	private ArrayList<ImageItem> selectedImages = new ArrayList<ImageItem>();
	private GridViewAdapter mAdapter = null;
	/**
	 * Parsed reply of the image upload, read by sendData for image URLs; uploadPic sets it to null
	 * before posting without images, so URLs from an earlier upload are not sent again.
	 */
	private FileUploadResponse mUploadHeaderImageResponse = null;
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult.
	 */
	private static final int TAKE_PICTURE = 1;
	private static final int SELECT_PHOTO = 2;
	private static final int GET_LOCATION = 3;
	
	private LocationClient mLocClient;
	private String locationString = null;
	/**
	 * File the camera app is told to write to; it is saved across recreation because the result
	 * can arrive after the activity was rebuilt, and it is set to null once the photo has been
	 * added.
	 */
	protected File cameraFile;
	CommonTextAlertDialog textAlertDialog;
	public int screenWidth;
	/**
	 * Runs preStartUpload off the main thread; a new one replaces it on each send with images, and
	 * shutting it down makes the upload loop stop before its next image.
	 */
	private ExecutorService excutorService;
	private ProgressDialog mProgDialog;
	
	/**
	 * Brings background results back to the main thread: what 0 carries the filled HttpParams to
	 * upload, and what 1 means a compressed file was not found.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				upLoadPost((HttpParams) msg.obj);
				break;
			case 1:
				if (mProgDialog != null) {
					mProgDialog.dismiss();
				}
				ToastUtil.showToast(mContext,"图片不存在");
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		setContentView(R.layout.mine_share_activity);
		initView();
		InstanceState(savedInstanceState);
		refreshGridView();
	}

	/**
	 * Reads back each key written by onSaveInstanceState and leaves a field at its default when
	 * its key is missing; the location key is spelled locattionString in both methods and the two
	 * must stay the same.
	 */
	private void InstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			String cameraFileString = savedInstanceState.getString("cameraFile");
			if (cameraFileString != null) {
				cameraFile = new File(cameraFileString);
			}
			String savedLocation = savedInstanceState.getString("locattionString");
			if( savedLocation != null) {
				locationString = savedLocation;
				locationTextView.setText(locationString);
			}
			ArrayList<String> imagesTempArrayList = savedInstanceState
					.getStringArrayList("images");
			if (imagesTempArrayList != null) {
				// The restored list replaces the field before refreshGridView first builds the
				// adapter from it.
				images = imagesTempArrayList;
			}
			String contextString = savedInstanceState.getString("content");
			if (contextString != null) {
				mContactEdit.setText(contextString);
			}
			@SuppressWarnings("unchecked")
			ArrayList<ImageItem> arrayList = (ArrayList<ImageItem>) savedInstanceState
					.getSerializable("selectedImages");
			if (arrayList != null) {
				selectedImages = arrayList;
			}

		}

	}

	  @Override  
	    protected void onDestroy() {  
			Log.e("CMjun", "wwwonDestroy");
		 	if (mLocClient != null) {
				mLocClient.stop();
			}
		 	if(excutorService != null){
		 		excutorService.shutdownNow();
		 	}
		 	
		 	// Same scratch folder that preStartUpload writes compressed copies into.
		 	String directory = "/MelsaVanImages";
		 	File fileDirectory = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + directory);
		 	deleteFile(fileDirectory);
		 	if (mProgDialog != null) {
				mProgDialog.dismiss();
			}
			if(textAlertDialog != null){
				textAlertDialog.dismiss();
			}
	        super.onDestroy();  
	    }

	void initView() {
		initTitleView();
		mContactEdit = (EditText) findViewById(R.id.share_content_edit);
		locationLayout = (RelativeLayout) findViewById(R.id.locationLayout);
		locationLayout.setOnClickListener(this);
		locationTextView = (TextView) findViewById(R.id.titleLocation);
	}

	/**
	 * Looks up the grid and sets its click listener on the first call only.
	 */
	FriendCircleGridView getGridView() {
		if (mGridView == null) {
			mGridView = (FriendCircleGridView) findViewById(R.id.share_content_gridView);
			mGridView.setOnItemClickListener(this);
		}
		return mGridView;
	}

	/**
	 * The first call builds the adapter around the images list; later calls pass the current list
	 * to refreshView, because InstanceState may have swapped in a new list object.
	 */
	void refreshGridView() {
		if (mAdapter == null) {
			mAdapter = new GridViewAdapter(images, mContext,true,false,screenWidth,4);
			getGridView().setAdapter(mAdapter);
		} else {
			mAdapter.refreshView(images);
		}
	}

	void initTitleView() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		tv_title.setText(R.string.mine_share_activity_title);
		ib_back.setOnClickListener(this);
		TextView tv_rightText = (TextView) findViewById(R.id.tv_right1);
		tv_rightText.setVisibility(View.VISIBLE);
		tv_rightText.setTextColor(getResources().getColor(R.color.red_type_1));
		tv_rightText.setText(mContext.getString(R.string.sendStr));
		tv_rightText.setOnClickListener(this);
	}
	
	void hideSoftInputFromWindow(){
		// Only hides the keyboard when some view has focus, since it needs that view's window
		// token.
		if ( getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Builds the post from the text, current user id, uploaded image URLs and location, converts
	 * it to JSON with Gson and sends it as the req parameter. Image URLs go in this order: the
	 * single url field first if it is not empty, then every entry of urls.
	 */
	void sendData() {
		CreateSpaceRequest request = new CreateSpaceRequest();
		Editable textEditable = mContactEdit.getText();
		if (textEditable != null)
			request.setContent(textEditable.toString());	
		request.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
		if (mUploadHeaderImageResponse != null) {
			ArrayList<String> list = new ArrayList<String>();
			if (!TextUtils.isEmpty(mUploadHeaderImageResponse.getUrl())) {
				list.add(mUploadHeaderImageResponse.getUrl());
			}
			list.addAll(mUploadHeaderImageResponse.getUrls());
			request.setImages(list);
		}
		// The no-address choice stores an empty string, so in that case no position is sent.
		if(locationString != null && !(locationString.isEmpty())){
			request.setPosition(locationString);
		}

		String requestStr = ProjectionApplication.getGson().toJson(request);
		Log.e(TAG, "CreateSpaceRequest requestStr ="
				+ requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

		@Override
		public void onPreStart() {
			super.onPreStart();
			if(mProgDialog != null){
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
				Log.e(TAG, "content =" + content);
				// An HTML page instead of JSON is shown as a service error and is not parsed.
				if(content.contains("<!DOCTYPE html")){
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				}else{
					CreateSpaceResponse response = ProjectionApplication.getGson()
							.fromJson(content, CreateSpaceResponse.class);
					Log.d(TAG, "requestStr =" + response);
					// Result code 100 means success: the keyboard is hidden and the activity
					// finishes with result 335 and update=true; any other code goes to
					// ErrorPrompt.
					if ("100".equals(response.getResultCode())) {
						hideSoftInputFromWindow();
						Intent intent = new Intent();
						Log.e("CMjun", "分享页  update  true");
						intent.putExtra("update", true);
						setResult(335, intent);
						finish();
					} else{
						ErrorPrompt.showErrorPrompt(mContext,response.getResultCode());
					}
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		if (arg2 != images.size()) {
			Intent intent = new Intent(mContext, GalleryActivity.class);
			ArrayList<String> imageStrings = new ArrayList<String>();
			for (String item : images) {
				imageStrings.add(item);
			}
			intent.putStringArrayListExtra("images", imageStrings);
			intent.putExtra("position", "0");
			intent.putExtra("ID", arg2);
			startActivity(intent);
		} else {// 添加图片
			showPickDialog();
		}
	}

	/**
	 * The album button sends the current selectedImages to AlbumActivity, and the returned list
	 * replaces it in onActivityResult. The camera button makes a timestamp-named .jpg under
	 * /MelsaVan/ and creates the folder first, so the camera app has a place to write.
	 */
	private void showPickDialog() {// 提示拍照相册
		textAlertDialog = new CommonTextAlertDialog(mContext,textAlertDialog);
		textAlertDialog.setTitle(mContext.getString(R.string.Common_add_picture));
		textAlertDialog.setNegativeButton(mContext.getString(R.string.Common_album), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					textAlertDialog.dismiss();
					Intent intent = new Intent(mContext, AlbumActivity.class);
					Log.e("CMjun", "Array");
					intent.putExtra("images", selectedImages);
					startActivityForResult(intent, SELECT_PHOTO);
				}
		});
		textAlertDialog.setPositiveButton(mContext.getString(R.string.Common_take_photo), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				textAlertDialog.dismiss();
				cameraFile = new File(Environment.getExternalStorageDirectory()
						+ "/MelsaVan/" + String.valueOf(System.currentTimeMillis())
						+ ".jpg");
				cameraFile.getParentFile().mkdirs();
				Intent openCameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
						MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
				startActivityForResult(openCameraIntent, TAKE_PICTURE);
			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case TAKE_PICTURE:// 拍照
			Log.e("CMjun", "拍照了 ");
			if (selectedImages.size() < 9 && resultCode == RESULT_OK) {
				ImageItem takePhoto = new ImageItem();
				// Depends on cameraFile being set, either by the camera button or by InstanceState
				// after the activity was rebuilt.
				takePhoto.setImagePath(cameraFile.getAbsolutePath());
				selectedImages.add(takePhoto);
				String imag = "file://" + cameraFile.getAbsolutePath();
				images.add(imag);
				cameraFile = null;
				refreshGridView();
			}
			break;
		case SELECT_PHOTO:// 选择照片
			if (resultCode == 902) {
				selectedImages = (ArrayList<ImageItem>) data
						.getSerializableExtra("images");
				images.clear();
				ImageItem item;
				int size = selectedImages.size();
				for (int i = 0; i < size; i++) {
					item = selectedImages.get(i);
					String imag = "file://" + item.getImagePath();
					Log.e("CMjun", "imag=" + imag);
					images.add(imag);
				}
				refreshGridView();
			}
			break;
		case GET_LOCATION:// 获取地址
			if (resultCode == 10) {
				locationString = data.getStringExtra("location");
				if(locationString.equals(mContext.getString(R.string.noAddress))){
					locationString = "";
					locationTextView.setText(mContext.getString(R.string.MineShareActivity_location));
				}else{
					locationTextView.setText(locationString);
				}
			}
			break;
		}

	}

	// 判断是否需要上传图片
	public void uploadPic(boolean isHasPicture) {
		if (!isHasPicture) {
			mUploadHeaderImageResponse = null;
			sendData();
		} else {
			if (excutorService != null) {
				excutorService.shutdownNow();
			}
			excutorService = Executors.newSingleThreadExecutor();//保证全部图片处理后再go下去
			excutorService.execute(new Runnable()
			{
			    public void run()
			    {
			    	preStartUpload(selectedImages);
			    }
			});
		}

	}

	/**
	 * Runs on the executor thread and only fills parameters; the network call is left to the main
	 * thread through myHandler. The check at the start of each loop stops work after shutdownNow
	 * from a newer send or from onDestroy. A missing compressed file sends what 1 and stops, and
	 * any exception posts a service-error toast and closes the dialog.
	 */
	private void preStartUpload(ArrayList<ImageItem> selectedImages) {
		HttpParams params = new HttpParams();
		params.put("type", "1");
		params.put("token", "YOUR_API_TOKEN");
		params.put("userId", ProjectionApplication.getInstance().getAccountData().getUserId());
		try {
			int length = selectedImages.size();
			for (int i = 0; i < length; i++) {
				if(excutorService.isShutdown()){
					return;
				}
				String url = selectedImages.get(i).getImagePath();
				String directory = "/MelsaVanImages";
				File fileDirectory = new File(Environment.getExternalStorageDirectory()
							.getAbsolutePath() + directory);
				if (!fileDirectory.exists()) {
					fileDirectory.mkdirs();
				}
				File f = getUploadFile(url,fileDirectory);
				if (!f.exists()) {
					Message msg = myHandler.obtainMessage();
					msg.what = 1;
					myHandler.sendMessage(msg);
					return;
				} 
				String key = "imageFile";
				// Keys follow the form imageFile, imageFile1, imageFile2 and so on, so three
				// images give imageFile, imageFile1 and imageFile2.
				if (i > 0)
					key = key + i;
				params.put(key, f);
				Log.e("PPP","KEY="+key+"/f="+f.getAbsolutePath());
			}
			Message msg = myHandler.obtainMessage();
			msg.what = 0;
			msg.obj = params;
			myHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			myHandler.post(new Runnable() {
				public void run() {
					if (mProgDialog != null) {
						mProgDialog.dismiss();
					}
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				}
			});
		}

	}

	/**
	 * Sends the prepared files as multipart form data; a parsed reply with code 100 starts
	 * sendData, so the post request only begins after the upload succeeds.
	 */
	private void upLoadPost(HttpParams params) {
		RxVolley.post("http://203.0.113.10/rest/upload.jhtml", params,
				new HttpCallback() {
					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
					}
					@Override
					public void onPreStart() {
						if(mProgDialog!=null){
							if(!mProgDialog.isShowing()){
								mProgDialog.show();
							}
						}
					}
					@Override
					public void onFinish() {
						super.onFinish();
						if(mProgDialog!=null){
							if(mProgDialog.isShowing()){
								mProgDialog.hide();
							}
						}
					}
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						Log.e("onSuccess","content = "+content);
						if (content.contains("<!DOCTYPE html")){
							ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
						}else{
							Log.d(TAG, "uploadPic content = " + content);
							if(content.contains("<!DOCTYPE html")){
								ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
							}else{
								mUploadHeaderImageResponse = ProjectionApplication.getGson()
										.fromJson(content, FileUploadResponse.class);
								// Gson returns null for an empty body, which is shown as a service
								// error and closes the dialog.
								if(mUploadHeaderImageResponse == null){
									ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
									if(mProgDialog!=null){
										mProgDialog.dismiss();
									}
								}else{
									if ("100".equals(mUploadHeaderImageResponse.getResultCode())) {
										sendData();
									} else{
										ErrorPrompt.showErrorPrompt(mContext,
												mUploadHeaderImageResponse.getResultCode());
									}
								}
								
							}
						}
					}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			hideSoftInputFromWindow();
			Intent intent = new Intent();
			intent.putExtra("update", false);
			setResult(335);
			finish();
			break;
		case R.id.tv_right1:
			if(mContactEdit.getText().toString().length()==0&&(selectedImages==null||selectedImages.size()==0)){
				ToastUtil.showToast(mContext, mContext.getString(R.string.plaseEditContent));
				return;
			}
			mProgDialog = new ProgressDialog(this);
			mProgDialog.setCancelable(false);
			boolean isHasPicture = false;
			String messageString = "";
			if (selectedImages == null || selectedImages.size() == 0) {
				//没图
				messageString = mContext.getString(R.string.sendIng);
			} else {
				//有图
				isHasPicture = true;
				messageString = mContext.getString(R.string.Common_service_updatePicture);
			}
			mProgDialog.setMessage(messageString);
			if (mProgDialog != null && !mProgDialog.isShowing()) {
				mProgDialog.show();
			}
			uploadPic(isHasPicture);
			break;
		case R.id.locationLayout:
			// The chosen address returns through onActivityResult under GET_LOCATION with result
			// code 10.
			Intent intentLocation = new Intent(mContext,
					LocationResultActivity.class);
			startActivityForResult(intentLocation, GET_LOCATION);
			break;
		default:
			break;
		}

	}
	
	/**
	 * Stores the address of each received fix in locationString and shows it when both the label
	 * and the address exist; the POI list is only logged.
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Receive Location
			if (location != null) {
				locationString = location.getAddrStr();
				if (locationTextView != null && locationString != null)
					locationTextView.setText(locationString);
				if(location.getPoiList() != null){
					Log.e("CMjun","SIZE="+location.getPoiList().size());
				}else{
					Log.e("CMjun","SIZE=null");
				}
			}
		}
	}
	/**
	 * Target bounds are two thirds of the screen side when it is above 1280 high or 720 wide: a
	 * 1080x1920 screen gives 720 by 1280. A first decode reads only the size, and n is the longer
	 * image side divided by height, rounded down to an even number. For a 4000x3000 photo, n is 3
	 * and inSampleSize is 2, which decodes at 2000x1500; values of 1 or less make BitmapFactory
	 * decode at full size.
	 */
	private File getUploadFile(String url, File directory) {
		int height = 0;
		int width = 0;
		//计算
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		if (dm.heightPixels>1280) {
			height = dm.heightPixels*2/3;
		}else{
			height = dm.heightPixels;
		}
		if(dm.widthPixels>720){
			width = dm.widthPixels*2/3;
		}else{
			width = dm.widthPixels;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(url, options); // 此时返回bm为空
		int size = 0;
		if (options.outHeight >= options.outWidth) {
			size = options.outHeight;
		} else {
			size = options.outWidth;
		}
		int n = size / height;
		options.inSampleSize = n - n % 2;
		options.inJustDecodeBounds = false;
		Bitmap mBitmap = BitmapFactory.decodeFile(url, options);
		ImageUtil imageUtil = new ImageUtil();
		// Rotation is applied before choosing the orientation, so the portrait or landscape bounds
		// match the image as it should be displayed.
		mBitmap = imageUtil.reviewPicRotate(mBitmap, url);
		if (mBitmap.getHeight() > mBitmap.getWidth()) {
			mBitmap = imageUtil.reduce(mBitmap, width, height, true);
		} else {
			mBitmap = imageUtil.reduce(mBitmap, height, width, true);
		}
		mBitmap = imageUtil.compressImage(mBitmap, 60, 60);
		// The file name is the current time in milliseconds, and the same directory and name are
		// used to build the returned File.
		String fileName = String.valueOf(System.currentTimeMillis())  + ".jpg";
		imageUtil.saveBitmap(directory,fileName,mBitmap);
		return new File(directory,fileName);

	}
	
	/**
	 * Goes down through subfolders and deletes only files, so the folders themselves remain; a
	 * path that does not exist is ignored.
	 */
	public void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    this.deleteFile(files[i]);
                }
            }
        } 
    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (cameraFile != null) {
			outState.putString("cameraFile", cameraFile.getAbsolutePath());
		}
		outState.putSerializable("selectedImages", selectedImages);
		outState.putStringArrayList("images", images);
		outState.putSerializable("content", mContactEdit.getText().toString());
		outState.putSerializable("locattionString", locationString);
	}

}
