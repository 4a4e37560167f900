/*
 * Fills FenceEditActivity's injected fields from three providers: the presenter, the row adapter
 * and the row list. injectMembers calls get() once per field it sets, so the presenter provider is
 * asked twice, once for each base class's presenter field. Whether both fields then hold the same
 * object depends on how that provider is scoped.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceDispLayData;
import cn.melsavan.icfw.car_module.mvp.presenter.FenceEditPresneter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.FenceEditAdapter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class FenceEditActivity_MembersInjector implements MembersInjector<FenceEditActivity> {
	private final Provider<FenceEditPresneter> mPresenterProvider;
	private final Provider<FenceEditAdapter> mAdapterProvider;
	private final Provider<List<FenceDispLayData>> mListProvider;

	public FenceEditActivity_MembersInjector(Provider<FenceEditPresneter> mPresenterProvider,
			Provider<FenceEditAdapter> mAdapterProvider,
			Provider<List<FenceDispLayData>> mListProvider) {
		this.mPresenterProvider = mPresenterProvider;
		this.mAdapterProvider = mAdapterProvider;
		this.mListProvider = mListProvider;
	}

	public static MembersInjector<FenceEditActivity> create(Provider<FenceEditPresneter> mPresenterProvider,
			Provider<FenceEditAdapter> mAdapterProvider,
			Provider<List<FenceDispLayData>> mListProvider) {
		return new FenceEditActivity_MembersInjector(mPresenterProvider, mAdapterProvider, mListProvider);
	}

	@Override
	public void injectMembers(FenceEditActivity instance) {
		// The base-class presenter fields are filled first, then this class's own adapter and
		// list.
		BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
		LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
		injectMAdapter(instance, mAdapterProvider.get());
		injectMList(instance, mListProvider.get());
	}

	/**
	 * These direct field writes work only because mAdapter and mList are package-private and this
	 * class is in the same package.
	 */
	public static void injectMAdapter(FenceEditActivity instance, FenceEditAdapter mAdapter) {
		instance.mAdapter = mAdapter;
	}

	public static void injectMList(FenceEditActivity instance, List<FenceDispLayData> mList) {
		instance.mList = mList;
	}
}
