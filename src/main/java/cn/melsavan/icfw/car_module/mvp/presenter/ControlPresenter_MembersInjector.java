/*
 * Fills the listdatas field of an existing ControlPresenter from a provider; injectMembers fetches
 * one list per call, and the static injectListdatas is also called by ControlPresenter_Factory
 * right after construction.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarControlMenuItem;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class ControlPresenter_MembersInjector
        implements MembersInjector<ControlPresenter> {
    private final Provider<List<CarControlMenuItem>> listdatasProvider;

    public ControlPresenter_MembersInjector(
            Provider<List<CarControlMenuItem>> listdatasProvider) {
        this.listdatasProvider = listdatasProvider;
    }

    public static MembersInjector<ControlPresenter> create(
            Provider<List<CarControlMenuItem>> listdatasProvider) {
        return new ControlPresenter_MembersInjector(listdatasProvider);
    }

    @Override
    public void injectMembers(ControlPresenter instance) {
        injectListdatas(instance, listdatasProvider.get());
    }

    public static void injectListdatas(
            ControlPresenter instance, List<CarControlMenuItem> listdatas) {
        // Assigns the field directly, so it must stay package-visible, and replaces any list
        // already held along with its ordering and states.
        instance.listdatas = listdatas;
    }
}
