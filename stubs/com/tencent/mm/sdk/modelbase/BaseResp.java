// Stand-in for the old WeChat SDK: the base of WeChat's answers; getType tells which request it answers (5 for a payment).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    /** 0 done; -2 the user left WeChat without finishing (no payment was made). */
    public int errCode;
    public String errStr;

    public abstract int getType();
}
