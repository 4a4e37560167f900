/*
 * Holds a map point as public latitude and longitude fields, plus name, address, telephone and
 * distance strings. It converts to and from the Baidu LatLng type. Only primitives and strings are
 * kept, and the serialVersionUID is fixed, so instances can pass through Java serialization.
 */
package cn.melsavan.icfw.domain;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

public class LocationData implements Serializable{
	private static final long serialVersionUID = 1L;
	public double mLatitude, mLongitude;
	public String mAddress = "";
	public String mTelephone = "";
	public String mDistance = "";
	public String mName = "";
	
	public LocationData(double latitude, double longitude) {
		super();
		setLalitude(latitude);
		setLongitude(longitude);
	}
	
	/**
	 * Copies the two coordinates out of latLng, which must not be null; no reference to it is
	 * kept.
	 */
	public LocationData(LatLng latLng) {
		super();
		setLatLng(latLng);
	}
	
	public void setLalitude(double latitude){
		mLatitude = latitude;
	}
	public void setLongitude(double longitude){
		mLongitude = longitude;
	}
	
	public double getLatitude(){
		return mLatitude;
	}
	public double getLongitude(){
		return mLongitude;
	}
	
	/**
	 * A new LatLng is built on each call, so changing the returned object leaves this one
	 * unchanged.
	 */
	public LatLng getLatLng(){
		LatLng latlng = new LatLng(mLatitude, mLongitude);
		return latlng;
	}
	
	public void setLatLng(LatLng latLng){
		mLatitude = latLng.latitude;
		mLongitude = latLng.longitude;
	}
	
	public void setName(String name){
		mName = name;
	}
	
	public String getName(){
		return mName;
	}
	public void setTelephone(String tele){
		mTelephone = tele;
	}
	
	public String getTelephone(){
		return mTelephone;
	}
	public void setAddress(String address){
		mAddress = address;
	}
	
	public String getAddress(){
		return mAddress;
	}
	public void setDistance(String distance){
		mDistance = distance;
	}
	
	public String getDistance(){
		return mDistance;
	}
}
