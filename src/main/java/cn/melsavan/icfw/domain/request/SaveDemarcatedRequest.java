/*
 * Request for the "SaveDemarcated" method. It holds a terminal id, product model and software
 * names, and brand, series and car-type ids, all as strings.
 */
package cn.melsavan.icfw.domain.request;

public class SaveDemarcatedRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String terminalId;
    private String productModelName;
    private String softName;
    private String brandId;
    private String seriesId;
    private String carTypeId;

    /**
     * Only the method name is set here. The six fields start null, and the setters take any value,
     * null included, without checks.
     */
    public SaveDemarcatedRequest() {
        setMethodName("SaveDemarcated");
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setProductModelName(String productModelName) {
        this.productModelName = productModelName;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }
}
