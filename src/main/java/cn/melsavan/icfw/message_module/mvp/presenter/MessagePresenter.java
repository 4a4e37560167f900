/*
 * Drives the message-switch settings screen by turning each user action into one model request.
 * Every public method wraps its request in showLoadingTransform and subscribes a BaseSubscriber.
 * On error, that subscriber passes only the exception text to the view; on success, it hands the
 * QueryMsgSwitchResponse to showMessageSwitch. So the query and the five update paths all redraw
 * the view from the state the call returns, not from the value that was sent. The last three
 * methods first flatten an array of type keys into a map that gives every key the same status.
 */
package cn.melsavan.icfw.message_module.mvp.presenter;

import cn.melsavan.icfw.domain.response.QueryMsgSwitchResponse;
import cn.melsavan.icfw.message_module.constant.MessageCategory;
import cn.melsavan.icfw.message_module.mvp.contract.MessageContract;

import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class MessagePresenter extends BasePresenter<MessageContract.MessageModel, MessageContract.MessageView> {

    /**
     * Dagger reaches this constructor through MessagePresenter_Factory. The mModel and mRootView
     * fields used below are inherited, not declared here.
     */
    @Inject
    public MessagePresenter(MessageContract.MessageModel model, MessageContract.MessageView rootView) {
        super(model, rootView);
    }

    /**
     * Takes no arguments and only reads the current switch states, rendering them through the same
     * success path the update methods use.
     */
    public void queryMessageSwitch(){
        mModel.queryMsgSwitch()
                .compose(showLoadingTransform())
                .subscribe(new BaseSubscriber<QueryMsgSwitchResponse>() {
                    // Failures are reduced to their message text; nothing is retried, and the
                    // displayed switch state is left as it was.
                    @Override
                    public void onError(ApiException t) {
                        mRootView.showMessage(t.getMessage());
                    }

                    @Override
                    public void onNext(QueryMsgSwitchResponse response) {
                        mRootView.showMessageSwitch(response);
                    }
                });
    }

    /**
     * The boolean goes to the model unchanged; how it is encoded for the request is decided there.
     */
    public void updateMessageSwitch(boolean on){
        mModel.updateMessageSwitch(on)
                .compose(showLoadingTransform())
                .subscribe(new BaseSubscriber<QueryMsgSwitchResponse>() {
                    @Override
                    public void onError(ApiException t) {
                        mRootView.showMessage(t.getMessage());
                    }

                    @Override
                    public void onNext(QueryMsgSwitchResponse response) {
                        mRootView.showMessageSwitch(response);
                    }
                });
    }

    /**
     * Category and type string are forwarded as given, with no check that the type belongs to the
     * category.
     */
    public void updateCategorySwitch(MessageCategory msgCategory,String messageType){
        mModel.updateMessageCategorySwitch(msgCategory,messageType)
                .compose(showLoadingTransform())
                .subscribe(new BaseSubscriber<QueryMsgSwitchResponse>() {
                    @Override
                    public void onError(ApiException t) {
                        mRootView.showMessage(t.getMessage());
                    }

                    @Override
                    public void onNext(QueryMsgSwitchResponse response) {
                        mRootView.showMessageSwitch(response);
                    }
                });
    }

    /**
     * Every key in typeList maps to the same newStatus, so {"6","12"} with "1" becomes
     * {"6":"1","12":"1"}. Duplicate keys collapse into one entry, and an empty array still sends
     * an empty map. A null array throws in the loop before any request is made.
     */
    public void updatePushSwitch(String[] typeList,String newStatus){
        Map<String, String> params = new HashMap<>();
        for(String key : typeList){
            params.put(key,newStatus);
        }
        mModel.updatePushSwitch(params)
                .compose(showLoadingTransform())
                .subscribe(new BaseSubscriber<QueryMsgSwitchResponse>() {
                    @Override
                    public void onError(ApiException t) {
                        mRootView.showMessage(t.getMessage());
                    }

                    @Override
                    public void onNext(QueryMsgSwitchResponse response) {
                        mRootView.showMessageSwitch(response);
                    }
                });
    }

    /**
     * Builds its map the same way as updatePushSwitch, but sends it through updateVoiceSwitch.
     */
    public void updateVoiceSwitch(String[] typeList,String newStatus){
        Map<String, String> params = new HashMap<>();
        for(String key : typeList){
            params.put(key,newStatus);
        }
        mModel.updateVoiceSwitch(params)
                .compose(showLoadingTransform())
                .subscribe(new BaseSubscriber<QueryMsgSwitchResponse>() {
                    @Override
                    public void onError(ApiException t) {
                        mRootView.showMessage(t.getMessage());
                    }

                    @Override
                    public void onNext(QueryMsgSwitchResponse response) {
                        mRootView.showMessageSwitch(response);
                    }
                });
    }

    /**
     * Builds its map the same way as updatePushSwitch, but sends it through updateMsgSwitch.
     */
    public void updateMsgSwitch(String[] typeList,String newStatus){
        Map<String, String> params = new HashMap<>();
        for(String key : typeList){
            params.put(key,newStatus);
        }
        mModel.updateMsgSwitch(params)
                .compose(showLoadingTransform())
                .subscribe(new BaseSubscriber<QueryMsgSwitchResponse>() {
                    @Override
                    public void onError(ApiException t) {
                        mRootView.showMessage(t.getMessage());
                    }

                    @Override
                    public void onNext(QueryMsgSwitchResponse response) {
                        mRootView.showMessageSwitch(response);
                    }
                });
    }
}
