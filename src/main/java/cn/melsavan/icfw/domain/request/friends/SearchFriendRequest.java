/*
 * Request for the "SearchFriend" method. It holds a keyword plus area, gender, age, brand, series
 * and type filters, a notic date and a target user id, all as strings.
 */
package cn.melsavan.icfw.domain.request.friends;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class SearchFriendRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String keyWord;
    private String area;
    private String gender;
    private String age;
    private String brand;
    private String series;
    private String type;
    private String noticDate;
    private String targetUserId;

    public SearchFriendRequest() {
        setMethodName("SearchFriend");
    }

    /**
     * Each filter has its own setter and none depends on another. A search can set any subset of
     * them and leave the rest null.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setNoticDate(String noticDate) {
        this.noticDate = noticDate;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }
}
