/*
 * Holds six unread counters in one lazily created process-wide instance. Every getter, setter and
 * the reset lock that instance, so threads see each other's writes. HomePresenter writes the car,
 * service, system and community counts.
 */
package cn.melsavan.icfw.message_module.catche;

/**
 * Unread message counters of the running app, by kind. clearAllMessage resets them all, e.g. on
 * logout.
 */
public class MessageDataHelper {
    /**
     * Created by the first getInstance call and never reset afterwards.
     */
    private static MessageDataHelper instance;

    private int carMessage;
    private int serviceMessage;
    private int systemMessage;
    private int communityMessage;
    private int friendMessageNum;
    private int groupMessageNo;

    private MessageDataHelper() {
    }

    /**
     * Locking the class makes the null check and the creation atomic, so two threads can't each
     * make an instance.
     */
    public static synchronized MessageDataHelper getInstance() {
        if (instance == null) {
            instance = new MessageDataHelper();
        }
        return instance;
    }

    public synchronized int getCarMessage() {
        return carMessage;
    }

    public synchronized void setCarMessage(int carMessage) {
        this.carMessage = carMessage;
    }

    public synchronized int getServiceMessage() {
        return serviceMessage;
    }

    public synchronized void setServiceMessage(int serviceMessage) {
        this.serviceMessage = serviceMessage;
    }

    public synchronized int getSystemMessage() {
        return systemMessage;
    }

    public synchronized void setSystemMessage(int systemMessage) {
        this.systemMessage = systemMessage;
    }

    public synchronized int getCommunityMessage() {
        return communityMessage;
    }

    public synchronized void setCommunityMessage(int communityMessage) {
        this.communityMessage = communityMessage;
    }

    public synchronized int getFriendMessageNum() {
        return friendMessageNum;
    }

    public synchronized void setFriendMessageNum(int friendMessageNum) {
        this.friendMessageNum = friendMessageNum;
    }

    public synchronized int getGroupMessageNo() {
        return groupMessageNo;
    }

    public synchronized void setGroupMessageNo(int groupMessageNo) {
        this.groupMessageNo = groupMessageNo;
    }

    /**
     * Resets all six under the instance lock, so no getter runs while the reset is partway done.
     */
    public synchronized void clearAllMessage() {
        carMessage = 0;
        serviceMessage = 0;
        systemMessage = 0;
        communityMessage = 0;
        friendMessageNum = 0;
        groupMessageNo = 0;
    }
}
