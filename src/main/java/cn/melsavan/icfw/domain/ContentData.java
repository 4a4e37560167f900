/*
 * Describes one media item: a native path and a path, a selection flag, a happen date, a division
 * and a time length. The selected flag is a primitive boolean, so a new object starts unselected,
 * while the String fields start null.
 */
package cn.melsavan.icfw.domain;

import java.io.Serializable;

public class ContentData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String nativePath;
    private String path;
    private boolean selected;
    private String happenDate;
    private String division;
    private String timeLength;

    public String getNativePath() {
        return nativePath;
    }

    public void setNativePath(String nativePath) {
        this.nativePath = nativePath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getHappenDate() {
        return happenDate;
    }

    public void setHappenDate(String happenDate) {
        this.happenDate = happenDate;
    }

    /**
     * division can be written but the class offers no getter for it; it is still carried along
     * when the object is serialized.
     */
    public void setDivision(String division) {
        this.division = division;
    }

    public String getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(String timeLength) {
        this.timeLength = timeLength;
    }
}
