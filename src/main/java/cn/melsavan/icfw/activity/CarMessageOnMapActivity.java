/*
 * Shows one vehicle message, passed in as a MessageData intent extra, on a Baidu map: a marker at
 * the event point, a popup with the message type and send time, and for fence messages the fence
 * outline. onCreate reads the extra and copies its coordinates and send time into fields. It then
 * calls initPOIDetailView, which also computes the shared point pt. Only after the map reports it
 * has loaded does it place the marker, draw any fence and move the camera, so pt must be set
 * before that callback runs. The lifecycle overrides forward pause, resume and destroy to the
 * MapView.
 */
package cn.melsavan.icfw.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;
import cn.melsavan.icfw.domain.response.MessageData;
import cn.melsavan.icfw.utils.BaiduMapTool;
import cn.melsavan.icfw.utils.ToastUtil;

import com.ab.util.AbWifiUtil;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class CarMessageOnMapActivity extends BaseActivity{
	/**地图*/
	private MapView mMapView = null;
	/**百度地图图层管理类*/
	private BaiduMap mBaiduMap = null;
	
	private View poiDetailView;
	/**
	 * Starts as an empty instance and is replaced in onCreate when the "msg" extra exists; the map
	 * callback that reads it is only registered in that case.
	 */
	private MessageData mMsgData = new MessageData();
	
	/**
	 * longitude and latitude are the raw coordinate strings from the message, parsed in
	 * initPOIDetailView; LastRevcTime is the message send time, shown unformatted in the popup.
	 */
	private String userid,longitude,latitude,LastRevcTime,carid,keyid;
	private ProgressBar progressBar;
	
	private ImageView iv_carMode;  //车辆模式
	private ImageView iv_personMode;  //个人模式
	private ImageView iv_fence;   //车辆围栏
	
	/**
	 * Taken from the message and may be null, in which case displayFence draws nothing.
	 */
	private FenceData mFenceData;
	
	/**
	 * Event point after BaiduMapTool.gpsToBaidu, set once in initPOIDetailView; it anchors the
	 * popup and the marker and is the camera target.
	 */
	protected com.baidu.mapapi.model.LatLng pt;
	
	/**
	 * Guarded by the null check, so the popup is built and added at most once. Double.valueOf
	 * throws NumberFormatException on non-numeric coordinates; onCreate only rejects empty ones.
	 */
	private void initPOIDetailView(){
		if (poiDetailView==null) {
			poiDetailView = super.getLayoutInflater()
					.inflate(R.layout.vehicle_track_popup, null);
			// LatLng takes latitude first, so the field order here matters.
			pt = new com.baidu.mapapi.model.LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
		    pt=  BaiduMapTool.gpsToBaidu(pt);
			// mapMode ties the popup to the geographic point, so it follows pt as the map pans and
			// zooms.
			MapViewLayoutParams mapViewLayoutParams = new MapViewLayoutParams.Builder()
		        .width(MapViewLayoutParams.WRAP_CONTENT)
		        .height(MapViewLayoutParams.WRAP_CONTENT)
		        .yOffset(-81) //设置相对于p的偏移量，正数表示往下偏移，负数表示往上偏移
		        .layoutMode(MapViewLayoutParams.ELayoutMode .mapMode)
		        .position(pt)
		        .build();
			mMapView.addView(poiDetailView, mapViewLayoutParams);
			
			TextView messageTypeText=(TextView)poiDetailView.findViewById(R.id.speed_tv);
			TextView receiveTimeText=(TextView)poiDetailView.findViewById(R.id.lastUpdateTime_tv);
			Log.d("mMsgData.getType()", mMsgData.getType());
			// getType() must be non-null, since equals is called on it. Codes with no branch, for
			// example "10", leave the label with whatever text the layout gives it.
			if(mMsgData.getType().equals("0")){
				messageTypeText.setText(mContext.getString(R.string.onfireWarning)  );//点火
			}else if(mMsgData.getType().equals("1")){
				messageTypeText.setText(mContext.getString(R.string.pullInWarning));  //拔插
			}else if(mMsgData.getType().equals("2")){
				messageTypeText.setText(mContext.getString(R.string.MessageMainActivity_msg_serve));	//维护通知
			}else if(mMsgData.getType().equals("3")){
				messageTypeText.setText(mContext.getString(R.string.systemInfo));  //系统消息
			}else if(mMsgData.getType().equals("4")){
				messageTypeText.setText(mContext.getString(R.string.MessageMainActivity_alarm_trouble));  //故障预警
			}else if(mMsgData.getType().equals("5")){
				messageTypeText.setText(mContext.getString(R.string.MessageMainActivity_alarm_undervoltage));  //低电压
			}else if(mMsgData.getType().equals("6")){
				messageTypeText.setText(mContext.getString(R.string.inFenceWarning));
			}else if(mMsgData.getType().equals("7")){
				messageTypeText.setText(mContext.getString(R.string.collisionWarning));    //碰撞
			}else if(mMsgData.getType().equals("8")){
				messageTypeText.setText(mContext.getString(R.string.MessageMainActivity_alarm_high_temperature));   //高温预警
			}else if(mMsgData.getType().equals("9")){
				messageTypeText.setText(mContext.getString(R.string.flameoutWarning));    //熄火
			}else if(mMsgData.getType().equals("11")){
				messageTypeText.setText(mContext.getString(R.string.pullOutWarning));    //拔出
			}else if(mMsgData.getType().equals("12")){
				messageTypeText.setText(mContext.getString(R.string.outFenceWarning));    //围栏
			}else if(mMsgData.getType().equals("13")){
				messageTypeText.setText(mContext.getString(R.string.MessageMainActivity_msg_drag));    //拖车
			}
		
			receiveTimeText.setText(LastRevcTime);
			poiDetailView.setVisibility(View.VISIBLE);
		}
}
	/**
	 * 事件发生地点
	 */
	private void locationHappenedPosition(){
		// Without connectivity this only hides the progress bar, and no marker is placed.
		if (!AbWifiUtil.isConnectivity(mContext)) {
			progressBar.setVisibility(View.GONE);
		}else{
			if (null!=mMapView) {
				
				Bitmap bitmap;
                // Category "1" picks the alert icon and anything else the message icon. This is
                // only a fallback: a matching type below replaces it, and unlisted types keep it.
                if (mMsgData.getCategory().equals("1")  ) {
                	bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_alert_map);  
				}else {
                	bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_message_map);  
				}
               
				if(mMsgData.getType().equals("0")){  //点火
                	bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_fire_map); 
				}else if(mMsgData.getType().equals("1") || mMsgData.getType().equals("11") ){  //拔插，拔出
                	bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_plug_map); 
				}else if(mMsgData.getType().equals("2")){  //维护服务通知
                	bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_serve_map); 
				}else if(mMsgData.getType().equals("3")){  //系统信息
					bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_system_map); 
				}else if(mMsgData.getType().equals("4")){  //故障
					bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_trouble_map); 
				}else if(mMsgData.getType().equals("5")){    //欠压
					bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_undervoltage_map); 
				}else if(mMsgData.getType().equals("6") || mMsgData.getType().equals("12")){     //围栏
					bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_fence_map);
					displayFence();
				}else if(mMsgData.getType().equals("7")){     //碰撞
					bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_collision_map);
				}else if(mMsgData.getType().equals("8")){     //高温
					bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_temperature_map); 
				}else if(mMsgData.getType().equals("9")){  //熄火
					bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_fire_map); 
				}else if(mMsgData.getType().equals("13")){  //拖车
					bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_towaway_map); 
				}
		    	 //构建BitmapDescriptor对象
			    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory  
			            .fromBitmap(bitmap);  
			    OverlayOptions option = new MarkerOptions()  
			            .icon(bitmapDescriptor)  
			            .position(pt);  
			    // The returned marker is not kept; the overlay stays on the map until the activity
			    // goes away.
			    Marker marker =(Marker) (mBaiduMap.addOverlay(option));  
		   
			}
		}
	}
	
	private void setlisterner(){
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_position);
		
		TextView tv_title = (TextView) findViewById(R.id.tv_title);		
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		
		tv_title.setText(mContext.getString(R.string.messageAlert));
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        
 // A missing extra takes the else branch: a toast is shown and the map stays blank, with no marker
 // or popup.
 if ((MessageData) getIntent().getSerializableExtra("msg")!=null) {
	mMsgData = (MessageData)getIntent().getSerializableExtra("msg");
	mFenceData=mMsgData.getFenceData();
	// Category "0" keeps the message title; any other value switches to the alarm title.
	if (mMsgData.getCategory().equals("0") ) {
		tv_title.setText(mContext.getString(R.string.messageAlert));
	}else {
		tv_title.setText(mContext.getString(R.string.alarm_msg));
	}
	
	iv_fence=(ImageView)findViewById(R.id.iv_fence);
	iv_carMode=(ImageView)findViewById(R.id.iv_car_mode);
	iv_personMode=(ImageView)findViewById(R.id.iv_person_mode);
	
	progressBar = (ProgressBar) findViewById(R.id.progressBar);
  	     mMapView = (MapView) findViewById(R.id.bmapView);
	    mBaiduMap = mMapView.getMap();
	    userid=pApplication.getAccountData().getUserId();
	    longitude=mMsgData.getLongitude();
		latitude=mMsgData.getLatitude();
		LastRevcTime=mMsgData.getSendTime();
		// This screen shows a single point, so the mode and fence buttons and the progress bar are
		// all hidden.
		iv_fence.setVisibility(View.GONE);
		iv_carMode.setVisibility(View.GONE);
		iv_personMode.setVisibility(View.GONE);
		iv_fence.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
        
        // Returning here skips the popup and the load callback, so nothing is drawn for a message
        // without coordinates.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.data_error_return_warning));
            return;
        }
        initPOIDetailView();

		// Overlays and camera moves are deferred until the map has loaded; pt is already set by
		// initPOIDetailView at this point.
		mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback(){
			@Override
			public void onMapLoaded() {
				locationHappenedPosition();
				// Zoom is seven levels below the map's maximum, for example a maximum of 21 gives
				// zoom 14.
				MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(pt).zoom( mBaiduMap.getMaxZoomLevel()-7).  //获得最大缩放级别（当前地图，当前位置）
                build());
        mBaiduMap.animateMapStatus(u); 
			}
			
		});

			}else{
				ToastUtil.showToast(mContext, mContext.getString(R.string.data_error_return_warning));
	}

	}

	  @Override  
	    protected void onDestroy() {  
	        super.onDestroy();  
//	        退出应用，销毁  
	        if (mMapView != null) {
	        	mMapView.onDestroy();  
	        }
	        mMapView = null;  
	    }  
	  @Override  
	    protected void onPause() {  
	        // 保存地图状态  
		  if (mMapView != null) {
			  mMapView.onPause();
		  }
	        super.onPause();  
	    }  
	  @Override  
	    protected void onRestoreInstanceState(Bundle savedInstanceState) {  
	        super.onRestoreInstanceState(savedInstanceState);  
	    }  
	  
	    @Override  
	    public void onResume() {  
	    	if (mMapView != null) {
	    		mMapView.onResume();  
	    	}
	        super.onResume();  
	        //activity 恢复  
	        if (mMapView != null) {
	        	mMapView.onResume();  
	        }
	    }  
	  
	    @Override  
	    protected void onSaveInstanceState(Bundle outState) {  
	        super.onSaveInstanceState(outState);  
	    }  
	    
	    /**
	     * Fence type "1" draws a rectangle and "0" a circle; any other type, or any empty required
	     * field, adds nothing. A non-numeric field throws from the parse calls.
	     */
	    private void displayFence()
	    {
			//添加围栏
	    	Log.d("围栏报警提醒 ","displayFence");
			if (mFenceData!=null) {
				if (mFenceData.getType().equals("1")) {   //矩形
					if (TextUtils.isEmpty(mFenceData.getRectLat4()) || TextUtils.isEmpty(mFenceData.getRectLng4()) || TextUtils.isEmpty(mFenceData.getRectLat2()) || TextUtils.isEmpty(mFenceData.getRectLng2())) {}
					else{
					// Corner 4 (lat4, lng4) and corner 2 (lat2, lng2) are taken as opposite
					// corners; left and right hold latitudes, and bottom and top hold longitudes.
					Double left = Double.parseDouble(mFenceData.getRectLat4());
  	  	   	 	    Double bottom = Double.parseDouble(mFenceData.getRectLng4());
  			   	    Double  right= Double.parseDouble(mFenceData.getRectLat2());
  			   	    Double top = Double.parseDouble(mFenceData.getRectLng2());
  				   LatLng southwest = new LatLng( left, bottom);
  				   LatLng northeast = new LatLng( right, top);
  		
  				    // 矩形四个顶点
  				   LatLng pt1 = new LatLng( left, top);
  				   LatLng pt2 = new LatLng( right, top);
  				   LatLng pt3 = new LatLng( left, bottom);
  				   LatLng pt4 = new LatLng( right, bottom);
  				 
  				    // The order pt1, pt3, pt4, pt2 walks (lat4,lng2) → (lat4,lng4) → (lat2,lng4) →
  				    // (lat2,lng2). Each step changes one coordinate, so the outline traces the
  				    // edges instead of crossing itself.
  				    List<LatLng> pts = new ArrayList<LatLng>(); 
  				    pts.add(pt1); 
  				    pts.add(pt3); 
  				    pts.add(pt4); 
  				    pts.add(pt2); 
  				    // The fill is the same red as the stroke, with alpha 0x80 in place of 0xFF, so
  				    // the map shows through the fence.
  				    OverlayOptions ooPolygon = new PolygonOptions().points(pts).stroke(new Stroke(5, 0xFFC00000)).fillColor(0x80C00000); 
  				    mBaiduMap.addOverlay(ooPolygon); 	
  	
  				   // 构建地图状态
  				    LatLngBounds.Builder builder = new LatLngBounds.Builder();
  				    // The bounds only need the two opposite corners; their center becomes the new
  				    // map center while keeping the current zoom.
  				    builder.include(northeast).include(southwest);
  				    LatLng center = builder.build().getCenter();
  					 // 改变地图状态
  				    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(center); 
  				    mBaiduMap.setMapStatus(u); 
				}
					}
				else
				if (mFenceData.getType().equals("0")) {  //圆形 
					if ( TextUtils.isEmpty(mFenceData.getCircleLat()) || TextUtils.isEmpty(mFenceData.getCircleLng()) || TextUtils.isEmpty(mFenceData.getRadius())){}
					else{
						    // Radius is parsed with Integer.valueOf, so it must be whole-number
						    // text: "500" works, while "500.5" throws NumberFormatException.
						    Double c_lat = Double.parseDouble(mFenceData.getCircleLat());
		  	  	   	 	    Double c_lon = Double.parseDouble(mFenceData.getCircleLng());
			            	LatLng llCircle = new LatLng( c_lat, c_lon);
			            	OverlayOptions ooCircle = new CircleOptions().center(llCircle)
			            		    .stroke(new Stroke(5, 0xFFC00000))
			            		    .fillColor(0x80C00000)
			            		    .radius(Integer.valueOf(mFenceData.getRadius()));
			        	    mBaiduMap.addOverlay(ooCircle);
			        	    // 改变地图状态
		  				    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(llCircle); 
		  				    mBaiduMap.setMapStatus(u); 
						}
				}

				
				}//end:围栏显示
				
	    }
}
