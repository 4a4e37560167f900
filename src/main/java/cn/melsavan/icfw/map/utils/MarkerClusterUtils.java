/*
 * Groups map markers into clusters and positions the Baidu map view over them. resetMarks selects
 * the markers whose screen point falls inside the display, or all of them, and puts each into the
 * first existing cluster whose bounds contain it, else into a new cluster. resetMarks_back does
 * the same with the current gridSize, then redraws the map and recenters it. gridSize is shared
 * state: resetMarks sets it and resetMarks_back reads it.
 */
package cn.melsavan.icfw.map.utils;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;

public class MarkerClusterUtils {
	Activity activity;
	BaiduMap mBaiduMap;
	Handler handler;
	/**
	 * Display size in pixels, read once in the constructor and used as the inclusive right and
	 * bottom limits of the on-screen test.
	 */
	private int width;
	private int height;
	private int gridSize = 200;
	ArrayList<MarkerOptionsExtern> markerOptionsList;
	ArrayList<MarkerOptions> markerOptionsListInView = new ArrayList<MarkerOptions>();
	ArrayList<MarkerCluster>clustersMarker;
	

	public MarkerClusterUtils(Activity activity, BaiduMap mBaiduMap,ArrayList<MarkerOptionsExtern> markerOptionsList) {
		super();
		this.activity = activity;
		this.mBaiduMap = mBaiduMap;
		this.handler = new Handler();
		this.markerOptionsList = markerOptionsList;
		
		DisplayMetrics dm = new DisplayMetrics();  
	    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
	    width = dm.widthPixels;  
	    height = dm.heightPixels;
	}
	
	/**
	 * Builds clusters from the on-screen markers only, clears every overlay on the map, draws one
	 * overlay per cluster, then recenters the view on all markers, including off-screen ones.
	 */
	public void resetMarks_back()
    {
		Projection projection = mBaiduMap.getProjection();
    	markerOptionsListInView.clear();
    	
    	Log.d("resetMarks", "resetMarks");
    	for(MarkerOptionsExtern mp : markerOptionsList){
    		Point p = projection.toScreenLocation(mp.getOption().getPosition());
    		if(p.x >= 0 && p.y >= 0 && p.x <= width && p.y <= height){
    			markerOptionsListInView.add(mp.getOption());
    			Bundle bundle = mp.getOption().getExtraInfo();
    			if(bundle!=null)
    			{
    				Log.d("log markeroptionListInview", bundle.getInt("index")+"");
    			}
    		}
    	}
    	clustersMarker = new ArrayList<MarkerCluster>();
    	for(MarkerOptions mp : markerOptionsListInView)
    	{
    		Bundle bundle = mp.getExtraInfo();
			if(bundle!=null)
			{
				Log.d("log markeroptionListInview 2", bundle.getInt("index")+"");
			}
    		if(clustersMarker.size() == 0)
    		{
    			clustersMarker.add(new MarkerCluster(activity, mp, projection, gridSize));
    		}
    		else {
    			boolean isIn = false;
    			// First match wins: a marker inside the bounds of several clusters joins the one
    			// created earliest, so the result depends on list order.
    			for(MarkerCluster cluster : clustersMarker)
    			{
    				if(cluster.getBounds().contains(mp.getPosition()))
    				{
    					cluster.addMarker(mp);
    					isIn = true;
    					break;
    				}
    			}
    			if(!isIn)
    			{
    				clustersMarker.add(new MarkerCluster(activity, mp, projection, gridSize));
    			}
			}
    	}
    	
    	this.mBaiduMap.clear();
    	for(MarkerCluster markerCluster :clustersMarker)
    	{
    		markerCluster.setpositionAndIcon();
    		Marker tmpMarker = (Marker)this.mBaiduMap.addOverlay(markerCluster.getOptions());
    		Bundle bundle = tmpMarker.getExtraInfo();
    		if(bundle!=null)
    		{
    			Log.d("bundlebundle",""+bundle.getInt("index"));
    		}
    	}
    	moveMutltipleCarsCenter();
    }
	

	public ArrayList<MarkerCluster> resetMarks(Boolean fitScreen)
    {
		Projection projection = mBaiduMap.getProjection();
		MapStatus mapStatus = mBaiduMap.getMapStatus();
		// Example: with a maximum zoom of 21 and a current zoom of 20.6 the gap is 0.4, so
		// gridSize becomes -1; at zoom 19 it becomes 100.
		if((mBaiduMap.getMaxZoomLevel() - mapStatus.zoom)<=0.5){
			gridSize = -1;
		}
		else
			gridSize = 100;
    	markerOptionsListInView.clear();
    	
    	for(MarkerOptionsExtern mp : markerOptionsList){
    		Point p = projection.toScreenLocation(mp.getOption().getPosition());
    		// && binds tighter than ||, so when fitScreen is false every marker is kept whatever
    		// its position; fitScreen must not be null, because comparing it unboxes it.
    		if(p.x >= 0 && p.y >= 0 && p.x <= width && p.y <= height || fitScreen==false){
    			markerOptionsListInView.add(mp.getOption());
    			Bundle bundle = mp.getOption().getExtraInfo();
    			if(bundle!=null)
    			{
    				Log.d("log markeroptionListInview", bundle.getInt("index")+"");
    			}
    		}
    	}
    	clustersMarker = new ArrayList<MarkerCluster>();
    	for(MarkerOptions mp : markerOptionsListInView)
    	{
    		if(clustersMarker.size() == 0)
    		{
    			clustersMarker.add(new MarkerCluster(activity, mp, projection, gridSize));
    		}
    		else {
    			boolean isIn = false;
    			for(MarkerCluster cluster : clustersMarker)
    			{
    				if(cluster.getBounds().contains(mp.getPosition()))
    				{
    					cluster.addMarker(mp);
    					isIn = true;
    					break;
    				}
    			}
    			if(!isIn)
    			{
    				clustersMarker.add(new MarkerCluster(activity, mp, projection, gridSize));
    			}
			}
    	}
    	// Nothing is drawn here and the map is left unchanged.
    	return clustersMarker;
    }
	
	 /**
     * 设置mapview的视图显示在多个marker的中心
     */
    public void moveMutltipleCarsCenter(){
    	LatLngBounds.Builder builder = new LatLngBounds.Builder();
    	for(MarkerOptionsExtern option:markerOptionsList){
    		builder.include(option.getOption().getPosition());
    	}
    	// If the builder throws or returns null, the method returns without moving the map.
    	LatLngBounds bound = null;
    	try {
			bound = builder.build();
			if(bound == null)
			{
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
    	mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(bound.getCenter()));
    	// The check runs once, 200 ms after the pan starts. If any marker is still outside the
    	// visible bounds, it zooms out exactly one level around the current target and does not
    	// repeat.
    	handler.postDelayed(new Runnable(){

			@Override
			public void run() {
				LatLngBounds bounds = mBaiduMap.getMapStatus().bound;
				
				if(checkMultipleMarkersBound(bounds)){
					LatLng tarLatLng = mBaiduMap.getMapStatus().target;
					float tarZoom = mBaiduMap.getMapStatus().zoom - 1;
					mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(tarLatLng, tarZoom));
				}
				
			}}, 200);
    }
    
    /**
     * Returns true as soon as one marker lies outside the given bounds; an empty marker list
     * returns false.
     */
    private boolean checkMultipleMarkersBound(LatLngBounds bounds){
    	for(MarkerOptionsExtern option:markerOptionsList){
    		if(bounds.contains(option.getOption().getPosition()) == false)
    			return true;
    	}
    	return false;
    }
	
}
