/*
 * Extends BaseResponse with one string field, weatherJson, which is kept as a plain String and is
 * not parsed by this class.
 */
package cn.melsavan.icfw.domain.response;

public class QueryWeatherResponse extends BaseResponse {
    
    private static final long serialVersionUID = 1L;
    
    private String weatherJson;

    public String getWeatherJson() {
        return weatherJson;
    }

    public void setWeatherJson(String weatherJson) {
        this.weatherJson = weatherJson;
    }
    
}
