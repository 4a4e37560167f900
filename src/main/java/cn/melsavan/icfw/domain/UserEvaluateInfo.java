/*
 * Serializable record of one user evaluation: user name, date, content, user icon and a list of
 * image strings.
 */
package cn.melsavan.icfw.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserEvaluateInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userName;
    private String date;
    private String content;
    /**
     * Starts as an empty list, so it is not null after construction, and it has no setter; images
     * are added through the list that getImagesList returns.
     */
    private List<String> imagesList = new ArrayList<String>();
    private String userIcon;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the live list rather than a copy, so changes a caller makes to it change this
     * object.
     */
    public List<String> getImagesList() {
        return imagesList;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
