/*
 * Routes feature requests for a visitor role: seven features open the Login screen, vehicle
 * maintenance and mechanical help open CarSelectActivity, and any other feature goes to BaseRole.
 */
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
	
	@Override
	public boolean doFuction(Context context, FUNCTION_ENUM functionID, Bundle bundle)
	{
		// Stays false for every case handled in this switch; only the default branch can return
		// the superclass's result.
		boolean handled=false;
		switch (functionID) {
			case OnlineHelp:
			case DriveBehaviourAnalysis:
			case CarTroubleCheck:
			case AccountMaintenance:
			case MessageAlert:
			case PrivacySetting:
			case FeedBack:	
				showAlertDialog(context);
				break;
			case VehicleMaintenance:
				doVehicleMaintenance(context, bundle);
				break;
			case MechanicalHelp:
				doMechanicalHelp(context, bundle);
				break;
			default:
				handled = super.doFuction(context, functionID, bundle);
		}
		return handled;
	}

	/**
	 * Starts the Login activity; no dialog is shown.
	 */
	void showAlertDialog(Context context)
	{
		Intent logoutIntent = new Intent(context,Login.class);
		context.startActivity(logoutIntent);
	};
	@Override
	public void doMechanicalHelp(Context context, Bundle bundle) {
		Intent intent = new Intent(context,CarSelectActivity.class);
		intent.putExtra("chooseType", 2);
		// Both service methods pass chooseType 2 and differ only in the from code, 314 here and
		// 313 for vehicle maintenance; the bundle argument is ignored.
		intent.putExtra("from", 314);
		context.startActivity(intent);
	}
	@Override
	public void doVehicleMaintenance(Context context, Bundle bundle) {
		Intent intent = new Intent(context,CarSelectActivity.class);
		intent.putExtra("chooseType", 2);
		intent.putExtra("from", 313);
		context.startActivity(intent);
	}
}
