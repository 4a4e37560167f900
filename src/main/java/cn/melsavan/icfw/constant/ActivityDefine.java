package cn.melsavan.icfw.constant;

/**
 * State and type of a shop activity. The server sends both as numbers that are the ordinals of
 * these enums, so their order must stay fixed.
 */
public final class ActivityDefine
{
	public static enum ActivityState
	{
		notStart, continued, end, salesEnd
	}

	public static enum ActivityType
	{
		discount, recruit, groupPurchase, seckill, vip
	}

	/**
	 * The state with this ordinal, or null when there is none.
	 */
	public static ActivityState getActivityStateByValue(int value)
	{
		for (ActivityState state : ActivityState.values())
		{
			if (state.ordinal() == value)
			{
				return state;
			}
		}
		return null;
	}

	/**
	 * The type with this ordinal, or null when there is none.
	 */
	public static ActivityType getActivityTypeByValue(int value)
	{
		for (ActivityType type : ActivityType.values())
		{
			if (type.ordinal() == value)
			{
				return type;
			}
		}
		return null;
	}
}
