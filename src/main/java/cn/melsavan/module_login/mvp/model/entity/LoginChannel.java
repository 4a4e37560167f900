/*
 * Holds only int constants 0, 1 and 2 that mark login channels, with no instance state or methods.
 */
package cn.melsavan.module_login.mvp.model.entity;

public class LoginChannel {
    /**
     * 标记非登录的通道
     */
    public static final int CHANNEL_DEFAULT = 0;

    /**
     * 标记通过登录API登录成功的通道
     */
    public static final int CHANNEL_LOGIN = 1;
    /**
     * 标记通过快捷登录的通道
     */
    public static final int CHANNEL_QUICK = 2;
}
