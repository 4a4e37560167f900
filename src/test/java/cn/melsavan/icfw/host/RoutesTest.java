/*
 * Collects every ARouter group table on the class path and navigates to each activity route from a
 * bare activity. It checks that each started intent names the route's destination class. DexFile
 * here is the shadowed one, which ignores the file name it is given.
 */
package cn.melsavan.icfw.host;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import dalvik.system.DexFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every activity route that the build registers opens its activity through ARouter, as the app
 * navigates, after the app's own start has initialised ARouter.
 */
@RunWith(RobolectricTestRunner.class)
public class RoutesTest {

    @Test
    public void everyActivityRouteOpensItsClass() throws Exception {
        Map<String, RouteMeta> routes = new TreeMap<>();
        // ShadowDexFile ignores this name, and entries lists the classes in ARouter's routes
        // package on the class path.
        Enumeration<String> names = new DexFile("routes").entries();
        while (names.hasMoreElements()) {
            String name = names.nextElement();
            if (name.contains("$$Group$$")) {
                Map<String, RouteMeta> group = new HashMap<>();
                ((IRouteGroup) Class.forName(name).newInstance()).loadInto(group);
                routes.putAll(group);
            }
        }
        // A threshold rather than an exact count, so a failed scan fails the test while adding
        // routes does not.
        assertTrue("route tables are found", routes.size() > 30);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        for (Map.Entry<String, RouteMeta> route : routes.entrySet()) {
            if (route.getValue().getType() != RouteType.ACTIVITY) {
                continue;
            }
            ARouter.getInstance().build(route.getKey()).navigation(from);
            // Each navigation records one start on the source activity. Taking it here leaves the
            // next route's check with only its own start.
            Intent started = shadowOf(from).getNextStartedActivity();
            assertNotNull(route.getKey() + " starts an activity", started);
            assertEquals(route.getKey(), route.getValue().getDestination().getName(), started.getComponent().getClassName());
        }
    }
}
