/*
 * Dagger member injector for MineFragment, holding a provider of UserPresenter and setting the
 * fragment's presenter through the base fragment's injector. Each injectMembers call takes one
 * instance from the provider.
 */
package cn.melsavan.icfw.user_module.mvp.ui.fragment;

import cn.melsavan.icfw.user_module.mvp.presenter.UserPresenter;

import com.melsavan.frame.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MineFragment_MembersInjector implements MembersInjector<MineFragment> {
    private final Provider<UserPresenter> mPresenterProvider;

    public MineFragment_MembersInjector(Provider<UserPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<MineFragment> create(Provider<UserPresenter> mPresenterProvider) {
        return new MineFragment_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(MineFragment instance) {
        // Calls get() once per injection and stores the result through
        // BaseFragment_MembersInjector.injectMPresenter.
        BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
