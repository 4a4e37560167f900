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

/**
 * Asynchronous terminal operations. Each method returns nothing and delivers its response or
 * failure only through the LoadDataCallback, which must not be null.
 */
public interface TerminalDataSource extends BaseDataSource {

    void terminalUnbinding(String CarId, String PinId,
                           @NonNull LoadDataCallback<CarTerminalUnbindingResponse> callback);

    void inputTerminalSn(String TerminalSn,String CarId,
                         String CarBrand,String CarSeries,String CarType,
                         @NonNull LoadDataCallback<InputTerminalSnResponse> callback);

    void checkCarIsHaveAbility(String CarId, Integer Type,
                               @NonNull LoadDataCallback<QueryCarHaveAbilityResponse> callback);

    void queryEcuUpgrade(String CarId, String PinId,
                         @NonNull LoadDataCallback<QueryEcuUpgradeResponse> callback);

    void loadTBoxFaultList(String startTime, String endTime, String userID, String carID,
                           String terminalId,List<TBoxCheckData>checkTypes,
                           @NonNull LoadDataCallback<QueryTBoxFaultListResponse> callback);
    void queryTerminalUpgrade(String CarId, String PinId,
                         @NonNull LoadDataCallback<QueryTerminalUpgradeResponse> callback);

    void setPriorityTerminal(String PinId, String type,
                         @NonNull LoadDataCallback<SetPriorityTerminalResponse> callback);

    void startCarCheck(String CarId, String VIN,
                         @NonNull LoadDataCallback<StartCarCheckResponse> callback);

    void updateTerminal(String PinId, String SimNumber, String terminalid, String ecumode,
                        String HwVertion, String SwVertion, String SimId,
                         @NonNull LoadDataCallback<BaseResponse> callback);

    void uploadTboxDataFLow(String carId, String terminalId, List<TBoxDataFlow> dataFlows, @NonNull LoadDataCallback<BaseResponse> callback);

}
