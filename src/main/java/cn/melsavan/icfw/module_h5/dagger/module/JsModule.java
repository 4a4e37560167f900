/*
 * Supplies the objects that depend on a JSContract.View: the view itself, RxPermissions built from
 * the view's activity, a PictureSelector built from the view's fragment or activity, and JSModel
 * bound as JSContract.Model. Each method is marked ActivityScope, and the component caches each
 * result once per component.
 */
package cn.melsavan.icfw.module_h5.dagger.module;

import cn.melsavan.icfw.module_h5.mvp.contract.JSContract;
import cn.melsavan.icfw.module_h5.mvp.model.JSModel;

import com.melsavan.frame.di.scope.ActivityScope;
import com.luck.picture.lib.PictureSelector;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Provides;

/**
 * 通过Moudle创建Dagger实例
 * 该类方法的参数可以由提供该对象的Moudle内的方法或者其它Moudle提供实例
 * 比如下面的provideRxPermissions需要view里的getActivity实例进行创建
 * 或者provideJsModel里需要JsModel_Factory()创建的JsModel实例
 * 但不能形成死循环依赖
 *
 * @Provides 提供创建所需参数对象的方法，主要参数实例由它们的Moudle提供方法创建
 *
 */
@dagger.Module
public class JsModule {
    /**
     * Set once in the constructor and read by each provider method except provideJsModel.
     */
    JSContract.View view;

    /**
     * 构建此模块时必须传入View的实例
     *
     * @param view
     */
    public JsModule(JSContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    JSContract.View provideJsView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    RxPermissions provideRxPermissions() {
        // getActivity is only called when this provider first runs, not when the module is
        // constructed.
        return new RxPermissions(view.getActivity());
    }

    @ActivityScope
    @Provides
    PictureSelector providePictureSelectorMode() {

        // When getFragemnt returns a fragment the selector is bound to it; only a null fragment
        // falls back to the activity.
        if(view.getFragemnt()!=null)//优先使用fragment
            return PictureSelector.create(view.getFragemnt());
        else
            return PictureSelector.create(view.getActivity());
    }
    @ActivityScope
    @Provides
    JSContract.Model provideJsModel(JSModel model) {
        return model;
    }
}
