package cn.melsavan.icfw.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.Settings;

/**
 * Camera permission check: tries to open the camera, and otherwise offers the app's settings page.
 */
public class PermissionTool {

    /** True when the camera can be opened (it is released at once). */
    @SuppressWarnings("deprecation")
    public boolean isCameraCanUse() {
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    /** Tells the user the camera is not allowed and offers to open the app's permission settings. */
    public void showUnableDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("无法使用相机，请在设置中开启相机权限")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
