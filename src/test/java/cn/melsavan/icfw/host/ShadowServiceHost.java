package cn.melsavan.icfw.host;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's part of a started or bound service: on a device the system creates the service that
 * the app starts and calls its onStartCommand on the main thread, and hands a bound service's
 * binder to the connection; Robolectric only records a start and connects a bind with no binder,
 * so this shadow does what the system does. The system calls a service's onBind once for an
 * intent (as Intent.filterEquals compares them: not by extras) and hands every later bind of an
 * equal intent the same binder.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowServiceHost extends ShadowContextImpl {
    private static final Map<String, ServiceController<? extends Service>> running = new HashMap<>();
    /** The binder each bound intent's onBind returned, while its service runs. */
    private static final Map<Intent.FilterComparison, IBinder> binders = new HashMap<>();
    private static int startId;
    /** The application the running services belong to: each test has a new one. */
    private static Object application;

    @Implementation
    @Override
    protected ComponentName startService(Intent intent) {
        ComponentName name = super.startService(intent);
        if (intent.getComponent() != null) {
            new Handler(Looper.getMainLooper()).post(() -> run(intent));
        }
        return name;
    }

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        if (intent.getComponent() != null) {
            Service service = controller(intent).get();
            Intent.FilterComparison key = new Intent.FilterComparison(new Intent(intent));
            if (!binders.containsKey(key)) {
                binders.put(key, service.onBind(intent));
            }
            Shadows.shadowOf(RuntimeEnvironment.getApplication())
                    .setComponentNameAndServiceForBindService(intent.getComponent(), binders.get(key));
        }
        return super.bindService(intent, connection, flags);
    }

    private static void run(Intent intent) {
        controller(intent).withIntent(intent).startCommand(0, ++startId);
    }

    /** The services of the previous test's application end with it. */
    static void endAll() {
        running.values().forEach(ServiceController::destroy);
        running.clear();
        binders.clear();
    }

    /** The running service that the intent names, created when it is not running. */
    @SuppressWarnings("unchecked")
    private static ServiceController<? extends Service> controller(Intent intent) {
        if (application != RuntimeEnvironment.getApplication()) {
            endAll();
            application = RuntimeEnvironment.getApplication();
        }
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> controller = running.get(name);
        if (controller == null) {
            try {
                controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            running.put(name, controller);
        }
        return controller;
    }
}
