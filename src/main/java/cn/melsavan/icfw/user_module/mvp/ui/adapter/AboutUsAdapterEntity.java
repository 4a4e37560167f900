/*
 * Holds one about-us row as a type constant, a content string and a title filled lazily from the
 * type when none is set. getTitle builds a type-to-title map on demand, using string resources
 * read through the context from ContextHolder, and caches the result in title.
 */
package cn.melsavan.icfw.user_module.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.melsavan.icfw.R;

import com.melsavan.frame.utils.ContextHolder;

import java.util.HashMap;

public class AboutUsAdapterEntity {
    /**
     * mType的取值
     */
    public static final int CHECKUPDATE = 0;//检查更新
    public static final int USERPROCOL = 1;//用户协议
    public static final int PROBLEMFEEDBACK = 2;//问题反馈
    public static final int SHARETOFRIEND = 3;//分享给好友

    /**
     * Count of type constants, one past the last value, SHARETOFRIEND.
     */
    public static final int AboutUsAdapterEntityMax = SHARETOFRIEND + 1;

    private String title;
    String content = "";

    int mType = CHECKUPDATE;

    public AboutUsAdapterEntity(int type){
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }


    /**
     * 获取title，为空时根据mType初始化
     */
    public String getTitle() {
        // A title given through setTitle is kept, while a null or empty one is looked up from
        // mType on each call until a non-empty result is cached.
        if(TextUtils.isEmpty(title)){
            title = initTile();
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * title根据mType决定
     */
    private String initTile(){
        Context context = ContextHolder.getContext();

        HashMap<Integer, String> titileMap = new HashMap<Integer, String>(){{
            put(CHECKUPDATE, context.getString(R.string.checkUpdate));
            put(USERPROCOL, "用户协议及隐私设置");
            put(PROBLEMFEEDBACK, context.getString(R.string.problemFeedback));
            put(SHARETOFRIEND, context.getString(R.string.shareToFriend));
        }};

        // A type outside 0 to 3 has no entry, so this returns null and getTitle tries again on
        // later calls.
        return titileMap.get(mType);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
