package vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.entity;

/**
 * One row of the insurance claim menu: its text and its type, which is also the index of the
 * page path the row opens.
 */
public class ClaimEntity {
    private final String text;
    private final int type;

    public ClaimEntity(String text, int type) {
        this.text = text;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }
}
