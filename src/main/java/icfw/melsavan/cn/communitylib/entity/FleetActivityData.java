/*
 * Holds one fleet activity as strings, together with its fleet and its sign-up options. Each
 * getter only returns its stored field, so dates, the amount and the counts reach callers
 * unparsed. As a MultiItemEntity it reports one fixed row type to the list adapter.
 */
package icfw.melsavan.cn.communitylib.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

/**
 * A fleet activity; hasAttend "1" means the user signed up.
 */
public class FleetActivityData implements Serializable, MultiItemEntity {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String content;
    private String cover;
    private String address;
    /**
     * Latitude and longitude are strings, so callers must parse them, and a null or non-numeric
     * value is not caught here.
     */
    private String latBaidu;
    private String lngBaidu;
    private String beginDate;
    private String endDate;
    private String publishDate;
    private String amount;
    /**
     * limitNumber and attendNumber are separate strings, and nothing here compares them or checks
     * that attendance stays within the limit.
     */
    private String limitNumber;
    private String attendNumber;
    private String hasAttend;
    private FleetData fleet;
    /**
     * getOptions returns this stored list itself, which may be null.
     */
    private List<OptionData> options;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getAddress() {
        return address;
    }

    public String getLatBaidu() {
        return latBaidu;
    }

    public String getLngBaidu() {
        return lngBaidu;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getAmount() {
        return amount;
    }

    public String getLimitNumber() {
        return limitNumber;
    }

    public String getAttendNumber() {
        return attendNumber;
    }

    public String getHasAttend() {
        return hasAttend;
    }

    public FleetData getFleet() {
        return fleet;
    }

    public List<OptionData> getOptions() {
        return options;
    }

    /** The activity row type of DynamicAdapter. */
    @Override
    public int getItemType() {
        return 106;
    }
}
