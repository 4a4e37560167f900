/*
 * RxJava Consumer that stores a login response through the LoginDataManager singleton, tagged with
 * the channel given at construction.
 */
package cn.melsavan.module_login.mvp.model.consumer;

import cn.melsavan.module_login.mvp.model.catche.LoginDataManager;
import cn.melsavan.module_login.mvp.model.response.LoginResponse;

import io.reactivex.functions.Consumer;

public class SaveLoginDataConsumer implements Consumer<LoginResponse> {
    String loginName;
    int channel;

    public SaveLoginDataConsumer(String loginName, int channel) {
        this.loginName = loginName;
        this.channel = channel;
    }

    @Override
    public void accept(LoginResponse response) {
        LoginDataManager.getInstance().logIn(response, channel);
        // A null name only skips saving the last login name, because logIn has already run.
        if (loginName != null) {
            LoginDataManager.getInstance().saveLastLoginName(loginName);
        }
    }
}
