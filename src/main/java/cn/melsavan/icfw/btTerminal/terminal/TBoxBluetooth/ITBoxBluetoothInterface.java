/*
 * Declares the operations a Bluetooth terminal client offers: connecting and disconnecting,
 * reading and updating configuration, streaming terminal data, checks and fault clearing, firmware
 * and boot file downloads, and vehicle calibration. Every method returns void, so no result comes
 * back through these calls.
 */
package cn.melsavan.icfw.btTerminal.terminal.TBoxBluetooth;

import cn.melsavan.icfw.domain.tboxdata.TBoxConfigInfo;

import java.util.List;

public interface ITBoxBluetoothInterface {
    void conectDivice(String terminalId, String terminalAddr);

    void disConectDivice();

    void getConfigInfo();

    void upadteConfigInfo(TBoxConfigInfo info);

    void getTerminalDataFlow(List<String> dataStreams);

    void stopTerminalDataFlow();

    void startCheck();

    void clearFaults();

    void startTerminalUpdate(String fileDir, String fileName);

    void downloadBootFile(String fileDir, String fileName);

    void startVehicleCalibration(List<Byte> cannelLst);

    void downloadCalibrationFile(String fileDir, String fileName);

    void flushEcuCalibration();

    void postResult();
}
