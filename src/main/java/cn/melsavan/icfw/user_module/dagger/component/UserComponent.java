/*
 * Declares the activity-scoped object graph for the user screens, which draws shared objects from
 * AppComponent and user bindings from UserModule; each inject method fills the marked members of
 * the one fragment or activity it takes.
 */
package cn.melsavan.icfw.user_module.dagger.component;

import cn.melsavan.icfw.user_module.dagger.module.UserModule;
import cn.melsavan.icfw.user_module.mvp.ui.activity.AccountSettingActivity;
import cn.melsavan.icfw.user_module.mvp.ui.activity.SecurityActivity;
import cn.melsavan.icfw.user_module.mvp.ui.activity.SystemSettingActivity;
import cn.melsavan.icfw.user_module.mvp.ui.fragment.MineFragment;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = UserModule.class)
public interface UserComponent {
    void inject(MineFragment fragment);

    void inject(AccountSettingActivity activity);

    void inject(SystemSettingActivity activity);

    void inject(SecurityActivity activity);
}
