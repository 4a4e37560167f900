package cn.melsavan.icfw.btTerminal.terminal.TBoxBluetooth;

import cn.melsavan.icfw.domain.tboxdata.TBoxConfigInfo;

import java.util.List;

/**
 * Commands sent to a terminal. Every method returns void, so no result comes back through a return
 * value here.
 */
public interface ITBoxBluetoothInterface {
    void conectDivice(String vin, String vehiceId);

    void disConectDivice();

    void getConfigInfo();

    void upadteConfigInfo(TBoxConfigInfo info);

    void getTerminalDataFlow(List<String> dataStreams);

    void stopTerminalDataFlow();

    void startCheck();

    void clearFaults();

    void startTerminalUpdate(String tboxFileUrl, String tboxFileVersion);

    void downloadBootFile(String targetVersion, String bootFileUrl);

    void startVehicleCalibration(List<Byte> cannelLst);

    void downloadCalibrationFile(String targetVeriosn, String EcuFileUrl);

    void flushEcuCalibration();

    void postResult();
}
