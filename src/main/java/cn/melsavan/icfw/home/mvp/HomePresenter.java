package cn.melsavan.icfw.home.mvp;

import cn.melsavan.icfw.domain.response.ListServiceResponse;
import cn.melsavan.icfw.domain.response.MessageData;
import cn.melsavan.icfw.message_module.catche.MessageDataHelper;
import cn.melsavan.icfw.message_module.constant.MessageCategory;
import cn.melsavan.icfw.message_module.mvp.model.MessageLocalDataSource;

import com.melsavan.frame.di.scope.ActivityScope;
import com.melsavan.frame.mvp.BasePresenter;
import com.melsavan.frame.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.EnumMap;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Fills the home tab: the function grid from the member's services on the server, and the message
 * categories (car, service, system, community) with the latest stored message of each.
 */
@ActivityScope
public class HomePresenter extends BasePresenter<HomeContract.HomeModel, HomeContract.HomeView> {

    private static final MessageCategory[] CATEGORIES = {
            MessageCategory.CAR, MessageCategory.SERVICE, MessageCategory.SYSTEM, MessageCategory.COMMUNITY};

    private final EnumMap<MessageCategory, MessageData> lastMessages = new EnumMap<>(MessageCategory.class);

    @Inject
    public HomePresenter(HomeContract.HomeModel model, HomeContract.HomeView rootView) {
        super(model, rootView);
    }

    /**
     * Asks the server for the member's services, saves them as the function menu and lets the
     * view rebuild its grid. A failure leaves the saved menu as it was.
     */
    public void queryServiceList() {
        mModel.queryServiceList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(response -> {
                    if (isOk(response)) {
                        mModel.saveFunctionList(response.getMemberServices(), response.getRecommendServices());
                        mRootView.updateFunctionList();
                    }
                }, throwable -> Timber.w(throwable, "queryServiceList failed"));
    }

    /**
     * The categories with no message yet: what a visitor sees.
     */
    public void initManagerMessageList() {
        lastMessages.clear();
        for (MessageCategory category : CATEGORIES) {
            lastMessages.put(category, emptyMessage(category));
        }
        mRootView.refreshManagerMessageList(lastMessages);
    }

    /**
     * Each category with its latest stored message (for the logged-in member).
     */
    public void loadAllMessages() {
        lastMessages.clear();
        MessageLocalDataSource dataSource = new MessageLocalDataSource();
        try {
            for (MessageCategory category : CATEGORIES) {
                lastMessages.put(category, latest(dataSource, category));
            }
        } finally {
            dataSource.onDestory();
        }
        mRootView.refreshManagerMessageList(lastMessages);
    }

    /**
     * Refreshes one category after a new message came in.
     */
    public void loadMessageByCategory(MessageCategory category) {
        if (category == null || category == MessageCategory.ALL) {
            loadAllMessages();
            return;
        }
        MessageLocalDataSource dataSource = new MessageLocalDataSource();
        try {
            lastMessages.put(category, latest(dataSource, category));
        } finally {
            dataSource.onDestory();
        }
        mRootView.refreshManagerMessageList(lastMessages);
    }

    /**
     * A message was pushed: fetches it by id, stores it with the member's messages and refreshes
     * its category's row. Pushes that reach the app while no message screen is open are kept
     * this way too.
     */
    public void receiveMessage(String messageId) {
        mModel.queryMessage(messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(response -> {
                    MessageData message = response == null ? null : response.getMessage();
                    if (message == null || !"100".equals(response.getResultCode())) {
                        return;
                    }
                    MessageLocalDataSource dataSource = new MessageLocalDataSource();
                    try {
                        dataSource.saveMessage(message);
                    } finally {
                        dataSource.onDestory();
                    }
                    loadMessageByCategory(MessageCategory.getCategory(message.getCategory()));
                }, throwable -> Timber.w(throwable, "receiveMessage failed"));
    }

    /**
     * Sets the category's unread count (its red dot shows while the count is 1); a count that is
     * not a number is ignored.
     */
    public void refreshRedCirclesByCategory(MessageCategory category, String count) {
        int value;
        try {
            value = Integer.parseInt(count);
        } catch (NumberFormatException e) {
            return;
        }
        switch (category) {
            case CAR:
                MessageDataHelper.getInstance().setCarMessage(value);
                break;
            case SERVICE:
                MessageDataHelper.getInstance().setServiceMessage(value);
                break;
            case SYSTEM:
                MessageDataHelper.getInstance().setSystemMessage(value);
                break;
            case COMMUNITY:
                MessageDataHelper.getInstance().setCommunityMessage(value);
                break;
            default:
                break;
        }
    }

    private static MessageData latest(MessageLocalDataSource dataSource, MessageCategory category) {
        List<MessageData> messages = dataSource.loadMessages(category);
        return messages.isEmpty() ? emptyMessage(category) : messages.get(0);
    }

    private static MessageData emptyMessage(MessageCategory category) {
        MessageData data = new MessageData();
        data.setCategory(category.getType());
        return data;
    }

    private static boolean isOk(ListServiceResponse response) {
        return response != null && "100".equals(response.getResultCode());
    }
}
