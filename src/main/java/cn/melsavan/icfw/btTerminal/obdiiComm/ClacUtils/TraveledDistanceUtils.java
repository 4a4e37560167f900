/*
 * Turns raw cumulative distance readings into a running total that starts from a previously stored
 * value. Each of the two clac methods keeps its own baseline: the first nonzero reading becomes
 * the baseline, and later larger readings become a delta from it. Whenever a delta changes, the
 * total is recomputed as both deltas plus the stored record and handed back to
 * DataPreferencesUtil. getTraveledDistance returns the same sum, and clrTraveledDistance zeroes
 * every field and the stored value.
 */
package cn.melsavan.icfw.btTerminal.obdiiComm.ClacUtils;

import android.content.Context;

import com.obnoria.tool.DataPreferencesUtil;

public class TraveledDistanceUtils {
	private  final static String TAG  = "TraveledDistanceUtils";
	private  final static boolean D = true;
	
	private Context mContext = null;
	
	private int distanceDtcClr = 0;							//距离  DTC清除之后 发动机启动 清零
	private int distanceOriginalDtcClr = 0;				//原始  DTC清除后的距离
	private int distanceDtcOn = 0;							//距离  DTC清除之后 发动机持续启动
	private int distanceOriginalDtcOn = 0;				//原始  当前行程距离
	private int traveledDistance= 0;							//距离  经过的总距离  公里
	private int traveledDistanceRecord= 0;				//距离  经过的总距离  公里  记录，从首选项读取
	
	/**
	 * 构造方法 初始化变量
	 */
	public TraveledDistanceUtils(Context context){
		mContext = context;
		
		distanceDtcClr = 0;
		distanceOriginalDtcClr = 0;
		distanceDtcOn = 0;
		distanceOriginalDtcOn = 0;
		traveledDistance= 0;
		traveledDistanceRecord = 0;
		
		DataPreferencesUtil settingsUtil = new DataPreferencesUtil(mContext);
		// Read once here; the value is added to every later total but is never updated by this
		// object except when it is cleared.
		traveledDistanceRecord = settingsUtil.getTraveledDistance();
	}
	
	/**
	 * 获取经过的距离
	 * @return
	 */
	public int getTraveledDistance(){
		// Includes the stored total even before any clac method has seen a second, larger reading.
		return distanceDtcClr + distanceDtcOn + traveledDistanceRecord;					//本行程需要显示的距离：当前行程距离+之前行程距离
	}
	
	/**
	 * 计算DTC清除之后已经经过的距离
	 * @param distanceTraveled
	 */
	public void clacDistanceDtcClr(int distanceTraveled){
		// A baseline of 0 means none yet, so a reading of 0 leaves it unset and the next reading
		// is taken instead; readings at or below the baseline are ignored. For example, a first
		// call with 1200 sets the baseline, and a later 1215 gives distanceDtcClr 15.
		if(distanceOriginalDtcClr == 0) distanceOriginalDtcClr = distanceTraveled;
		else if(distanceTraveled > distanceOriginalDtcClr){
			distanceDtcClr = distanceTraveled - distanceOriginalDtcClr;
			updataTraveledDistance();
		}
 
	}
	
	/**
	 * 计算发动机持续启动的距离
	 * @param distanceTraveled
	 */
	public void clacDistanceDtcOn(int distanceTraveled){
		// Same scheme with a separate baseline: baseline 300 then reading 310 gives distanceDtcOn
		// 10, which is added alongside distanceDtcClr in the total.
		if(distanceOriginalDtcOn == 0) distanceOriginalDtcOn = distanceTraveled;
		else if(distanceTraveled > distanceOriginalDtcOn){
			distanceDtcOn = distanceTraveled - distanceOriginalDtcOn;
			updataTraveledDistance();
		}
  
	}

	/**
	 * 更新经过的总距离
	 */
	private void updataTraveledDistance(){

		// The record itself is left unchanged, so repeated calls recompute from the same base
		// instead of compounding.
		traveledDistance = distanceDtcClr + distanceDtcOn + traveledDistanceRecord;
 
		DataPreferencesUtil settingsUtil = new DataPreferencesUtil(mContext);
		settingsUtil.setTraveledDistance(traveledDistance);

		
	}
	
	/**
	 * 清空记录的总距离
	 */
	public void clrTraveledDistance(){
		distanceDtcClr = 0;					
		distanceOriginalDtcClr = 0;				
		distanceDtcOn = 0;							
		distanceOriginalDtcOn = 0;				
		traveledDistance= 0;							
		traveledDistanceRecord= 0;	
		
		// The stored value is reset here as well as the fields.
		DataPreferencesUtil settingsUtil = new DataPreferencesUtil(mContext);
		settingsUtil.setTraveledDistance(0);
	}
	
}
