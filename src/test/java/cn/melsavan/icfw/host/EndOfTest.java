package cn.melsavan.icfw.host;

import android.app.Application;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import cn.melsavan.icfw.utils.ReClickUtils;

/**
 * The end of a test's app, which Robolectric signals with Application.onTerminate: the services and
 * screens the test started are destroyed, as when the system ends an app's process, so that none
 * of their timers posts to the main looper while the next test's application is being set up. The
 * services go first, while the screens that their last messages reach are still there. The last
 * tap's time, which the app keeps in a static, goes with the process too: a test's first tap is not
 * refused for a tap of the test before.
 */
@Implements(Application.class)
public class EndOfTest extends ShadowApplication {

    @Implementation
    protected void onTerminate() {
        ShadowServiceHost.endAll();
        Screens.closeAll();
        ReflectionHelpers.setStaticField(ReClickUtils.class, "lastClickTime", 0L);
    }
}
