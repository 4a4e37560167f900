/*
 * Presenter for a T-Box terminal check screen that combines three channels: Bluetooth commands
 * forwarded to the current TboxTerminal, server requests through TermianlRepository, and local
 * lookups through ObdFaultDao. The Bluetooth methods do nothing when no terminal was current at
 * construction. Each server request wraps its outcome in a fresh ResultMessage, using code "-1"
 * when the request fails or the response has no result code, and checks isAttach() before it
 * touches the view. It also acts as FileUtil's download callback: startDownloadFileThread allows
 * one download at a time and records the CheckProcess used to label progress, and the finish or
 * cancel callbacks clear the thread so a new download can start.
 */
package cn.melsavan.icfw.terminal.presenter;

import android.support.annotation.NonNull;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.base.impl.BasePresenterImpl;
import cn.melsavan.icfw.btTerminal.manager.BtTerminalManager;
import cn.melsavan.icfw.btTerminal.terminal.TboxTerminal;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.db.ObdFaultDao;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.response.QueryEcuUpgradeResponse;
import cn.melsavan.icfw.domain.response.QueryTBoxFaultListResponse;
import cn.melsavan.icfw.domain.response.QueryTerminalUpgradeResponse;
import cn.melsavan.icfw.domain.tboxdata.TBoxCheckData;
import cn.melsavan.icfw.domain.tboxdata.TBoxConfigInfo;
import cn.melsavan.icfw.domain.tboxdata.TBoxDataDefine;
import cn.melsavan.icfw.domain.tboxdata.TBoxDataFlow;
import cn.melsavan.icfw.car_module.mvp.contract.CarTerminalContract;
import cn.melsavan.icfw.terminal.dataSource.TermianlRepository;
import cn.melsavan.icfw.terminal.entity.ResultMessage;
import cn.melsavan.icfw.utils.FileUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import utils.LogUtils;

public class TerminalTboxCheckPrenster extends BasePresenterImpl<CarTerminalContract.TerminalTboxCheckView> implements CarTerminalContract.TerminalTboxCheckPresenter, FileUtil.FileDownCallback {
    /**
     * The fully qualified class name, used both as the log tag and as the key passed to the view's
     * setPresenter.
     */
    String  TAG= TerminalTboxCheckPrenster.class.getName();
   /**
    * Created again on each postCheck call; it is not used anywhere else.
    */
   SimpleDateFormat sdf=null;
    TermianlRepository terminalRepository;
    String carId;
    String terminalId;
    String bluetoothAddress;
    /**
     * Created in the constructor with the application instance, so the three query methods can use
     * it without a null check; they run on the calling thread and return its results directly.
     */
    private ObdFaultDao dao;
    /**
     * Read once at construction and cast to TboxTerminal; a different terminal type would throw
     * ClassCastException there, and a terminal that becomes current later is not picked up.
     */
    TboxTerminal itBoxBluetoothInterface;
    /**
     * Non-null while a download is running and used as the busy flag by startDownloadFileThread;
     * the checkProcess field below tells the view which kind of file each progress value belongs
     * to.
     */
    private FileUtil.DownloadFileThread downloadFileThread;
    /**
     * 文件下载进度类型
     */
    private TBoxDataDefine.CheckProcess checkProcess = TBoxDataDefine.CheckProcess.DOWNLOAD_BootUpdateFile;
    Common.TerminalAbility defaultAbility;
    /**
     * Attaches the view and registers with it first, then takes the current Bluetooth terminal and
     * opens the fault DAO; init() is empty.
     */
    public TerminalTboxCheckPrenster(@NonNull TermianlRepository termianlRepository, String carId, CarTerminalContract.TerminalTboxCheckView resultView){
        terminalRepository=termianlRepository;
        attachView(resultView);
        resultView.setPresenter(TAG,this);
        this.carId=carId;

        itBoxBluetoothInterface= (TboxTerminal) BtTerminalManager.getInstance().getCurrentTerminal();
        dao = new ObdFaultDao(ProjectionApplication.getInstance());
        init();
    }

    @Override
    public void startCheck() {
        if (itBoxBluetoothInterface!=null) {
            LogUtils.e(TAG, "itBoxBluetoothInterface.startCheck()");
            itBoxBluetoothInterface.startCheck();
        }
    }

    @Override
    public void clearFaults() {
        if (itBoxBluetoothInterface!=null) {
            LogUtils.e(TAG, "itBoxBluetoothInterface.clearFaults()");
            itBoxBluetoothInterface.clearFaults();
        }
    }
    @Override
    public void connectBlueToothAddress(String tboxId ,String address) {
        if(itBoxBluetoothInterface!=null){
            LogUtils.e(TAG, "connectBlueToothAddress()");
            try {
                itBoxBluetoothInterface.conectDivice(tboxId  , address);
             }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    @Override
    public void getConfigInfo() {
        if (itBoxBluetoothInterface!=null) {
            LogUtils.e(TAG, "itBoxBluetoothInterface.getConfigInfo()");
            itBoxBluetoothInterface.getConfigInfo();
        }
    }

    @Override
    public void upadteConfigInfo(TBoxConfigInfo configInfo) {
        LogUtils.e(TAG, "upadteConfigInfo");
        if (itBoxBluetoothInterface!=null) {
            LogUtils.e(TAG, "itBoxBluetoothInterface.upadteConfigInfo(configInfo)");
            itBoxBluetoothInterface.upadteConfigInfo(configInfo);
        }
    }

    @Override
    public void getTerminalDataItemDisplayInfo(int type) {
        if (itBoxBluetoothInterface!=null) {
        }
    }

    @Override
    public void disConectDivice() {
        if (itBoxBluetoothInterface!=null) {
            LogUtils.e(TAG, "itBoxBluetoothInterface.disConectDivice()");
            itBoxBluetoothInterface.disConectDivice();
        }
    }

    @Override
    public void getTerminalDataDisplayInfo() {

    }


    @Override
    public void getTerminalData(List<String> ids) {
        if (itBoxBluetoothInterface!=null) {
            LogUtils.e(TAG, "itBoxBluetoothInterface.getTerminalDataFlow(ids)");
            itBoxBluetoothInterface.getTerminalDataFlow(ids);
        }
    }

    @Override
    public void stopTerminalLive() {
        if (itBoxBluetoothInterface!=null) {
            LogUtils.e(TAG, "itBoxBluetoothInterface.stopTerminalDataFlow()");
            itBoxBluetoothInterface.stopTerminalDataFlow();
        }
    }

    @Override
    public void startVehicleCalibration(String filepath,String fileName) {
        if (itBoxBluetoothInterface!=null) {
            LogUtils.e(TAG, "itBoxBluetoothInterface.startVehicleCalibration()");
            LogUtils.e(TAG, "filePath="+filepath+"#fileName="+fileName);
            itBoxBluetoothInterface.startTerminalUpdate(filepath,fileName);
        }
    }

    @Override
    public void downLoadVehicleCalibrationFile(final String url ) {

    }

    @Override
    public void stopVehicleCalibrationFile(String url) {

    }

    @Override
    public void startBootUpdate(String filePath,String fileName ) {
        if(itBoxBluetoothInterface!=null){
            LogUtils.e(TAG, "itBoxBluetoothInterface.startBootUpdate()"+"#filePath="+filePath+"#fileName="+fileName);
            itBoxBluetoothInterface.downloadBootFile(filePath,fileName);
        }
    }

    @Override
    public void downLoadBootUpdateFile(String url) {

    }

    @Override
    public void stopDownloadBootUpdateFile(String url) {

    }

    @Override
    public void init() {

    }

    @Override
    public void postCheck(String carId, String terminalId, String terminalNO, List<TBoxCheckData> lists) {

        // Created per call and captured by the callback, which fills in the result code only on
        // failure.
        final ResultMessage resultMessage=new ResultMessage();
        // Both timestamps use the pattern "yyyy-MM-dd HH:mm:ss" in the default locale and are
        // taken a moment apart, so they are equal unless a second boundary falls between the two
        // format calls.
        sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String beginTime = sdf.format(new Date());
        String endTime = sdf.format(new Date());
        if (terminalRepository!=null) {
            terminalRepository.loadTBoxFaultList(terminalId, carId, terminalNO,beginTime,endTime, lists,new BaseDataSource.LoadDataCallback<QueryTBoxFaultListResponse>() {

                @Override
                public void onDataGetPre() {

                }

                @Override
                public void onDataGetfinished() {
                    LogUtils.e(TAG, "onFinish");

                }

                @Override
                public void onDataGetfailed(String errmessage) {
                    if (isAttach()) {
                        resultMessage.setResultCode("-1");
                        getView().showResultMessage(resultMessage, TBoxDataDefine.ErrorType.CheckResultInfoFalie);
                    }
                }

                @Override
                public void onDataGetSuccess(QueryTBoxFaultListResponse response) {
                    if (isAttach()) {
                        if (response != null && response.getResultCode() != null) {
                            // Any non-null result code, including a non-success one, passes the
                            // whole response to showCheckList, so the view must read the code
                            // itself.
                            getView().showCheckList( response);

                        } else {
                            // A repository failure and a response without a code both end here
                            // with "-1" and CheckResultInfoFalie.
                            resultMessage.setResultCode("-1");
                            getView().showResultMessage(resultMessage, TBoxDataDefine.ErrorType.CheckResultInfoFalie);
                        }
                    }
                }
            });
        }
    }

    @Override
    public List<TBoxCheckData> queryCheckData(List<TBoxCheckData>lists,String ecuMode) {

         return dao.queryCheckData(lists,ecuMode);
    }

    @Override
    public TBoxCheckData queryCheckData(TBoxCheckData checkData,String ecuMode) {

        return dao.queryCheckData(checkData,ecuMode);
    }

    @Override
    public List<TBoxDataFlow> queryDataFlowForOptions(String ecuMode) {
        return dao.queryDataFlowForOptions(ecuMode);
    }

    @Override
    public void UploadTboxDataFLow(final String carId, final String termianlId, List<TBoxDataFlow> list) {
        final ResultMessage resultMessage = new ResultMessage();
        LogUtils.e(TAG,"UploadTboxDataFLow上传数据流");
        if (terminalRepository!=null){
            terminalRepository.uploadTboxDataFLow(carId, termianlId, list, new BaseDataSource.LoadDataCallback<BaseResponse>() {
                @Override
                public void onDataGetfinished() {
                    LogUtils.e(TAG, "onFinish");
                }
                @Override
                public void onDataGetfailed(String errmessage) {
                    if (isAttach()) {
                        resultMessage.setResultCode("-1");
                        getView().showResultMessage(resultMessage,TBoxDataDefine.ErrorType.UploadDataFlowFalie);
                    }
                }
                @Override
                public void onDataGetSuccess(BaseResponse response) {
                    if (isAttach()) {
                        if (response != null&&response.getResultCode()!=null) {
                            // Any non-null server code is forwarded unchanged, with the response
                            // attached as data, so the view decides whether the upload succeeded.
                            resultMessage.setResultCode(response.getResultCode());
                            resultMessage.setData(response);
                            getView().showResultMessage(resultMessage);
                        } else {
                            resultMessage.setResultCode("-1");
                            getView().showResultMessage(resultMessage,TBoxDataDefine.ErrorType.UploadDataFlowFalie);
                        }
                    }
                }

                @Override
                public void onDataGetPre() {

                }
            });
        }
    }

    @Override
    public void UpdateTerminal(TBoxConfigInfo info,String terminalId, String terminalNumber) {
        LogUtils.e(TAG,"UpdateTerminal= "+info.getEcu_Number());
        final ResultMessage resultMessage = new ResultMessage();
        String simStr=null;
        String sim=info.getSim_numer();
        // A 12-character SIM number loses its first character and is sent as 11 characters, for
        // example "123456789012" becomes "23456789012"; null or any other length is sent
        // unchanged.
        if (sim!=null&&sim.length()==12){
            simStr= sim.substring(1, sim.length());
        }else{
            simStr=info.getSim_numer() ;
        }
        if (terminalRepository!=null) {
            // Sends the trimmed SIM number together with the ECU mode, IP, port and plate from the
            // config info.
            terminalRepository.updateTerminal(terminalId, simStr,terminalNumber,info.getEcu_Mode(),info.getIP(),info.getPort(),info.getPlate(), new BaseDataSource.LoadDataCallback<BaseResponse>() {

                @Override
                public void onDataGetfinished() {
                    LogUtils.e(TAG, "onFinish");
                }
                @Override
                public void onDataGetfailed(String errmessage) {
                    if (isAttach()) {
                        resultMessage.setResultCode("-1");
                        getView().showResultMessage(resultMessage,TBoxDataDefine.ErrorType.UpdateConfigInfoFalie);
                    }
                }
                @Override
                public void onDataGetSuccess(BaseResponse response) {
                    if (isAttach()) {
                        if (response != null&&response.getResultCode()!=null) {
                            resultMessage.setResultCode(response.getResultCode());
                            resultMessage.setData(response);
                            getView().showResultMessage(resultMessage);
                        } else {
                            resultMessage.setResultCode("-1");
                            getView().showResultMessage(resultMessage,TBoxDataDefine.ErrorType.UpdateConfigInfoFalie);
                        }
                    }
                }
                @Override
                public void onDataGetPre() {
                }
            });
        }
    }

    @Override
    public void QueryTerminalUpgrade(String terminalId, String terminalNumber) {
        final ResultMessage resultMessage = new ResultMessage();
        if (terminalRepository != null) {
            terminalRepository.queryTerminalUpgrade(terminalId, terminalNumber, new BaseDataSource.LoadDataCallback<QueryTerminalUpgradeResponse>() {

                @Override
                public void onDataGetfinished() {

                    LogUtils.e(TAG, "onFinish");
                }

                @Override
                public void onDataGetfailed(String errmessage) {
                    if (isAttach()) {
                        resultMessage.setResultCode("-1");
                        getView().showResultMessage(resultMessage, TBoxDataDefine.ErrorType.BootFalie);
                    }
                }

                @Override
                public void onDataGetSuccess(QueryTerminalUpgradeResponse response) {
                    if (isAttach()) {
                        if (response != null && response.getResultCode() != null) {
                            resultMessage.setResultCode(response.getResultCode());
                            resultMessage.setData(response);
                            // On "100" the view receives the file path and length before the
                            // result message, so the download target is known when the result is
                            // handled; other codes only produce the result message.
                            if (response.getResultCode().equals("100")) {
                                getView().showFilePath(TBoxDataDefine.FileType.TerminalUpdateFile, response.getPath(), response.getLength());
                            }
                            getView().showResultMessage(resultMessage);
                        } else {
                            resultMessage.setResultCode("-1");
                            getView().showResultMessage(resultMessage, TBoxDataDefine.ErrorType.BootFalie);
                        }
                    }
                }

                @Override
                public void onDataGetPre() {

                }
            });

        }
    }

    @Override
    public void QueryEcuUpgrade(String terminalId, String terminalNumber) {
        final ResultMessage resultMessage = new ResultMessage();
        if (terminalRepository!=null) {
            terminalRepository.queryEcuUpgrade(terminalId, terminalNumber, new BaseDataSource.LoadDataCallback<QueryEcuUpgradeResponse>() {

                @Override
                public void onDataGetfinished() {
                    LogUtils.e(TAG, "onFinish");
                }
                @Override
                public void onDataGetfailed(String errmessage) {
                    if (isAttach()) {
                        resultMessage.setResultCode("-1");
                        getView().showResultMessage(resultMessage,TBoxDataDefine.ErrorType.CalibrationFalie);
                    }
                }
                @Override
                public void onDataGetSuccess(QueryEcuUpgradeResponse response) {
                    if (isAttach()) {
                        if (response != null&&response.getResultCode()!=null) {
                            resultMessage.setData(response);
                            resultMessage.setResultCode(response.getResultCode());
                            if (response.getResultCode().equals("100")){
                                getView().showFilePath(TBoxDataDefine.FileType.TerminalUpdateFile,response.getPath(),response.getLength());
                            }
                            getView().showResultMessage(resultMessage);
                        } else {
                            resultMessage.setResultCode("-1");
                            getView().showResultMessage(resultMessage,TBoxDataDefine.ErrorType.CalibrationFalie);
                        }
                    }
                }
                @Override
                public void onDataGetPre() {
                }
            });
        }
    }
    @Override
    public void startDownloadFileThread(TBoxDataDefine.CheckProcess checkProcess,final String downUrl, String path,
                                           String fileName) {

        if (isAttach()) {
            if (downloadFileThread==null) {
                FileUtil fileUtil = new FileUtil();
                LogUtils.e(TAG,"startDownloadFileThread="+ downUrl+"#savePathDir="+path+"#fileName="+fileName);
                // Passes this presenter as the FileDownCallback, so progress, cancel and finish
                // come back through the three onCallbac methods below.
                downloadFileThread = fileUtil.startDownloadFileThread(this,downUrl , path, fileName);
                this.checkProcess = checkProcess;
            }else {
                getView().showResultMessage(new ResultMessage("-1","下载线程正忙"));
            }
        }
    }

    @Override
    public void stopDownloadFileThread() {
        if (downloadFileThread != null) {
            downloadFileThread.setCancelUpdate(true);
            downloadFileThread = null;
            if (isAttach()) {
                getView().showResultMessage(new ResultMessage("100"));
            }
        } else if (isAttach()) {
            getView().showResultMessage(new ResultMessage("-1","未找到可停止的任务"));
        }
    }
    @Override
    public void onCallbacProgress(int progress) {
        if (isAttach()) {
            getView().showProcess(checkProcess,progress);
        }
    }

    @Override
    public void onCallbacProgressCancel() {
        // Clears the busy flag so the next startDownloadFileThread call is accepted.
        downloadFileThread=null;
    }

    @Override
    public void onCallbacProgressFinish() {
        // Same as a cancel: the finished thread is released so another download can start.
        downloadFileThread=null;
    }
}
