/*
 * Supplies a MatchingCalibrationActivity with its presenter and list adapter, each from its own
 * provider. injectMembers first hands a presenter to the BaseActivity and LmkjBaseActivity
 * injector helpers, then writes an adapter straight into the activity's matchingCalibrationAdapter
 * field. create is the static factory, and injectMatchingCalibrationAdapter can also be called on
 * its own.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity.setupWizard;

import cn.melsavan.icfw.car_module.mvp.presenter.MatchingCalibrationPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.MatchingCalibrationAdapter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MatchingCalibrationActivity_MembersInjector implements MembersInjector<MatchingCalibrationActivity>{
  private final Provider<MatchingCalibrationPresenter> mPresenterProvider;

  /**
   * Source of the adapter written into the activity's package-visible field.
   */
  private final Provider<MatchingCalibrationAdapter> matchingCalibrationAdapterProvider;

  public MatchingCalibrationActivity_MembersInjector(
      Provider<MatchingCalibrationPresenter> mPresenterProvider,
      Provider<MatchingCalibrationAdapter> matchingCalibrationAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.matchingCalibrationAdapterProvider = matchingCalibrationAdapterProvider;
  }

  public static MembersInjector<MatchingCalibrationActivity> create(
      Provider<MatchingCalibrationPresenter> mPresenterProvider,
      Provider<MatchingCalibrationAdapter> matchingCalibrationAdapterProvider) {
    return new MatchingCalibrationActivity_MembersInjector(
        mPresenterProvider, matchingCalibrationAdapterProvider);
  }

  @Override
  public void injectMembers(MatchingCalibrationActivity instance) {
    // Each presenter assignment makes a separate get() call, so whether both base fields hold the
    // same instance depends on how the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    // The adapter goes in last. The activity's initActivity also assigns this field, so whichever
    // runs later decides which adapter the list uses.
    injectMatchingCalibrationAdapter(instance, matchingCalibrationAdapterProvider.get());
  }

  public static void injectMatchingCalibrationAdapter(
      MatchingCalibrationActivity instance, MatchingCalibrationAdapter matchingCalibrationAdapter) {
    // A direct field write; this works because the field is package-private and this class is in
    // the same package.
    instance.matchingCalibrationAdapter = matchingCalibrationAdapter;
  }
}
