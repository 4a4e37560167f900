/*
 * Maps each grid function to the screen that serves it, for the roles other than the visitor role.
 * doFuction first asks the inherited availability check, then dispatches seven functions to
 * package-private helpers and hands any other function back to BaseRole. Each helper does nothing
 * unless isLogin passes. The two car features need a Bundle to open their screens; without one
 * they build a dialog that leads to the car info editor instead. Online help and the offline
 * activity list both open the same web route and differ only in the JS_TYPE they pass.
 */
package cn.melsavan.icfw.role;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.CarInfoEditActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarTroubleCheckActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.DriveStatisticalAnalysisActivity;
import cn.melsavan.icfw.dialog.CommonTextAlertDialog;
import cn.melsavan.icfw.message_module.mvp.ui.activity.NewMessageNotificationActivity;
import cn.melsavan.icfw.user_module.mvp.ui.activity.FeedBackActivity;
import cn.melsavan.icfw.user_module.mvp.ui.activity.PrivacySettingListActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.commonservice.h5.bean.JS_TYPE;
import com.melsavan.frame.utils.ContextHolder;

import java.util.ArrayList;

public class Role extends BaseRole {
    public Role() {
    }

    public Role(Context context) {
        super(context);
    }

    @Override
    public ArrayList<FUNCTION_ENUM> getGridFunction(Context context, int size) {

        // Adds nothing to the inherited grid list, so this role shows the same functions as
        // BaseRole.
        return super.getGridFunction(context, size);
    }

    @Override
    public boolean doFuction(final Context context, FUNCTION_ENUM function, Bundle bundle) {
        // A failed check returns false before any dispatch, so no helper runs and no login test is
        // made.
        boolean success = checkBusinessFunctionValidvailable(context, function);
        if (!success) {
            return success;
        }
        // For the seven cases below, success stays true even when the helper's login check stops
        // it, so callers cannot tell an ignored request from a handled one.
        switch (function) {
            case DriveBehaviourAnalysis:
                doDriveBehaviourAnalysis(context, bundle);
                break;
            case CarTroubleCheck:
                doCarTroubleCheck(context, bundle);
                break;
            case OnlineHelp:
                doOnlineHelp(context);
                break;
            case PrivacySetting:
                doPrivacySetting(context);
                break;
            case FeedBack:
                doFeedBack(context);
                break;
            case MessageAlert:
                doMessageAlert(context);
                break;
            case ActivityOffline:
                doActivityOffline(context);
                break;
            default:
                // The base class result becomes this method's result, so unknown functions are
                // judged by BaseRole alone.
                success = super.doFuction(context, function, bundle);
        }
        return success;
    }

    void doDriveBehaviourAnalysis(Context context, Bundle bundle) {
        if (isLogin(context)) {
            // Every extra in the bundle is copied onto the intent, so the analysis screen receives
            // exactly what the caller put in it.
            if (bundle != null) {
                Intent intent = new Intent(context, DriveStatisticalAnalysisActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                final CommonTextAlertDialog dialog = new CommonTextAlertDialog(context);
                dialog.setTitle(R.string.visitor_title);
                dialog.setMessage(R.string.bindingCarDriverRecordMessage);
                // Button labels are resolved through ContextHolder's context, while the dialog
                // itself and the editor intent use the caller's context.
                dialog.setPositiveButton(ContextHolder.getContext().getString(R.string.bingdingEquipment),
                        v -> {
                            dialog.dismiss();
                            Intent editIntent = new Intent(context, CarInfoEditActivity.class);
                            editIntent.putExtra("from", 31);
                            editIntent.putExtra("isAdd", true);
                            editIntent.putExtra("iscreator", true);
                            context.startActivity(editIntent);
                        });
                // The negative button only dismisses the dialog; nothing is started.
                dialog.setNegativeButton(ContextHolder.getContext().getString(R.string.abortOperation),
                        v -> dialog.dismiss());
            }
        }
    }

    /**
     * Follows the same steps as doDriveBehaviourAnalysis, with its own target screen, message and
     * positive button label.
     */
    void doCarTroubleCheck(Context context, Bundle bundle) {
        if (isLogin(context)) {
            if (bundle != null) {
                Intent intent = new Intent(context, CarTroubleCheckActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                final CommonTextAlertDialog dialog = new CommonTextAlertDialog(context);
                dialog.setTitle(R.string.visitor_title);
                dialog.setMessage(R.string.bindingCarTroubleMessage);
                dialog.setPositiveButton(ContextHolder.getContext().getString(R.string.bingdingCar),
                        v -> {
                            dialog.dismiss();
                            Intent editIntent = new Intent(context, CarInfoEditActivity.class);
                            editIntent.putExtra("from", 31);
                            editIntent.putExtra("isAdd", true);
                            editIntent.putExtra("iscreator", true);
                            context.startActivity(editIntent);
                        });
                dialog.setNegativeButton(ContextHolder.getContext().getString(R.string.abortOperation),
                        v -> dialog.dismiss());
            }
        }
    }

    void doOnlineHelp(Context context) {
        if (isLogin(context)) {
            // Navigation goes by route string through ARouter rather than an explicit class, and
            // the serializable "type" extra selects the customer service content.
            ARouter.getInstance()
                    .build("/web/JsBaseActivity")
                    .withSerializable("type", JS_TYPE.JS_CUSTOM_SERVICE)
                    .navigation(context);
        }
    }

    /**
     * The privacy, feedback and message helpers each start a plain intent without extras once the
     * user is logged in.
     */
    void doPrivacySetting(Context context) {
        if (isLogin(context)) {
            context.startActivity(new Intent(context, PrivacySettingListActivity.class));
        }
    }

    void doFeedBack(Context context) {
        if (isLogin(context)) {
            context.startActivity(new Intent(context, FeedBackActivity.class));
        }
    }

    void doMessageAlert(Context context) {
        if (isLogin(context)) {
            context.startActivity(new Intent(context, NewMessageNotificationActivity.class));
        }
    }

    void doActivityOffline(Context context) {
        if (isLogin(context)) {
            // Uses the same web route as doOnlineHelp; only the JS_TYPE value differs, selecting
            // the offline activity list.
            ARouter.getInstance()
                    .build("/web/JsBaseActivity")
                    .withSerializable("type", JS_TYPE.JS_OFFLINE_ACTIVITY_List)
                    .navigation(context);
        }
    }
}
