/*
 * Talks to the server's message-switch endpoint and keeps a per-user copy of the returned settings
 * in a local Realm cache for later voice lookups. Each update method fills one field of an
 * UpdateMsgSwitchInfo, PUTs it as JSON, discards that response and chains into queryMsgSwitch.
 * Subscribers therefore receive the freshly read settings, and the cache is rewritten on the way.
 * isVoiceSwitchOpen reads the cache first and goes to the network only when nothing is cached for
 * the user. Nothing runs until a returned Observable is subscribed.
 */
package cn.melsavan.icfw.message_module.mvp.model;

import cn.melsavan.icfw.domain.response.QueryMessageResponse;
import cn.melsavan.icfw.domain.response.QueryMsgSwitchResponse;
import cn.melsavan.icfw.message_module.constant.MessageCategory;
import cn.melsavan.icfw.message_module.mvp.contract.MessageContract;
import cn.melsavan.icfw.message_module.mvp.model.api.UpdateMsgSwitchInfo;
import cn.melsavan.icfw.message_module.mvp.model.entity.MessageEntity;
import cn.melsavan.icfw.realm.RealmManager;

import com.melsavan.frame.http.cache.model.CacheResult;
import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;
import com.google.gson.Gson;

import entity.TTS;

import http.LmkjHttpUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Built through constructor injection of the repository manager, after which mGson is set by field
 * injection, so mGson is still null inside the constructor.
 */
public class MessageModel extends BaseModel implements MessageContract.MessageModel {

    /**
     * Used only to serialise the switch maps for the cache; request bodies are serialised with
     * LmkjHttpUtil.gson instead.
     */
    @Inject
    Gson mGson;

    @Inject
    public MessageModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<QueryMsgSwitchResponse> updateMessageSwitch(boolean enable) {
        UpdateMsgSwitchInfo info = new UpdateMsgSwitchInfo();
        // The flag is sent as the string "1" for true and "0" for false.
        String masterSwitch = enable ? "1" : "0";
        info.setMessageMasterSwitch(masterSwitch);
        // flatMap ignores the PUT result and issues a GET, so the emitted value reflects the
        // server's state after the change; an error on the PUT ends the stream before the GET is
        // made.
        return this.mRepositoryManager.obtainHttpUtil().putRequest(updateSettingUrl())
                .upJson(LmkjHttpUtil.gson.toJson(info))
                .execute(QueryMsgSwitchResponse.class)
                .flatMap((Function<QueryMsgSwitchResponse, ObservableSource<QueryMsgSwitchResponse>>) result -> queryMsgSwitch());
    }

    @Override
    public Observable<QueryMsgSwitchResponse> queryMsgSwitch() {
        // A GET on the same path the updates PUT to; the timeouts are in milliseconds, so 10000L
        // is ten seconds.
        return mRepositoryManager.obtainHttpUtil().get(updateSettingUrl())
                            .params(mRepositoryManager.obtainHttpUtil().getHttpParams())
                            .readTimeOut(10000L)
                            .readTimeOut(10000L)
                            .connectTimeout(10000L)
                            // 网络请求成功 获取数据之后的结果
                            .execute(QueryMsgSwitchResponse.class)
                            //保存数据到数据库
                            .doOnNext(new Consumer<QueryMsgSwitchResponse>() {
                                @Override
                                public void accept(QueryMsgSwitchResponse msgSwitchResponse) throws Exception {
                                    // Runs in doOnNext, before the response reaches the
                                    // subscriber, so the cache is written first.
                                    MessageEntity messageEntity = new MessageEntity();
                                    String uuid = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getUserInfo().getUserUuid();
                                    messageEntity.setUuid(uuid);
                                    // Null maps are left unset on the entity, so the cached row
                                    // holds only the maps the server returned, each stored as a
                                    // JSON string.
                                    if (msgSwitchResponse.getMessageCategorySwitchMap() != null){
                                        messageEntity.setMessageCategorySwitchMap(mGson.toJson(msgSwitchResponse.getMessageCategorySwitchMap()));
                                    }
                                    if (msgSwitchResponse.getMessagePushSwitchMap() != null){
                                        messageEntity.setMessagePushSwitchMap(mGson.toJson(msgSwitchResponse.getMessagePushSwitchMap()));
                                    }
                                    if (msgSwitchResponse.getVoiceSwitchMap() != null){
                                        messageEntity.setVoiceSwitchMap(mGson.toJson(msgSwitchResponse.getVoiceSwitchMap()));
                                    }
                                    if (msgSwitchResponse.getMsgSwitchMap() != null){
                                        messageEntity.setMsgSwitchMap(mGson.toJson(msgSwitchResponse.getMsgSwitchMap()));
                                    }
                                    messageEntity.setMessageMasterSwitch(msgSwitchResponse.getMessageMasterSwitch());
                                    // The cached entity carries the user uuid read when the
                                    // response arrives.
                                    RealmManager.getRealmManager().saveMessageSwitch(messageEntity);
                                }
                            });
    }

    @Override
    public Observable<QueryMsgSwitchResponse> updateMessageCategorySwitch(MessageCategory category, String enable) {
        UpdateMsgSwitchInfo info = new UpdateMsgSwitchInfo();
        Map<String,String> messageSwitchMap = new HashMap<>();
        // The map holds only this one category; for example, a category whose type is "3" with
        // enable "0" sends {"3":"0"}, and no other category is included in the request.
        messageSwitchMap.put(category.getType(), enable);
        info.setMessageCategorySwitchMap(messageSwitchMap);
        return this.mRepositoryManager.obtainHttpUtil().putRequest(updateSettingUrl())
                .upJson(LmkjHttpUtil.gson.toJson(info))
                .execute(QueryMsgSwitchResponse.class)
                .flatMap((Function<QueryMsgSwitchResponse, ObservableSource<QueryMsgSwitchResponse>>) result -> queryMsgSwitch());
    }

    @Override
    public Observable<QueryMsgSwitchResponse> updatePushSwitch(Map<String, String> switchMap) {
        UpdateMsgSwitchInfo info = new UpdateMsgSwitchInfo();
        // Passes the caller's map through unchanged, with the same PUT-then-query chain as the
        // other update methods.
        info.setMessagePushSwitchMap(switchMap);
        return this.mRepositoryManager.obtainHttpUtil().putRequest(updateSettingUrl())
                .upJson(LmkjHttpUtil.gson.toJson(info))
                .execute(QueryMsgSwitchResponse.class)
                .flatMap((Function<QueryMsgSwitchResponse, ObservableSource<QueryMsgSwitchResponse>>) result -> queryMsgSwitch());
    }

    @Override
    public Observable<QueryMsgSwitchResponse> updateMsgSwitch(Map<String, String> messageSwitchMap) {
        UpdateMsgSwitchInfo info = new UpdateMsgSwitchInfo();
        // The request fills the msgUpdateSwitchMap field, while the cache stores msgSwitchMap from
        // the response that follows.
        info.setMsgUpdateSwitchMap(messageSwitchMap);
        return this.mRepositoryManager.obtainHttpUtil().putRequest(updateSettingUrl())
                .upJson(LmkjHttpUtil.gson.toJson(info))
                .execute(QueryMsgSwitchResponse.class)
                .flatMap((Function<QueryMsgSwitchResponse, ObservableSource<QueryMsgSwitchResponse>>) result -> queryMsgSwitch());
    }

    @Override
    public Observable<QueryMsgSwitchResponse> updateVoiceSwitch(Map<String, String> switchMap) {
        UpdateMsgSwitchInfo info = new UpdateMsgSwitchInfo();
        info.setVoiceUpdateSwitchMap(switchMap);
        return this.mRepositoryManager.obtainHttpUtil().putRequest(updateSettingUrl())
                .upJson(LmkjHttpUtil.gson.toJson(info))
                .execute(QueryMsgSwitchResponse.class)
                .flatMap((Function<QueryMsgSwitchResponse, ObservableSource<QueryMsgSwitchResponse>>) result -> queryMsgSwitch());
    }


    @Override
    public Observable<Boolean> isVoiceSwitchOpen(TTS tts) {
        String uuid = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getUserInfo().getUserUuid();
        // getMessageSwitch wraps the cached entity in a CacheResult; null data means no settings
        // are cached for this user.
        return RealmManager.getRealmManager().getMessageSwitch(uuid).flatMap((Function<CacheResult<MessageEntity>, ObservableSource<Boolean>>) result -> {
            if (result.getData() == null){
               // Falls back to the server, and queryMsgSwitch's doOnNext also fills the cache for
               // the next call.
               return loadMsgSwitch(tts);
            } else {
                boolean isVoiceClose = false;
                MessageEntity messageEntity = result.getData();
                if (messageEntity.getVoiceSwitchMap() != null){
                    // The cached map was written by Gson from a Map<String, String>, so values
                    // come back as Strings and equals("1") compares like with like; for example,
                    // {"5":"1"} with msgType "5" yields true, while a missing key or "0" yields
                    // false.
                    JSONObject voiceSwitches = new JSONObject(messageEntity.getVoiceSwitchMap());
                    if (voiceSwitches.has(tts.getMsgType())){
                        isVoiceClose = voiceSwitches.get(tts.getMsgType()).equals("1");
                    }
                }
                return Observable.just(isVoiceClose);
            }
        });
    }

    @Override
    public Observable<QueryMessageResponse> queryMessage(String messageId) {
        // Fetches a single message by id, adding the shared default parameters before messageId.
        return mRepositoryManager.obtainHttpUtil().get("/rest/message/message.jhtml")
                .params(mRepositoryManager.obtainHttpUtil().getHttpParams())
                .params("messageId",messageId).execute(QueryMessageResponse.class);
    }

    /**
     * Applies the cached branch's rule directly to the fresh response: true only when the entry
     * for the TTS message type is "1".
     */
    private Observable<Boolean> loadMsgSwitch(TTS tts) {
        return  queryMsgSwitch().map(msgSwitchResponse -> {
            boolean voiceStatus = false;
            if (msgSwitchResponse != null && msgSwitchResponse.getVoiceSwitchMap() != null) {
                Map<String, String> voiceSwitchMap = msgSwitchResponse.getVoiceSwitchMap();
                if (voiceSwitchMap.get(tts.getMsgType()) != null){
                    voiceStatus = voiceSwitchMap.get(tts.getMsgType()).equals("1");
                }
            }
            return voiceStatus;
        });

    }

    /**
     * The one path shared by the query (GET) and every update (PUT).
     */
    final String updateSettingUrl(){
        return "/rest/message/messageSwitch.jhtml";
    }
}
