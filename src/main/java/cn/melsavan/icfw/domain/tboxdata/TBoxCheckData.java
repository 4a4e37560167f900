/*
 * Check record that extends TBoxCommonData with id, code, fault type, fmi, spn, description and
 * type strings. Setters exist for every field, but only id, code and description have getters, so
 * the other four can be written and not read back in this class.
 */
package cn.melsavan.icfw.domain.tboxdata;

public class TBoxCheckData extends TBoxCommonData {

    private static final long serialVersionUID = 1L;

    private String DTCM_ID;
    private String PCode;
    /**
     * Fault type, fmi, spn and DTC_TYPE are write-only here.
     */
    private String faultType;
    private String fmi;
    private String spn;
    private String description_China;
    private String DTC_TYPE;

    /**
     * The name is kept exactly as DTCM_ID, capitals and underscore included.
     */
    public String getDTCM_ID() {
        return DTCM_ID;
    }

    public void setDTCM_ID(String DTCM_ID) {
        this.DTCM_ID = DTCM_ID;
    }

    public String getPCode() {
        return PCode;
    }

    public void setPCode(String PCode) {
        this.PCode = PCode;
    }

    public void setFaultType(String faultType) {
        this.faultType = faultType;
    }

    public void setFmi(String fmi) {
        this.fmi = fmi;
    }

    public void setSpn(String spn) {
        this.spn = spn;
    }

    public String getDescription_China() {
        return description_China;
    }

    public void setDescription_China(String description_China) {
        this.description_China = description_China;
    }

    public void setDTC_TYPE(String DTC_TYPE) {
        this.DTC_TYPE = DTC_TYPE;
    }
}
