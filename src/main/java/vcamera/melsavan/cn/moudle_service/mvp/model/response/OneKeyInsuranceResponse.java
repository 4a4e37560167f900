/*
 * Parsed reply of the one-key insurance query: three InsuranceData lists and a latitude and
 * longitude pair kept as strings. Each field starts non-null, as an empty list or empty string, so
 * a freshly built object needs no null checks. The setters, however, store whatever they are
 * given, including null.
 */
package vcamera.melsavan.cn.moudle_service.mvp.model.response;

import http.LMResponse;

import java.util.ArrayList;
import java.util.List;

import cn.melsavan.icfw.domain.response.InsuranceData;

/**
 * 一键保险
 */
public class OneKeyInsuranceResponse extends LMResponse {
    /**
     * serialVersionUID : 实现Serializable接口不自定义这个字段，IDE将默认生成一个，如果实现类结构升级，将会导致无法反序列，这里自定义了一个，永远不会升级，所以永远都能反序列化
     */
    private static final long serialVersionUID = 1L;

    private List<InsuranceData> insuranceDatas =new ArrayList<>();
    private List<InsuranceData> carInsuranceDatas =new ArrayList<>();
    private List<InsuranceData> myInsuranceDatas =new ArrayList<>();
    /**
     * Coordinates are held as text rather than numbers and stay empty until set.
     */
    private String latitude="";
    private String longitude="";

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public List<InsuranceData> getInsuranceDatas() {
        return insuranceDatas;
    }

    public List<InsuranceData> getCarInsuranceDatas() {
        return carInsuranceDatas;
    }

    public List<InsuranceData> getMyInsuranceDatas() {
        return myInsuranceDatas;
    }

    public void setCarInsuranceDatas(List<InsuranceData> carInsuranceDatas) {
        this.carInsuranceDatas = carInsuranceDatas;
    }

    /**
     * Replaces all three lists at once; the parameters come in the order car, general, then own,
     * which differs from the field order above.
     */
    public void setInsuranceDatas(List<InsuranceData> carInsuranceDatas, List<InsuranceData> insuranceDatas, List<InsuranceData> myInsuranceDatas) {
        this.carInsuranceDatas = carInsuranceDatas;
        this.insuranceDatas =insuranceDatas;
        this.myInsuranceDatas =myInsuranceDatas;
    }
}
