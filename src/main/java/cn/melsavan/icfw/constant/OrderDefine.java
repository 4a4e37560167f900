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
	
	public static OrderFunctionID getOrderFunctionIDByValue(int value)
	{
		OrderFunctionID data = null;
		for(OrderFunctionID tmpdata : OrderFunctionID.values())
		{
			if(tmpdata.ordinal() == value)
			{
				data = tmpdata;
				break;
			}
		}
		return data;
	}
	
}
