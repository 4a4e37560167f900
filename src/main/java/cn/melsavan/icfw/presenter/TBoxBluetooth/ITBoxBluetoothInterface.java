/*
 * Lists the commands for a Bluetooth-linked vehicle terminal: connecting by address and key,
 * running checks, downloading boot and calibration files, updating and calibrating, reading or
 * writing configuration, clearing faults and streaming chosen parameters.
 */
package cn.melsavan.icfw.presenter.TBoxBluetooth;

import cn.melsavan.icfw.domain.tboxdata.TBoxConfigInfo;

import java.util.List;

public interface ITBoxBluetoothInterface {
    void conectDivice(String addr,String gotaKey);
    void disConectDivice();
    void startCheck();
    void downloadBootFile(String url,String fileName);
    void downloadCalibrationFile(String url,String fileName);
    void startTerminalUpdate(String fileName,String version);
    void startVehicleCalibration(List<Byte> fileData);
    void flushEcuCalibration();
    void upadteConfigInfo(TBoxConfigInfo info);
    void getConfigInfo();
    void clearFaults();
    void getTerminalDataFlow(List<String>pramIdList);
    void stopTerminalDataFlow();
    void   postResult();

}
