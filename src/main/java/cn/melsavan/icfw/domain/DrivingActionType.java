/*
 * Defines int codes 0 to 9 for driving actions, plus a lookup from code to name.
 */
package cn.melsavan.icfw.domain;

public interface DrivingActionType {
	int coldLaunch = 0; //起步速度
	int coldOil = 1;//起步油耗
	int acceleration = 2;//加速度
	int deceleration = 3;//减速度
	int idleSpeed = 4; //怠速
	int rapidBrake = 5;//急刹车（硬刹车）
	int slide = 6;//急滑
	int sharpTurn = 7;//急转
	int collision = 8;//碰撞
	int overRotateSpeed = 9;//超转
	
	
	/**
	 * Indexes a name array whose order must match the constants. For example, 5 maps to
	 * "rapidBrake", and 10 or more returns "". A negative type is not checked and throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static String getDrivingActionTypeName(int type){
		String[] ss = {"coldLaunch", "coldOil", "acceleration", "deceleration", "idleSpeed", "rapidBrake",
				"slide", "sharpTurn", "collision", "overRotateSpeed"};
		return type < ss.length ? ss[type] : "";
	}
}
