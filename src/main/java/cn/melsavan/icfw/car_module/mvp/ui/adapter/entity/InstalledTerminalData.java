/*
 * Holds what describes a terminal installed on a vehicle: the terminal itself, its brand, series,
 * type and member data, an id and a product model name. It is a plain bean that callers fill
 * through setters. It is also a multi-type adapter entity that always has the same row type. It
 * implements Serializable so the whole bundle can go through Java serialization as one object.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter.entity;

import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;
import cn.melsavan.icfw.car_module.mvp.model.entity.TypeData;
import cn.melsavan.icfw.domain.response.CarBrandData;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.domain.response.showroom.SeriesData;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class InstalledTerminalData  implements MultiItemEntity, Serializable {
    /**
     * Fixed serialization version id. If it changes, data serialized before the change no longer
     * deserializes into this class.
     */
    private static final long serialVersionUID = 1L;
    protected String productModelName;

    public String getProductModelName() {
        return productModelName;
    }

    public void setProductModelName(String productModelName) {
        this.productModelName = productModelName;
    }

    /**
     * The referenced objects below are serialized together with this one. Any of them that is
     * non-null must therefore be Serializable, or writing this object throws
     * NotSerializableException.
     */
    private TerminalData terminalData;
    String id;
    private CarBrandData brandData;
    private SeriesData seriesData;
    private TypeData typeData;
    private MemberData memberData;

    public TerminalData getTerminalData() {
        return terminalData;
    }

    public void setTerminalData(TerminalData idData) {
        this.terminalData = idData;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }



    @Override
    public int getItemType() {
        // Always 0, so an adapter treats every instance as the same row kind.
        return 0;
    }
}
