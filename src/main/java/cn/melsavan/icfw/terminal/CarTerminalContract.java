/*
 * Declares the interfaces that the terminal screens and their presenters implement. There are two
 * view/presenter pairs: one for entering a terminal serial number for a car and for unbinding a
 * terminal, and one for checking a TBox terminal. Each presenter takes user actions such as
 * starting a check, downloading files, editing configuration or connecting over Bluetooth. It
 * reports outcomes through the matching view's callbacks, which carry result messages, progress,
 * file paths, config info and data flows.
 */
package cn.melsavan.icfw.terminal;

import cn.melsavan.icfw.base.BasePresenter;
import cn.melsavan.icfw.base.BaseView;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.domain.response.QueryTBoxFaultListResponse;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;
import cn.melsavan.icfw.domain.tboxdata.TBoxCheckData;
import cn.melsavan.icfw.domain.tboxdata.TBoxConfigInfo;
import cn.melsavan.icfw.domain.tboxdata.TBoxDataDefine;
import cn.melsavan.icfw.domain.tboxdata.TBoxDataFlow;
import cn.melsavan.icfw.terminal.entity.ResultMessage;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface CarTerminalContract {

    /**
     * Receives the outcome of each TerminalBindPresenter action. Every action has a success
     * callback carrying the TerminalData and a failure callback carrying a code and a message.
     */
    interface TerminalBindView extends BaseView {

        void showLoadingDialog(String msg);

        void InputTerminalSnSuccess(TerminalData terminalData);

        void InputTerminalSnFailed(String code, String msg);

        void CarTerminalUnbindingSuccess(TerminalData terminalData);

        void CarTerminalUnbindingFailed(String code, String msg);
    }

    interface TerminalBindPresenter extends BasePresenter {

        /**
         * Car brand, series and type travel with the serial number, and
         * TerminalDataSource.inputTerminalSn takes the same five values.
         */
        void InputTerminalSn(String TerminalSn, String CarId,String CarBrand,
                             String CarSeries,String CarType);

        void CarTerminalUnbinding(TerminalData terminalData, String CarId);


    }

    interface TerminalTboxCheckView extends BaseView {

        void showResultMessage(ResultMessage rm);

        /**
         * Overload of the method above that adds a TBoxDataDefine.ErrorType, so the view can tell
         * which kind of failure the message belongs to.
         */
        void showResultMessage(ResultMessage rm, TBoxDataDefine.ErrorType errorType);

        void hideLoadingDialog(String msg);

        void showLoadingDialog(String msg);

        void updateTerminalAbility(Common.TerminalAbility ability);

        void showCheckList(QueryTBoxFaultListResponse response);

        /**
         * The int progress is reported for the given check stage, not as one overall value.
         */
        void showProcess(TBoxDataDefine.CheckProcess checkProcess, int progress);

        void showFilePath(TBoxDataDefine.FileType filetype, String str, String filePath);

        void showConfigInfo(TBoxConfigInfo configInfo);

        void showDataFlow(List<TBoxDataFlow> dataFlows);

    }

    interface TerminalTboxCheckPresenter extends BasePresenter{
        void UploadTboxDataFLow(String carID, String terminalId, List<TBoxDataFlow> dataFlows);

        void startCheck();

        void stopTerminalLive();

        /**
         * Returns its list directly instead of through a view callback, unlike most presenter
         * methods here.
         */
        List<TBoxDataFlow> queryDataFlowForOptions(String terminalId);

        void  disConectDivice();

        /**
         * Paired with stopDownloadFileThread, which ends the download it starts.
         */
        void startDownloadFileThread( TBoxDataDefine.CheckProcess checkProcess,
                                            String mode, String vendor, String hardware);

        void stopDownloadFileThread();

        void getConfigInfo();

        void upadteConfigInfo(TBoxConfigInfo configInfo);

        void getTerminalDataDisplayInfo();

        void getTerminalDataItemDisplayInfo(int position);

        void getTerminalData(List<String> itemData);

        void connectBlueToothAddress(String terminalId, String Mac);

        void postCheck(String carId, String terminalId, final String terminalNumber, List<TBoxCheckData> checkDatas);

        /**
         * Single-item and list overloads; both return their result directly to the caller instead
         * of through the view.
         */
        TBoxCheckData queryCheckData(TBoxCheckData CheckDateType , String carId);

        List<TBoxCheckData> queryCheckData(List<TBoxCheckData> CheckDateType , String carId);

        void QueryEcuUpgrade(String carID, String terminalID);

        void QueryTerminalUpgrade(String carID, String terminalID);

        void UpdateTerminal(TBoxConfigInfo configInfo, String carID, String terminalID);

        void startVehicleCalibration(String carID, String terminalID);

        /**
         * Paired with stopVehicleCalibrationFile, and the boot update file has its own download
         * and stop pair below, each taking the same file path.
         */
        void downLoadVehicleCalibrationFile(String filePath);

        void stopVehicleCalibrationFile(String filePath);

        void clearFaults();

        void downLoadBootUpdateFile(String filePath);

        void stopDownloadBootUpdateFile(String filePath);

        void startBootUpdate(String carId, String type);

    }
}
