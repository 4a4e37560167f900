/*
 * Config record that extends TBoxCommonData with six strings, each with a getter and a setter, so
 * the object can be filled field by field and read back.
 */
package cn.melsavan.icfw.domain.tboxdata;

public class TBoxConfigInfo extends TBoxCommonData {

    private static final long serialVersionUID = 1L;

    private String ecu_Number;
    private String ecu_Mode;
    /**
     * IP and port are both text; a caller that opens a connection must parse the port into a
     * number first.
     */
    private String IP;
    private String port;
    private String plate;
    /**
     * The name is spelled sim_numer, and its accessors match that spelling.
     */
    private String sim_numer;

    public String getEcu_Number() {
        return ecu_Number;
    }

    public void setEcu_Number(String ecu_Number) {
        this.ecu_Number = ecu_Number;
    }

    public String getEcu_Mode() {
        return ecu_Mode;
    }

    public void setEcu_Mode(String ecu_Mode) {
        this.ecu_Mode = ecu_Mode;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getSim_numer() {
        return sim_numer;
    }

    public void setSim_numer(String sim_numer) {
        this.sim_numer = sim_numer;
    }
}
