/*
 * Serves the message content list from a local store, with the server used to fill gaps. The two
 * page loaders first read the local list for a category or car; if it already holds the requested
 * pages they emit that slice and complete. Otherwise they emit what is local, fetch the next batch
 * starting at the locally received count, save it, and run themselves again. Single-message
 * queries and deletes go to the server and mirror the result into the same store. That store is
 * shared by every method and released in onDestroy.
 */
package cn.melsavan.icfw.message_module.mvp.model;

import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.response.MessageData;
import cn.melsavan.icfw.domain.response.Pageable;
import cn.melsavan.icfw.domain.response.QueryMessageCategoryListResponse;
import cn.melsavan.icfw.domain.response.QueryMessageListByCarResponse;
import cn.melsavan.icfw.domain.response.QueryMessageResponse;
import cn.melsavan.icfw.message_module.constant.MessageCategory;
import cn.melsavan.icfw.message_module.mvp.contract.MessageContentContract;
import cn.melsavan.icfw.message_module.mvp.model.api.DeleteMessageListRequest;
import cn.melsavan.icfw.message_module.mvp.model.entity.MessageResult;

import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;
import com.google.gson.Gson;

import http.LmkjHttpUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;

import javax.inject.Inject;

/**
 * 消息内容列表Model
 *
 * @ClassName: MessageContentModel 类名称
 */
public class MessageContentModel extends BaseModel implements MessageContentContract.Model {

    /**
     * Filled in after construction by field injection, not through the constructor.
     */
    @Inject
    Gson mGson;

    /**
     * Reused by getInitMessageDataList: each call overwrites the four category entries and returns
     * this same map, so every caller shares one instance.
     */
    private EnumMap<MessageCategory, MessageData> lastManagerMessageData = new EnumMap<>(MessageCategory.class);
    /**
     * Owned by this model; onDestroy releases it and sets the field to null, which the null checks
     * in the server callbacks rely on.
     */
    MessageLocalDataSource mLocalDataSource = new MessageLocalDataSource();

    @Inject
    public MessageContentModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<MessageResult> loadCarMessages(String carId, String pageSize, String pageNumber, Pageable pageable) {
        // Observable.create defers the work until subscription, so each subscriber triggers its
        // own local read and, if needed, its own server request.
        return Observable.create(new ObservableOnSubscribe<MessageResult>() {
            @Override
            public void subscribe(ObservableEmitter<MessageResult> emitter) throws Exception {

                //检查本地数据量队列是否够一页
                List<MessageData> localDatas = mLocalDataSource.loadCarMessages(carId);

                // Paging comes from pageable; the pageSize and pageNumber arguments are not read
                // here. A non-numeric value or a zero page size throws inside subscribe, and
                // Observable.create turns that into onError.
                int page = Integer.valueOf(pageable.getPageNumber());
                int pSize = Integer.valueOf(pageable.getPageSize());
                int itemNum = localDatas.size(); //当前队里数
                // Integer division counts only full pages, for example 25 local items with a page
                // size of 10 give 2.
                int availablePage = itemNum / pSize; //当前队列可支持页数
                // With page 2 and size 10, 25 local items give 2 >= 2, so the first 20 are served
                // locally with code "100" and no request is made. With 15 items only one page is
                // full, and the server path runs.
                if (availablePage >= page) { //可以获取到
                    // subList is a view, so reversing it reorders those entries in the list from
                    // the local source too; the subscriber receives them in the opposite order to
                    // the local read.
                    List<MessageData> msgList = localDatas.subList(0, pSize * page);
                    Collections.reverse(msgList);
                    MessageResult result = new MessageResult();
                    result.setMessageDataList(msgList);
                    result.setCode("100");
                    emitter.onNext(result);
                    emitter.onComplete();
                } else { //从服务器获取
                    // The whole local list, reversed, goes out before the request, so subscribers
                    // first see a partial result whose code is receiveSize_ followed by the stored
                    // received count.
                    Collections.reverse(localDatas);
                    // The received count is sent as the server index, so the request asks for the
                    // batch after what is already stored, one page size long.
                    int receiveSize = mLocalDataSource.getRealmReceiveCarDataSize(carId);

                    MessageResult result = new MessageResult();
                    result.setMessageDataList(localDatas);
                    result.setCode("receiveSize_" + receiveSize);
                    emitter.onNext(result);

                    mRepositoryManager.obtainHttpUtil()
                            .get("/rest/message/messagesByCar.jhtml")
                            .params(mRepositoryManager.obtainHttpUtil().getHttpParams())
                            .params("category", "car")
                            .params("index", String.valueOf(receiveSize)).params("count", pageable.getPageSize())
                            .params("carId", carId)
                            .execute(QueryMessageListByCarResponse.class)
                            .subscribe(new Observer<QueryMessageListByCarResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(QueryMessageListByCarResponse response) {
                                    // A missing response or any result code other than "100" ends
                                    // the stream without a further result, so the subscriber keeps
                                    // only the partial result already sent.
                                    if (response == null || response.getResultCode() == null || !response.getResultCode().equals("100")) {
                                        // A missing response or any code other than "100" ends the
                                        // stream here, leaving the subscriber with the partial
                                        // result already sent.
                                        emitter.onComplete();
                                        return;
                                    }
                                    List<MessageData> messageDatas = response.getMessages();
                                    // Only a non-empty page is saved locally; the list is then
                                    // read again, with the saved page, for the subscriber.
                                    if (messageDatas != null && messageDatas.size() > 0 && mLocalDataSource != null) {
                                        mLocalDataSource.saveMessageDatas(messageDatas);
                                        // Running the loader again rereads the now larger local
                                        // list with the same pageable and forwards its events to
                                        // this emitter. It either fills the page and completes, or
                                        // emits another partial result and fetches the next batch.
                                        // The loop ends on an empty batch or a non-"100" code; the
                                        // second and third arguments are not read by the loader.
                                        loadCarMessages(carId, String.valueOf(receiveSize), pageable.getPageSize(), pageable)
                                                .subscribe(emitter::onNext, emitter::onError, emitter::onComplete);
                                    } else {
                                        emitter.onComplete();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // tryOnError drops the error instead of throwing when the
                                    // outer stream is already disposed or terminated.
                                    emitter.tryOnError(e);
                                }

                                // The request's own completion is not forwarded; the outer stream
                                // ends only through the calls made in onNext or onError.
                                @Override
                                public void onComplete() {

                                }
                            });
                }
            }
        });

    }

    @Override
    public Observable<MessageResult> loadMessagesByCategory(MessageCategory category, boolean forceNetwrork, String pageSize, String pageNumber, Pageable pageable) {
        // Same local-first paging as loadCarMessages but keyed by category; forceNetwrork,
        // pageSize and pageNumber are not read. The received count comes from the store's category
        // overload, and the request carries no car id.
        return Observable.create(new ObservableOnSubscribe<MessageResult>() {
            @Override
            public void subscribe(ObservableEmitter<MessageResult> emitter) throws Exception {

                //检查本地数据量队列是否够一页
                List<MessageData> localDatas = mLocalDataSource.loadMessages(category);
                int page = Integer.valueOf(pageable.getPageNumber());
                int pSize = Integer.valueOf(pageable.getPageSize());
                int itemNum = localDatas.size(); //当前队里数
                int availablePage = itemNum / pSize; //当前队列可支持页数
                if (availablePage >= page) { //可以获取到
                    List<MessageData> msgList = localDatas.subList(0, pSize * page);
                    Collections.reverse(msgList);
                    MessageResult result = new MessageResult();
                    result.setMessageDataList(msgList);
                    result.setCode("100");
                    emitter.onNext(result);
                    emitter.onComplete();
                } else { //从服务器获取
                    Collections.reverse(localDatas);
                    int receiveSize = mLocalDataSource.getRealmReceiveCarDataSize(category);
                    MessageResult result = new MessageResult();
                    result.setMessageDataList(localDatas);
                    result.setCode("receiveSize_" + receiveSize);
                    emitter.onNext(result);

                    mRepositoryManager.obtainHttpUtil()
                            .get("/rest/message/messages.jhtml")
                            .params(mRepositoryManager.obtainHttpUtil().getHttpParams())
                            .params("category", category.getName())
                            .params("count", pageable.getPageSize())
                            .params("index", String.valueOf(receiveSize))
                            .execute(QueryMessageCategoryListResponse.class)
                            .subscribe(new Observer<QueryMessageCategoryListResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(QueryMessageCategoryListResponse response) {
                                    // As in the car loader, a missing response or a code other
                                    // than "100" completes without another result.
                                    if (response == null || response.getResultCode() == null || !response.getResultCode().equals("100")) {
                                        emitter.onComplete();
                                        return;
                                    }
                                    List<MessageData> messageDatas = response.getMessages();
                                    if (messageDatas != null && messageDatas.size() > 0 && mLocalDataSource != null) {
                                        mLocalDataSource.saveMessageDatas(messageDatas);
                                        // The repeat call passes empty strings for pageSize and
                                        // pageNumber, which the loader does not read; paging again
                                        // comes from pageable.
                                        loadMessagesByCategory(category, true, "", "", pageable)
                                                .subscribe(emitter::onNext, emitter::onError, emitter::onComplete);
                                    } else {
                                        emitter.onComplete();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    emitter.tryOnError(e);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            }
        });

    }

    @Override
    public Observable<QueryMessageResponse> queryMessageById(String messageId) {
        // Fetches one message and, in doOnNext, stores it locally before the subscriber's onNext
        // sees it. Nothing is stored when the response or its message is null, or after onDestroy
        // has cleared the store.
        return mRepositoryManager.obtainHttpUtil()
                .get("/rest/message/message.jhtml")
                .params(mRepositoryManager.obtainHttpUtil().getHttpParams())
                .params("messageId", messageId).execute(QueryMessageResponse.class).doOnNext(response -> {

                    if (response == null || response.getMessage() == null || mLocalDataSource == null)
                        return;

                    mLocalDataSource.saveMessage(response.getMessage());

                });
    }

    @Override
    public Observable<BaseResponse> deleteMessage(MessageCategory category, MessageData data) {
        // The server takes a list of ids, so the single message id is wrapped in a one-element
        // list and sent as a JSON body.
        List<String> messageIds = new ArrayList<>();
        messageIds.add(data.getMessageId());
        DeleteMessageListRequest requestEntity = new DeleteMessageListRequest();
        requestEntity.setMessageIdList(messageIds);
        return mRepositoryManager.obtainHttpUtil()
                .deleteRequest("/rest/message/messageByIds.jhtml").upJson(LmkjHttpUtil.gson.toJson(requestEntity))
                .execute(BaseResponse.class).doOnNext(response -> {

                    if (data == null || mLocalDataSource == null)
                        return;

                    mLocalDataSource.deleteMessage(category, data);
                });
    }

    /**
     * Read by getInitMessageDataList to pick each category's summary entry from the local store.
     */
    private List<MessageData> getLocalMessageByCategory(MessageCategory type) {
        return mLocalDataSource.loadMessages(type);
    }

    @Override
    public EnumMap<MessageCategory, MessageData> getInitMessageDataList() {

        MessageCategory community = MessageCategory.COMMUNITY;
        MessageCategory service = MessageCategory.SERVICE;
        MessageCategory system = MessageCategory.SYSTEM;
        MessageCategory car = MessageCategory.CAR;

        // Login state is read from the app component's user service on every call, so the result
        // follows the current session.
        if (ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().isLogin()) {

            List<MessageData> communityMessages = this.getLocalMessageByCategory(community);
            MessageData communityMessageData;
            if (communityMessages.size() > 0) {
                communityMessageData = communityMessages.get(0);
            } else {

                communityMessageData = new MessageData();
                communityMessageData.setCategory(community.getType());
            }
            this.lastManagerMessageData.put(community, communityMessageData);

            List<MessageData> serviceMessages = this.getLocalMessageByCategory(service);
            MessageData serviceMessageData;
            if (serviceMessages.size() > 0) {
                serviceMessageData = serviceMessages.get(0);
            } else {

                serviceMessageData = new MessageData();
                serviceMessageData.setCategory(service.getType());
            }
            this.lastManagerMessageData.put(service, serviceMessageData);

            List<MessageData> systemMessages = this.getLocalMessageByCategory(system);
            MessageData systemMessageData;
            if (systemMessages.size() > 0) {

                systemMessageData = systemMessages.get(0);
            } else {

                systemMessageData = new MessageData();
                systemMessageData.setCategory(system.getType());
            }
            this.lastManagerMessageData.put(system, systemMessageData);

            List<MessageData> carMessages = this.getLocalMessageByCategory(car);
            MessageData carMessageData;
            if (carMessages.size() > 0) {
                carMessageData = carMessages.get(0);
            } else {

                carMessageData = new MessageData();
                carMessageData.setCategory(car.getType());
            }
            this.lastManagerMessageData.put(car, carMessageData);

        } else {

            MessageData communityMessageData = new MessageData();
            communityMessageData.setCategory(community.getType());
            this.lastManagerMessageData.put(community, communityMessageData);

            MessageData serviceMessageData = new MessageData();
            serviceMessageData.setCategory(service.getType());
            this.lastManagerMessageData.put(service, serviceMessageData);

            MessageData systemMessageData = new MessageData();
            systemMessageData.setCategory(system.getType());
            this.lastManagerMessageData.put(system, systemMessageData);

            MessageData carMessageData = new MessageData();
            carMessageData.setCategory(car.getType());
            this.lastManagerMessageData.put(car, carMessageData);
        }
        // Returns the field itself, not a copy, so later calls change what earlier callers hold.
        return this.lastManagerMessageData;
    }

    @Override
    public void onDestroy() {
        // After this, pending server callbacks see a null store and skip saving. The page loaders
        // read the store without a null check, so they must not be subscribed after destruction.
        super.onDestroy();
        if (mLocalDataSource != null) {
            mLocalDataSource.onDestory();
            mLocalDataSource = null;
        }
    }
}
