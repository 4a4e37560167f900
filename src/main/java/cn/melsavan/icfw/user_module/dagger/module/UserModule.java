/*
 * Supplies the objects a user screen needs to Dagger: the view passed in at construction, lists
 * holding one entity per constant of each ListItem enum, the adapters built on those lists, and
 * the model. The two setting adapters receive their lists as parameters, so Dagger resolves the
 * list binding first. The security adapter builds its own list inside its method. Every provider
 * carries @ActivityScope, so a component with that scope keeps one instance of each.
 */
package cn.melsavan.icfw.user_module.dagger.module;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.user_module.mvp.contract.UserContract;
import cn.melsavan.icfw.user_module.mvp.model.UserModel;
import cn.melsavan.icfw.user_module.mvp.ui.adapter.SecurityAdapter;
import cn.melsavan.icfw.user_module.mvp.ui.adapter.SecurityAdapterEntity;
import cn.melsavan.icfw.user_module.mvp.ui.adapter.SystemAdapterEntity;
import cn.melsavan.icfw.user_module.mvp.ui.adapter.SystemSettingAdapter;
import cn.melsavan.icfw.user_module.mvp.ui.adapter.UserAdapterEntity;
import cn.melsavan.icfw.user_module.mvp.ui.adapter.UserSettingAdapter;

import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

@dagger.Module
public class UserModule {
    /**
     * Set once by the constructor and handed out unchanged; a null view is only caught when the
     * mine-view factory's null check runs.
     */
    UserContract.MineView view;

    public UserModule(UserContract.MineView view) {
        this.view = view;
    }
    @ActivityScope
    @Provides
    UserContract.MineView provideMineView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    List<UserAdapterEntity> provideUserAdapterEntityList() {
        // One entity per enum constant, in declaration order, so three constants give a list of
        // three; an enum with no constants gives an empty list, never null.
        List<UserAdapterEntity> entities = new ArrayList<>();
        for (UserAdapterEntity.ListItem item : UserAdapterEntity.ListItem.values()) {
            entities.add(new UserAdapterEntity(item));

        }
        return entities;
    }

    @ActivityScope
    @Provides
    List<SystemAdapterEntity> provideSystemAdapterEntityList() {
        // Same pattern as the user list: one SystemAdapterEntity per ListItem constant, in
        // declaration order.
        List<SystemAdapterEntity> entities = new ArrayList<>();
        for (SystemAdapterEntity.ListItem item : SystemAdapterEntity.ListItem.values()) {
            entities.add(new SystemAdapterEntity(item));

        }
        return entities;
    }

    @ActivityScope
    @Provides
    UserSettingAdapter provideUserSettingAdapter(List<UserAdapterEntity> entityList) {
        // The list argument is whatever Dagger resolves for List<UserAdapterEntity>, which in this
        // module is provideUserAdapterEntityList.
        return new UserSettingAdapter(entityList);
    }



    @ActivityScope
    @Provides
    SystemSettingAdapter provideSystemSettingAdapter(List<SystemAdapterEntity> entityList) {
        // Unlike the user adapter, this one is also given the row layout
        // mine_account_setting_item.
        return new SystemSettingAdapter(R.layout.mine_account_setting_item,entityList);
    }

    @ActivityScope
    @Provides
    SecurityAdapter provideSecurityAdapter() {
        // This list is not a binding of its own: it is built here and passed only to this adapter,
        // so nothing else can inject it.
        List<SecurityAdapterEntity> entities = new ArrayList<>();
        for (SecurityAdapterEntity.ListItem item : SecurityAdapterEntity.ListItem.values()) {
            entities.add(new SecurityAdapterEntity(item));

        }
        return new SecurityAdapter(R.layout.security_adapter_item,entities);
    }
    @ActivityScope
    @Provides
    UserContract.Model provideUserModel(UserModel model) {
        // Binds the contract to UserModel; nothing in this module constructs UserModel, so Dagger
        // must obtain it from another binding.
        return model;
    }
}
