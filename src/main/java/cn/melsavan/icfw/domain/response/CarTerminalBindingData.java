/*
 * Serializable set of six permission flags that control what another user may view about a car:
 * car info, position, track, condition, fence info and driving info. The flags are strings rather
 * than booleans, so their meaning depends on the values the caller puts in. The first four can be
 * set and read, while the fence and drive flags can only be set.
 */
package cn.melsavan.icfw.domain.response;

import java.io.Serializable;

public class CarTerminalBindingData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String allowViewCarInfo;
    private String allowViewPosition;
    private String allowViewTrack;
    private String allowViewCarCondition;
    private String allowViewFenceInfo;
    private String allowViewDriveInfo;

    public String getAllowViewCarInfo() {
        return allowViewCarInfo;
    }

    public void setAllowViewCarInfo(String allowViewCarInfo) {
        this.allowViewCarInfo = allowViewCarInfo;
    }

    public String getAllowViewPosition() {
        return allowViewPosition;
    }

    public void setAllowViewPosition(String allowViewPosition) {
        this.allowViewPosition = allowViewPosition;
    }

    public String getAllowViewTrack() {
        return allowViewTrack;
    }

    public void setAllowViewTrack(String allowViewTrack) {
        this.allowViewTrack = allowViewTrack;
    }

    public String getAllowViewCarCondition() {
        return allowViewCarCondition;
    }

    public void setAllowViewCarCondition(String allowViewCarCondition) {
        this.allowViewCarCondition = allowViewCarCondition;
    }

    /**
     * allowViewFenceInfo and allowViewDriveInfo have setters but no getters, so they leave this
     * object only through serialization or reflection.
     */
    public void setAllowViewFenceInfo(String allowViewFenceInfo) {
        this.allowViewFenceInfo = allowViewFenceInfo;
    }

    public void setAllowViewDriveInfo(String allowViewDriveInfo) {
        this.allowViewDriveInfo = allowViewDriveInfo;
    }
}
