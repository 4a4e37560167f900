/*
 * Defines the terminal operations a data source must offer, one method per request. They cover
 * entering a terminal serial number, unbinding, capability checks, ECU and terminal upgrade
 * queries, loading the TBox fault list, setting terminal priority, starting a car check, updating
 * terminal settings and uploading data flows. Every method returns void and delivers its result
 * through a LoadDataCallback typed to that request's response class. TermianlRepository implements
 * it by delegating each call to a remote source.
 */
package cn.melsavan.icfw.terminal.dataSource;

import android.support.annotation.NonNull;

import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.response.CarTerminalUnbindingResponse;
import cn.melsavan.icfw.domain.response.InputTerminalSnResponse;
import cn.melsavan.icfw.domain.response.QueryCarHaveAbilityResponse;
import cn.melsavan.icfw.domain.response.QueryEcuUpgradeResponse;
import cn.melsavan.icfw.domain.response.QueryTBoxFaultListResponse;
import cn.melsavan.icfw.domain.response.QueryTerminalUpgradeResponse;
import cn.melsavan.icfw.domain.response.SetPriorityTerminalResponse;
import cn.melsavan.icfw.domain.response.StartCarCheckResponse;
import cn.melsavan.icfw.domain.tboxdata.TBoxCheckData;
import cn.melsavan.icfw.domain.tboxdata.TBoxDataFlow;

import java.util.List;

public interface TerminalDataSource extends BaseDataSource {

    void terminalUnbinding(String terminalId, String carId,
                           @NonNull LoadDataCallback<CarTerminalUnbindingResponse> callback);

    void inputTerminalSn(String sn,String carId,
                         String carBrand,String carSeries,String carType,
                         @NonNull LoadDataCallback<InputTerminalSnResponse> callback);

    /**
     * ability is a boxed Integer, so the type allows callers to pass null.
     */
    void checkCarIsHaveAbility(String carId, Integer ability,
                               @NonNull LoadDataCallback<QueryCarHaveAbilityResponse> callback);

    void queryEcuUpgrade(String terminalId, String number,
                         @NonNull LoadDataCallback<QueryEcuUpgradeResponse> callback);

    /**
     * beginTime and endTime are plain strings, so their format is left to the implementation
     * rather than enforced by the type.
     */
    void loadTBoxFaultList(String terminalId, String carId, String terminalNumber, String beginTime,
                           String endTime,List<TBoxCheckData>checkTypes,
                           @NonNull LoadDataCallback<QueryTBoxFaultListResponse> callback);
    void queryTerminalUpgrade(String terminalId, String number,
                         @NonNull LoadDataCallback<QueryTerminalUpgradeResponse> callback);

    void setPriorityTerminal(String carId, String type,
                         @NonNull LoadDataCallback<SetPriorityTerminalResponse> callback);

    void startCarCheck(String carId, String type,
                         @NonNull LoadDataCallback<StartCarCheckResponse> callback);

    /**
     * Callers get back a plain BaseResponse rather than a response type specific to this request,
     * as with uploadTboxDataFLow.
     */
    void updateTerminal(String terminalId, String simNumber, String terminalNumber, String ecuMode,
                        String ip, String port, String plate,
                         @NonNull LoadDataCallback<BaseResponse> callback);

    void uploadTboxDataFLow(String carId, String terminalId, List<TBoxDataFlow> dataFlows, @NonNull LoadDataCallback<BaseResponse> callback);

}
