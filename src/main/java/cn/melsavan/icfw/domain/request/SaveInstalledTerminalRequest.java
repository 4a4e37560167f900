/*
 * Request body that gathers everything needed to save an installed terminal. It holds the chosen
 * brand, product series, vehicle type, member, terminal details, an id and a product model name.
 * Every field is null until its setter is called, and nothing here checks that they are filled in
 * or consistent with each other.
 */
package cn.melsavan.icfw.domain.request;

import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;
import cn.melsavan.icfw.car_module.mvp.model.entity.TypeData;
import cn.melsavan.icfw.domain.response.CarBrandData;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.domain.response.showroom.SeriesData;

import http.BaseUpdateInfo;

public class SaveInstalledTerminalRequest extends BaseUpdateInfo {

    private CarBrandData brandData;//品牌
    private SeriesData seriesData;//产品系列
    private TypeData typeData;// 车载机型
    private MemberData memberData;//  用户
    /**
     * Package-visible rather than private, so classes in this package can read and write it
     * directly.
     */
    String id;
    private TerminalData terminalData;//终端信息

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public TerminalData getTerminalData() {
        return terminalData;
    }

    public void setTerminalData(TerminalData terminalData) {
        this.terminalData = terminalData;
    }

    public CarBrandData getBrandData() {
        return brandData;
    }

    public void setBrandData(CarBrandData brandData) {
        this.brandData = brandData;
    }

    public SeriesData getSeriesData() {
        return seriesData;
    }

    public void setSeriesData(SeriesData seriesData) {
        this.seriesData = seriesData;
    }

    public TypeData getTypeData() {
        return typeData;
    }

    public void setTypeData(TypeData typeData) {
        this.typeData = typeData;
    }

    public MemberData getMemberData() {
        return memberData;
    }

    public void setMemberData(MemberData memberData) {
        this.memberData = memberData;
    }

    /**
     * Protected, so subclasses and classes in this package can read and write it directly.
     */
    protected String productModelName;//产品型号名称


    public String getProductModelName() {
        return productModelName;
    }

    public void setProductModelName(String productModelName) {
        this.productModelName = productModelName;
    }


}
