/*
 * Marks a feedback grid item as a picture or as the add tile through getItemType. The path
 * constructor leaves the type at selectorPicture, and the type constructor leaves the path empty.
 */
package cn.melsavan.icfw.user_module.mvp.ui.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FeedBackEntity implements MultiItemEntity {

    public static final int selectorPicture = 0;
    public static final int add = selectorPicture + 1;
    int mType = selectorPicture;
    String mPath = "";

    public FeedBackEntity(int type){
        mType = type;
    }

    public FeedBackEntity(String path){
        mPath=path;
    }
    public String getPath(){return mPath;}

    @Override
    public int getItemType() {
        return mType;
    }
}
