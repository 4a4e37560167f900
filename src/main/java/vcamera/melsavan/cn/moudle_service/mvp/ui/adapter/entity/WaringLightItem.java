/*
 * Holds one warning-light entry: a drawable resource id, its label and an int id. All three are
 * set once by the constructor and are never changed afterwards.
 */
package vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.entity;

public class WaringLightItem {
    private int imageRes;
    private String text;
    private int id;

    public WaringLightItem(int imageRes, String text, int id) {
        this.imageRes = imageRes;
        this.text = text;
        this.id = id;

    }

    public int getId() {
        return id;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getText() {
        return text;
    }
}
