/*
 * Groups the interfaces for terminal management. TerminalView and TerminalModel follow the
 * IView/IModel pattern: the model returns Observables of server responses, and the view offers
 * empty default callbacks. The bind pair and the T-Box check pair instead match a BaseView with a
 * BasePresenter. There the presenter exposes commands, and the view receives results, progress and
 * loading-dialog signals. The check presenter covers Bluetooth connection, data-flow queries,
 * configuration reads and writes, file downloads, calibration, fault clearing and boot updates.
 */
package cn.melsavan.icfw.car_module.mvp.contract;

import cn.melsavan.icfw.base.BasePresenter;
import cn.melsavan.icfw.base.BaseView;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.domain.response.QueryTBoxFaultListResponse;
import cn.melsavan.icfw.domain.tboxdata.TBoxCheckData;
import cn.melsavan.icfw.domain.tboxdata.TBoxConfigInfo;
import cn.melsavan.icfw.domain.tboxdata.TBoxDataDefine;
import cn.melsavan.icfw.domain.tboxdata.TBoxDataFlow;
import cn.melsavan.icfw.terminal.entity.ResultMessage;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;
import cn.melsavan.icfw.car_module.mvp.model.entity.updateEntity.TerminalUpdateData;
import cn.melsavan.icfw.car_module.mvp.model.response.myTerimals.TerminalListResponse;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.response.InputTerminalSnResponse;

import com.melsavan.frame.mvp.IModel;
import com.melsavan.frame.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

/**
 * 定义 Contract 接口类规范了一个功能模块的 Model 层, View 层和 Preseater 层所需实现的方法
 * 并且可以很方便的让我们看到某个页面的所有逻辑, 省去了写文档和到处找实现类的麻烦
 */
public interface CarTerminalContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface TerminalView extends IView {
        /**
         * 显示终端列表
         * @param data
         */
        default void showTerminalList(List<TerminalData> data) {

        }

        /**
         * 绑定终端成功
         * @param data
         */
        default void bindTerminalSuccess(TerminalData data) {

        }

        /**
         * 解绑终端成功
         * @param data
         */
        default void unBindTerminalSuccess(TerminalData data) {

        }

        /**
         * The message is passed as an int rather than as text, and by default nothing is shown.
         */
        default void showMessage(int id){

        }

        /**
         * 删除终端成功
         */
        default void deleteTerminalScuess() {

        }

        /**
         * 保存终端成功
         */
        default void saveTerminalScuess() {

        }
    }

    /**
     * Most calls return InputTerminalSnResponse, but unBindTerminal and updateTerminal return a
     * plain BaseResponse. deleteTerminal takes a list so several terminals go in one request.
     */
    interface TerminalModel extends IModel {
        /**
         * 查询终端列表
         * @return
         */
        Observable<TerminalListResponse> queryTerminalList();

        /**
         * 绑定终端
         * @param terminalSN
         * @param carId
         * @param carBrand
         * @param carSeries
         * @param carType
         * @return
         */
        Observable<InputTerminalSnResponse> bindTerminal(String terminalSN, String carId,String carBrand, String carSeries,String carType);

        /**
         * Takes both the terminal id and the car id, unlike bindTerminal, which identifies the
         * terminal by its SN.
         */
        Observable<BaseResponse> unBindTerminal(String terminalId, String carId);

        /**
         * 删除终端信息
         * @param terminalId
         * @return
         */
        Observable<InputTerminalSnResponse> deleteTerminal(List<String> terminalId);

        /**
         * 保存终端信息
         * @param terminalUpdateData
         * @return
         */
        Observable<BaseResponse> updateTerminal(TerminalUpdateData terminalUpdateData);

        /**
         * 查询终端信息
         * @param terminalId
         * @return
         */
        Observable<InputTerminalSnResponse> queryTerminalTerminal(String terminalId);

        /**
         * 添加终端
         * @param terminalUpdateData
         * @return
         */
        Observable<InputTerminalSnResponse> addTerminal(TerminalUpdateData terminalUpdateData);
    }

    /**
     * Bind and unbind each have a success callback with the TerminalData and a failure callback
     * with a code and message, both passed as strings.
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
         * Takes the same five values, in the same order, as TerminalModel.bindTerminal.
         */
        void InputTerminalSn(String terminalSn, String carId,String carBrand,
                             String carSeries,String carType);

        void CarTerminalUnbinding(TerminalData terminalData, String carId);


    }

    /**
     * showResultMessage is overloaded, and the second form adds an ErrorType. Loading dialogs are
     * both shown and hidden with a message.
     */
    interface TerminalTboxCheckView extends BaseView {

        void showResultMessage(ResultMessage rm);

        void showResultMessage(ResultMessage rm, TBoxDataDefine.ErrorType errorType);

        void hideLoadingDialog(String msg);

        void showLoadingDialog(String msg);

        void updateTerminalAbility(Common.TerminalAbility ability);

        void showCheckList(QueryTBoxFaultListResponse response);

        /**
         * Reports which check step is running together with an int progress value.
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
         * Returns its list directly rather than through a callback, so the caller waits for the
         * result.
         */
        List<TBoxDataFlow> queryDataFlowForOptions(String terminalId);

        void  disConectDivice();

        /**
         * Paired with stopDownloadFileThread. The check step and the mode, vendor and hardware
         * strings select what is fetched.
         */
        void startDownloadFileThread( TBoxDataDefine.CheckProcess checkProcess,
                                            String mode, String vendor, String hardware);

        void stopDownloadFileThread();

        void getConfigInfo();

        void upadteConfigInfo(TBoxConfigInfo configInfo);

        void getTerminalDataDisplayInfo();

        void getTerminalDataItemDisplayInfo(int position);

        void getTerminalData(List<String> itemData);

        void connectBlueToothAddress(String terminalId, String mac);

        void postCheck(String carId, String terminalId, final String terminalNumber, List<TBoxCheckData> checkDatas);

        /**
         * Overloaded: this form resolves one TBoxCheckData for a car, and the next resolves a
         * whole list in one call.
         */
        TBoxCheckData queryCheckData(TBoxCheckData CheckDateType , String carId);

        List<TBoxCheckData> queryCheckData(List<TBoxCheckData> CheckDateType , String carId);

        void QueryEcuUpgrade(String carID, String terminalID);

        void QueryTerminalUpgrade(String carID, String terminalID);

        void UpdateTerminal(TBoxConfigInfo configInfo, String carID, String terminalID);

        void startVehicleCalibration(String carID, String terminalID);

        /**
         * Calibration downloads are started and stopped by file path. The boot-update pair below
         * works the same way.
         */
        void downLoadVehicleCalibrationFile(String filePath);

        void stopVehicleCalibrationFile(String filePath);

        void clearFaults();

        void downLoadBootUpdateFile(String filePath);

        void stopDownloadBootUpdateFile(String filePath);

        void startBootUpdate(String carId, String type);

    }
}
