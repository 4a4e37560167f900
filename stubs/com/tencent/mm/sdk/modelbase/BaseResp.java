// Stand-in for the old WeChat SDK: the base of WeChat's answers; getType tells which request it answers (5 for a payment).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public abstract int getType();
}
