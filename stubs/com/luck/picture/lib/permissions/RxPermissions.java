// Stand-in for the picture selector's bundled RxPermissions: the same permission check as the com.tbruyelle stand-in.
package com.luck.picture.lib.permissions;

import android.app.Activity;

public class RxPermissions extends com.tbruyelle.rxpermissions2.RxPermissions {
    public RxPermissions(Activity activity) {
        super(activity);
    }
}
