/*
 * Dagger component that takes AppComponent as a dependency and NearServiceModule for bindings,
 * with one inject method per activity it serves; one instance can fill all four.
 */
package vcamera.melsavan.cn.moudle_service.dagger.component;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

import vcamera.melsavan.cn.moudle_service.dagger.module.NearServiceModule;
import vcamera.melsavan.cn.moudle_service.mvp.ui.activity.AddInsuranceCompanyActivity;
import vcamera.melsavan.cn.moudle_service.mvp.ui.activity.AddInsuranceInfoActivity;
import vcamera.melsavan.cn.moudle_service.mvp.ui.activity.HelpOnlineAccidentActivity;
import vcamera.melsavan.cn.moudle_service.mvp.ui.activity.InsuranceDataListActivity;

/**
 * ActivityScope makes the scoped bindings single instances within each built component rather than
 * across the whole app.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = NearServiceModule.class)
public interface NearServiceComponent {
    void inject(InsuranceDataListActivity activity);

    void inject(HelpOnlineAccidentActivity activity);

    void inject(AddInsuranceInfoActivity activity);

    void inject(AddInsuranceCompanyActivity activity);
}
