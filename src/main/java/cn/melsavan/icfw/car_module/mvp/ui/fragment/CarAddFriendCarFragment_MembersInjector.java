/*
 * Dagger members injector that supplies CarAddFriendCarFragment with its CarFriendPresenter:
 * create or the constructor keeps the provider, and each injectMembers call asks it for one
 * presenter and hands that to the base fragment's presenter injection.
 */
package cn.melsavan.icfw.car_module.mvp.ui.fragment;

import cn.melsavan.icfw.car_module.mvp.presenter.CarFriendPresenter;

import com.melsavan.frame.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CarAddFriendCarFragment_MembersInjector implements MembersInjector<CarAddFriendCarFragment> {
  private final Provider<CarFriendPresenter> mPresenterProvider;

  public CarAddFriendCarFragment_MembersInjector(Provider<CarFriendPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CarAddFriendCarFragment> create(
      Provider<CarFriendPresenter> mPresenterProvider) {
    return new CarAddFriendCarFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CarAddFriendCarFragment instance) {
    // Calls get on every injection, so the provider's scope decides whether fragments share a
    // presenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
