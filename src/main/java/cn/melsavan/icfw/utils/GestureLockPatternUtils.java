package cn.melsavan.icfw.utils;

import android.content.Context;

import cn.melsavan.icfw.ProjectionApplication;

/**
 * The gesture lock pattern and its enabled flag live in the application's account data. The static
 * methods reach it through ProjectionApplication, not through their Context argument.
 */
public class GestureLockPatternUtils {
    public static final String GESTURELOCK_KEY = "gestureLock_key";  
    public static final String GESTURELOCK_FLAG = "gestureLock_flag";  
    private Context mContext;
	
    public GestureLockPatternUtils(Context context){
    	mContext = context;
    	
    }
    
    /**
     * Save a lock pattern and enable the gesture lock.
     * @param locks The new pattern to save.
     */
    public static void saveGestureLock(Context context, String locks) {
    	ProjectionApplication.getInstance().getAccountData().updateGestureLockAndFlag(locks, true);
    }
    
    /**
     * Get the saved lock pattern.
     */
	public static String getGestureLock(Context context) {
    	return ProjectionApplication.getInstance().getAccountData().getGestureLock();
    }

	/**
	 * Clear the lock pattern and disable the gesture lock.
	 */
	public static void clearGestureLock(Context context) {
		// Pattern and flag are written in one call, so clearing resets both together.
		ProjectionApplication.getInstance().getAccountData().updateGestureLockAndFlag("", false);
	}
	/**
	 * Whether the gesture lock is enabled.
	 */
	public static boolean getGestureLockFlag(Context context) {
		return ProjectionApplication.getInstance().getAccountData().getGestureLockFlag();
	}
    
}
