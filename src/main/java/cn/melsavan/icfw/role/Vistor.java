package cn.melsavan.icfw.role;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.melsavan.icfw.activity.CarSelectActivity;
import cn.melsavan.icfw.activity.Login;

public class Vistor extends BaseRole
{
	public Vistor(Context context)
	{
		super(context);
	}
	
	public boolean doFuction(FUNCTION_ENUM functionID, Bundle bundle)
	{
		// Only the default branch returns the base result. The branches listed here always return
		// false, even though they start an activity.
		boolean doC=false;
		switch (functionID) {
			case OnlineHelp:
			case DriveBehaviourAnalysis:
			case CarTroubleCheck:
			case AccountMaintenance:
			case MessageAlert:
			case PrivacySetting:
			case FeedBack:	
				// A visitor is sent to Login instead of running these functions.
				showAlertDialog();
				break;
			case VehicleMaintenance:
				doVehicleMaintenance(bundle);
				break;
			case MechanicalHelp:
				doMechanicalHelp(bundle);
				break;
			default:
				doC = super.doFuction(functionID, bundle);
		}
		return doC;
	}

	void showAlertDialog()
	{
		Intent logoutIntent = new Intent(mContext,Login.class);
		mContext.startActivity(logoutIntent);
	};
	@Override
	public void doMechanicalHelp(Bundle bundle) {
		Intent intent = new Intent(mContext,CarSelectActivity.class);
		// The two car-selection paths differ only in the from extra.
		intent.putExtra("chooseType", 2);
		intent.putExtra("from", 314);
		mContext.startActivity(intent);
	}
	@Override
	public void doVehicleMaintenance(Bundle bundle) {
		Intent intent = new Intent(mContext,CarSelectActivity.class);
		intent.putExtra("chooseType", 2);
		intent.putExtra("from", 313);
		mContext.startActivity(intent);
	}
}
