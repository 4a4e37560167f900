package cn.melsavan.icfw.message_module.mvp.presenter;

import cn.melsavan.icfw.domain.UpdateUnreadLabel;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.response.MessageData;
import cn.melsavan.icfw.domain.response.Pageable;
import cn.melsavan.icfw.domain.response.QueryMessageResponse;
import cn.melsavan.icfw.message_module.catche.MessageDataHelper;
import cn.melsavan.icfw.message_module.constant.MessageCategory;
import cn.melsavan.icfw.message_module.mvp.contract.MessageContentContract;
import cn.melsavan.icfw.message_module.mvp.model.entity.MessageResult;

import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;
import com.melsavan.frame.utils.RxLifecycleUtils;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter for the message lists. It registers itself on the default EventBus in the constructor,
 * so every instance receives posted MessageData events from the moment it is built.
 */
public class MessageContentPresenter extends BasePresenter<MessageContentContract.Model, MessageContentContract.View> {

    @Inject
    public MessageContentPresenter(MessageContentContract.Model model, MessageContentContract.View rootView) {
        super(model, rootView);
        EventBus.getDefault().register(this);
    }

    /**
     * Loads one page of car messages; the two empty strings are passed to the model unchanged. A
     * response with no entries shows the empty state for CAR instead of an empty list.
     */
    public void loadCarMessages(String carId, Pageable pageable){
        mModel
                .loadCarMessages(carId,"","", pageable)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new BaseSubscriber<MessageResult>() {

                    @Override
                    public void onError(ApiException t) {
                    }

                    @Override
                    public void onNext(MessageResult queryAlarmMessageResponse) {
                        // getMessageDataList() is dereferenced directly, so the model must always
                        // supply a non-null list.
                        if (queryAlarmMessageResponse.getMessageDataList().size() > 0) {
                            mRootView.showMessages(MessageCategory.CAR, queryAlarmMessageResponse.getMessageDataList(), queryAlarmMessageResponse.getCode());
                        } else {
                            mRootView.showNodata(MessageCategory.CAR);
                        }
                    }
                });
    }

    /**
     * Same flow as loadCarMessages, but for any category. Here a failed request also shows the
     * empty state for that category.
     */
    public void loadMessagesByCategory(MessageCategory messageCategory, Pageable pageable){
        mModel
                .loadMessagesByCategory(messageCategory, checkConnect(), "", "", pageable)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new BaseSubscriber<MessageResult>() {
                    @Override
                    public void onError(ApiException t) {
                        mRootView.showNodata(messageCategory);
                    }
                    @Override
                    public void onNext(MessageResult queryAlarmMessageResponse) {
                        if (queryAlarmMessageResponse.getMessageDataList().size() > 0) {
                            mRootView.showMessages(messageCategory, queryAlarmMessageResponse.getMessageDataList(), queryAlarmMessageResponse.getCode());
                        } else {
                            mRootView.showNodata(messageCategory);
                        }
                    }
                });
    }

    /**
     * Fetches one message by id and hands it to the view as newly received. The EventBus handler
     * below calls this.
     */
    public void queryMessageById(String messageId){
        mModel
                .queryMessageById(messageId)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new BaseSubscriber<QueryMessageResponse>() {
                    @Override
                    public void onError(ApiException t) {
                    }
                    @Override
                    public void onNext(QueryMessageResponse queryMessageResponse) {
                        MessageData messageData = queryMessageResponse.getMessage();
                       mRootView.onNewMessageDataReceived(messageData);
                    }
                });
    }

    /**
     * Deletion goes through showLoadingTransform rather than being bound to the view lifecycle.
     * onDeleteSuccess runs for each response emitted.
     */
    public void deleteMessage(MessageCategory category, MessageData messageData){
        mModel
                .deleteMessage(category, messageData)
                .compose(showLoadingTransform())
                .subscribe(new BaseSubscriber<BaseResponse>() {

                    @Override
                    public void onError(ApiException t) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        mRootView.onDeleteSuccess();
                    }
                });
;
    }

    /**
     * count must parse as an integer. If it does not, or if it is null, the exception is swallowed
     * and the stored counter keeps its old value.
     */
    public void refreshRedCirclesByCategory(MessageCategory category,String count){
        try {
            // Categories other than these four leave every counter untouched.
            switch (category){
                case COMMUNITY:
                    MessageDataHelper.getInstance().setCommunityMessage(Integer.valueOf(count));
                    break;
                case CAR:
                    MessageDataHelper.getInstance().setCarMessage(Integer.valueOf(count));
                    break;
                case SERVICE:
                    MessageDataHelper.getInstance().setServiceMessage(Integer.valueOf(count));
                    break;
                case SYSTEM:
                    MessageDataHelper.getInstance().setSystemMessage(Integer.valueOf(count));
                    break;
                default:
                    break;
            }
        }catch (Exception e){
        }
        // Posted on every call, even when parsing failed or no counter changed, so unread labels
        // always refresh.
        EventBus.getDefault().post(new UpdateUnreadLabel());
    }

    /**
     * Runs on the main thread. Only the id of the posted message is used; the full message is
     * fetched again by id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageData msgData) {
        queryMessageById(msgData.getMessageId());
    }

    public boolean checkConnect(){
        return true;
    }
}
