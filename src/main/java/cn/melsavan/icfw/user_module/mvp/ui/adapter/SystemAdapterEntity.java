package cn.melsavan.icfw.user_module.mvp.ui.adapter;

/**
 * One row of the system settings list. Only content is stored per row and starts null; the title
 * comes from the ListItem type.
 */
public class SystemAdapterEntity {
    private String content;

    private ListItem type;

    public SystemAdapterEntity(ListItem type) {
        this.type = type;
    }

    public ListItem getType() {
        return type;
    }

    public String getTitle() {
        return type.getTitle();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The rows, in the order the list shows them.
     */
    public enum ListItem {
        DeliveryAddress("收货地址"),
        AccountSecurity("账户安全"),
        PrivacySetting("隐私设置"),
        NewMessageAlert("新消息提醒"),
        ClearCache("清除缓存"),
        AboutUS("关于我们"),
        ;
        private final String title;

        ListItem(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
}
