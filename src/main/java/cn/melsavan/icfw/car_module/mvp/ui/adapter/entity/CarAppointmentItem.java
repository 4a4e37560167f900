package cn.melsavan.icfw.car_module.mvp.ui.adapter.entity;

/**
 * One choice in an appointment list: the value sent (index), the text shown (title) and whether
 * the row is checked. Rows start unchecked.
 */
public class CarAppointmentItem {
    private String index;
    private String title;
    private boolean selected;

    public CarAppointmentItem(String index, String title) {
        this.index = index;
        this.title = title;
    }

    public String getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
