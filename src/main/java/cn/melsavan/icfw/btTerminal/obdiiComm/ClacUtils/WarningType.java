package cn.melsavan.icfw.btTerminal.obdiiComm.ClacUtils;

/**
 * The trailing numbers equal ordinal(); inserting or reordering constants shifts them.
 */
public enum WarningType {
	WARNING_DEFAULT,  		// default  0
	OVER_SPEED,							 // over speed warning 1
	LOW_POWER,							 // low power text warning 2
	ECT_LOW_TEMP,						 // engine too low temperature 3
	ECT_HIGH_TEMP,					 // engine too high temperature 4
	FAST_ACCELERATION,			 // fast acceleration 5
	FAST_DECELERATION,			 // fast deceleration 6
	OVER_RPM,  							 //over-rpm value  7
	IDLING,								   // idling Over Limit 8
	SLIDING               //sliding Over Limit 9
}
