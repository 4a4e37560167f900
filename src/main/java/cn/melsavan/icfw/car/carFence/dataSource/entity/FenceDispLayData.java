/*
 * Holds one fence detail row as a title, a subtitle and a row kind, plus an optional click action.
 */
package cn.melsavan.icfw.car.carFence.dataSource.entity;

public class FenceDispLayData {
    public String title;
    public String subTitle;
    public FenceCommonDataDefine.FenceEditType type;

    /**
     * Remains null unless set, so callers must check it before invoking it.
     */
    public FenceDisplayAction action;

    public FenceDispLayData(String title, String subTitle, FenceCommonDataDefine.FenceEditType type) {
        this.title = title;
        this.subTitle = subTitle;
        this.type = type;
    }

    /**
     * This setter is package-private, so only code in this package, such as the builder, can
     * attach the action.
     */
    void setFenceDisplayAction(FenceDisplayAction action) {
        this.action = action;
    }

    public interface FenceDisplayAction {
        void onClick(FenceDispLayData data);
    }
}
