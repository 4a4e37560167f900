/*
 * Describes one account-security row. Content is set per instance, while title and subtitle are
 * fixed texts carried by the ListItem constant chosen as the type, so changing the type changes
 * both.
 */
package cn.melsavan.icfw.user_module.mvp.ui.adapter;

public class SecurityAdapterEntity {
    private String content;

    /**
     * type的取值
     */

    SecurityAdapterEntity.ListItem type = SecurityAdapterEntity.ListItem.LoginPassword;


    public SecurityAdapterEntity(ListItem Type) {
        type = Type;
    }


    public ListItem getType() {
        return type;
    }

    public void setType(ListItem type) {
        this.type = type;
    }

    public String getTitle() {
        // Throws NullPointerException if the type was set to null, and so does getSubTitle.
        return getType().getTitle();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubTitle() {
        return getType().getSubTitle();
    }

    /**
     * Each constant pairs a row title with its explanatory subtitle.
     */
    public enum ListItem {
        LoginPassword("登录密码", "建议您定期修改密码以保证账户安全"),
        PhoneValidCode("手机号码验证", "若手机号码更换请及时验证"),
        PayPassword("支付密码", "用于会员卡支付等验证"),
        Verified("实名认证", "完成实名认证,尊享更多服务"),
        ;
        private String title;
        private String subTitle;

        ListItem(String title, String subTitle) {
            this.title = title;
            this.subTitle = subTitle;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }
    }
}
