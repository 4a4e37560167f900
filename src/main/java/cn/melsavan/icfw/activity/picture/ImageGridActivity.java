/*
 * Hosts one ImageGridFragment that fills the screen's content area and adds no other behavior.
 */
package cn.melsavan.icfw.activity.picture;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.melsavan.icfw.activity.BaseActivity;
import cn.melsavan.icfw.fragment.ImageGridFragment;

public class ImageGridActivity extends BaseActivity {

    private static final String TAG = "ImageGridActivity";

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // When the activity is recreated, the fragment manager restores the earlier fragment under
        // this tag, so the lookup keeps a second copy from being added on top of it.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(android.R.id.content, new ImageGridFragment(), TAG);
            ft.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
