/*
 * Request whose constructor fixes the method name to "UpdateTerminal" and which holds seven
 * terminal settings as plain strings. The class has only setters, so its values are read back
 * through serialization or reflection alone.
 */
package cn.melsavan.icfw.domain.request.ternimal;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class UpdateTerminalRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String terminalId;
    private String simNumer;
    private String terminalNumber;
    private String ecuMode;
    /**
     * The ip and port are stored as text exactly as given; nothing here parses them or checks
     * their range.
     */
    private String ip;
    private String port;
    private String plate;

    public UpdateTerminalRequest() {
        setMethodName("UpdateTerminal");
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setSimNumer(String simNumer) {
        this.simNumer = simNumer;
    }

    public void setTerminalNumber(String terminalNumber) {
        this.terminalNumber = terminalNumber;
    }

    public void setEcuMode(String ecuMode) {
        this.ecuMode = ecuMode;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }
}
