/*
 * Order-state and order-action enums, with a lookup that maps an int to the OrderFunctionID at
 * that ordinal.
 */
package cn.melsavan.icfw.constant;

public final class OrderDefine
{
	/****订货订单状态*****/
	public static enum OrderState 
	{
		waitGoods, waitPay, finish,returnPay
	}
	
	public static enum OrderFunctionID
	{
		OrderDetail, buyAgain, logisticsTracking, pay, confirmOrder,serviceEvaluate,deleteOrder
	}
	
	/**
	 * Returns null when value is outside 0..6; for example, 3 gives pay.
	 */
	public static OrderFunctionID getOrderFunctionIDByValue(int value)
	{
		OrderFunctionID functionId = null;
		for(OrderFunctionID candidate : OrderFunctionID.values())
		{
			if(candidate.ordinal() == value)
			{
				functionId = candidate;
				break;
			}
		}
		return functionId;
	}
	
}
