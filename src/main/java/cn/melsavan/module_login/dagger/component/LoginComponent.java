/*
 * Declares the login module's injector: a component that depends on AppComponent for app-wide
 * objects and on LoginModule for the login model and view, marked @ActivityScope so its cached
 * bindings live as long as one component instance. Each inject method fills the injectable fields
 * of one login screen or the logout fragment.
 */
package cn.melsavan.module_login.dagger.component;

import cn.melsavan.module_login.dagger.module.LoginModule;
import cn.melsavan.module_login.mvp.ui.activity.ChangePasswordActivity;
import cn.melsavan.module_login.mvp.ui.activity.GetPasswordActivity;
import cn.melsavan.module_login.mvp.ui.activity.GetPasswordStepTwoActivity;
import cn.melsavan.module_login.mvp.ui.activity.GuideActivity;
import cn.melsavan.module_login.mvp.ui.activity.LoginActivity;
import cn.melsavan.module_login.mvp.ui.activity.LogoSplashActivity;
import cn.melsavan.module_login.mvp.ui.activity.ShortcutLoginActivity;
import cn.melsavan.module_login.mvp.ui.frament.LogoutFragment;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = LoginModule.class)
public interface LoginComponent {
    void inject(LoginActivity activity);

    void inject(GetPasswordActivity activity);

    void inject(ShortcutLoginActivity activity);

    void inject(GuideActivity activity);

    void inject(LogoSplashActivity activity);

    void inject(GetPasswordStepTwoActivity activity);

    void inject(LogoutFragment fragment);

    void inject(ChangePasswordActivity activity);
}
