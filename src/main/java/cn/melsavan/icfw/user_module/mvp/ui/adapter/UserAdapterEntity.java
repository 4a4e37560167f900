/*
 * Models one user-profile settings row, keyed by a ListItem whose display name becomes the initial
 * title. getItemType reduces the many ListItem values to three view types, head, divider and
 * default, which the multi-item adapter maps to layouts.
 */
package cn.melsavan.icfw.user_module.mvp.ui.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class UserAdapterEntity  implements MultiItemEntity {

    /**
     * type的取值
     */
    public static final int DEFAULT = 0;//默认
    public static final int HEAD = DEFAULT + 1;//头像
    public static final int DIVIDER = HEAD + 1;//分割线

    private String title;
    private String content;
    private String imagePath;//用户头像路径，如果是head使用
    ListItem type = ListItem.UserName;

    public enum ListItem{
        UserHead("头像"),
        UserName("用户名"),
        RealName("姓名"),
        NickName("昵称"),
        Gender("性别"),
        Birthday("生日"),
        Location("所在地"),
        Divider("分割线"),
        EmotionalState("情感状态"),
        FamilialIdentity("家庭身份"),
        SocialIdentity("社会身份"),
        Education("学历"),
        incomeState("收入状况");

        private String name;

        ListItem(String name){
            this.name = name;
        }
        public String getName(){ return name;}
    }

    public UserAdapterEntity(ListItem Type){
        type = Type;
        // Only the constructor copies the name, so a later setType leaves the title unchanged, and
        // a null type here throws.
        title = type.getName();
    }

    public ListItem getType() {
        return type;
    }

    public void setType(ListItem type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public int getItemType() {
        // UserHead maps to HEAD and Divider to DIVIDER, and every other item, e.g. Gender, falls
        // to DEFAULT; a null type throws NullPointerException in the switch.
        switch (type){
            case UserHead:
                return HEAD;
            case Divider:
                return DIVIDER;
            default:
                return DEFAULT;

        }

    }
}
