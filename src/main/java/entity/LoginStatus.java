package entity;

import android.text.TextUtils;

/**
 * Who is logged in (an empty user id: nobody), in which shop, and through which login channel
 * (see LoginChannel). Two statuses are equal when user and shop are, whatever the channel.
 */
public class LoginStatus {
    private final String userId;
    private final String shopId;
    private final int channel;

    public LoginStatus(String userId, String shopId) {
        this(userId, shopId, 0);
    }

    public LoginStatus(String userId, String shopId, int channel) {
        this.userId = userId == null ? "" : userId;
        this.shopId = shopId == null ? "" : shopId;
        this.channel = channel;
    }

    public String getUserId() {
        return userId;
    }

    public String getShopId() {
        return shopId;
    }

    public int getChannel() {
        return channel;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(userId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LoginStatus)) {
            return false;
        }
        LoginStatus other = (LoginStatus) o;
        return userId.equals(other.userId) && shopId.equals(other.shopId);
    }

    @Override
    public int hashCode() {
        return 31 * userId.hashCode() + shopId.hashCode();
    }
}
