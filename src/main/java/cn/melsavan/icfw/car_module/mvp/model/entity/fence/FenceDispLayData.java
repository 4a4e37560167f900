package cn.melsavan.icfw.car_module.mvp.model.entity.fence;

/**
 * One row of the fence edit list: a title, the value shown under it and the row's type code
 * (see FenceCommonDataDefine.FenceEditType). For the area row, subType holds the area shape code.
 */
public class FenceDispLayData {
    private String title;
    private String subTitle;
    private int type;
    private int subType = -1;

    public FenceDispLayData(String title, String subTitle, int type) {
        this.title = title;
        this.subTitle = subTitle;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getType() {
        return type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }
}
