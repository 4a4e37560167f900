/*
 * Dagger component, activity-scoped, that takes AppComponent as a dependency and HelpOnlineModule
 * for bindings; its single method fills HelpOnlineMainActivity's injected fields.
 */
package vcamera.melsavan.cn.moudle_service.dagger.component;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

import vcamera.melsavan.cn.moudle_service.dagger.module.HelpOnlineModule;
import vcamera.melsavan.cn.moudle_service.mvp.ui.activity.HelpOnlineMainActivity;

@ActivityScope
@Component(dependencies = {
        AppComponent.class
}, modules = HelpOnlineModule.class)
public interface HelpOnlineComponent {
    void inject(HelpOnlineMainActivity activity);
}
