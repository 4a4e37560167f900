package cn.melsavan.icfw.utils.sharePhoto;

import java.io.Serializable;

/**
 * A picture picked for upload: its path, the local (native) path, when it was taken or picked,
 * and whether it is selected.
 */
public class ImageItem implements Serializable {
    private String imagePath;
    private String nativePath;
    private String happenDate;
    private boolean isSelected;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getNativePath() {
        return nativePath;
    }

    public void setNativePath(String nativePath) {
        this.nativePath = nativePath;
    }

    public String getHappenDate() {
        return happenDate;
    }

    public void setHappenDate(String happenDate) {
        this.happenDate = happenDate;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
