package cn.melsavan.icfw.user_module;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;
import cn.melsavan.module_login.mvp.model.catche.LoginDataManager;
import cn.melsavan.module_login.mvp.model.catche.sp.LoginDataHelper;

/** What the account tests share: each test runs against its own backend, as a new process of the app. */
public abstract class AccountJobs {

    /**
     * A new backend for each test, and ARouter starts a route given no context with the application
     * it was first started with.
     */
    @Before
    public void startBackend() throws Exception {
        Backend.useAsProxy(Backend.start(0));
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext",
                RuntimeEnvironment.getApplication());
    }

    /** The next test's application starts as a new process would: the login store's statics go. */
    @After
    public void newProcess() {
        Backend.stop();
        ReflectionHelpers.setStaticField(LoginDataManager.class, "instance", null);
        ReflectionHelpers.setStaticField(LoginDataHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(LoginDataHelper.class, "mSharedPreferences", null);
    }
}
