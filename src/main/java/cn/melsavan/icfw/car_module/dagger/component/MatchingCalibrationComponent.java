/*
 * Declares the activity-scoped Dagger graph for the MatchingCalibrationActivity wizard step. It
 * combines MatchingCalibrationModule with the dependencies AppComponent exposes.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.MatchingCalibrationModule;
import cn.melsavan.icfw.car_module.mvp.ui.activity.setupWizard.MatchingCalibrationActivity;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(
        modules = MatchingCalibrationModule.class,
        dependencies = AppComponent.class
)
public interface MatchingCalibrationComponent {
    /**
     * The caller passes the activity so Dagger can fill its fields.
     */
    void inject(MatchingCalibrationActivity activity);
}
