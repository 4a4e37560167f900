/*
 * Implements TerminalDataSource as one shared instance that forwards every call, with its
 * arguments and callback unchanged, to the remote data source. Callers obtain it through
 * getInstance, which builds it on the first call and returns that same object afterwards.
 * destroyInstance clears it, so the next getInstance call builds a new repository from the sources
 * passed at that time. Results reach the caller solely through the LoadDataCallback handed to each
 * method; the repository neither reads nor changes them.
 */
package cn.melsavan.icfw.terminal.dataSource;

import android.support.annotation.NonNull;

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
import cn.melsavan.icfw.terminal.dataSource.localData.TerminalLocalDataSource;
import cn.melsavan.icfw.terminal.dataSource.remoteData.TerminalRemoteDataSource;

import com.google.common.base.Preconditions;

import java.util.List;

public class TermianlRepository implements TerminalDataSource {

    /**
     * Null until the first getInstance call, and null again after destroyInstance.
     */
    private static TermianlRepository INSTANCE = null;
    private final TerminalRemoteDataSource mTermianlRemoteDataSource;
    private final TerminalLocalDataSource mTerminalLocalDataSource;

    private TermianlRepository(@NonNull TerminalRemoteDataSource remoteDataSource,
                               TerminalLocalDataSource localDataSource) {
        mTermianlRemoteDataSource = Preconditions.checkNotNull(remoteDataSource);
        mTerminalLocalDataSource =  Preconditions.checkNotNull(localDataSource);
    }

    /**
     * The arguments are used only when no instance exists. Once one is built, later calls return
     * it and ignore the sources passed: a second call with a different remote source still yields
     * the repository built with the first one. Call destroyInstance first to swap sources.
     */
    public static TermianlRepository getInstance(TerminalRemoteDataSource terminalRemoteDataSource,
                                                 TerminalLocalDataSource terminalLocalDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new TermianlRepository(terminalRemoteDataSource, terminalLocalDataSource);
        }
        return INSTANCE;
    }

    /**
     * Drops only the shared reference, so the next getInstance builds a new repository; any object
     * that already holds the old instance keeps using it and its sources.
     */
    public static void destroyInstance() {
        INSTANCE = null;
    }


    /**
     * Like every method below, it hands the callback to the remote source and never invokes it
     * itself, so success or failure comes from the remote side.
     */
    @Override
    public void terminalUnbinding(String terminalId, String carId, final LoadDataCallback<CarTerminalUnbindingResponse> callback) {
        if (mTermianlRemoteDataSource != null) {
            mTermianlRemoteDataSource.terminalUnbinding(terminalId, carId,callback);
        }
    }

    @Override
    public void inputTerminalSn(String sn,String carId,
                                String carBrand, String carSeries, String carType,
                                final LoadDataCallback<InputTerminalSnResponse> callback) {
        if (mTermianlRemoteDataSource != null) {
            mTermianlRemoteDataSource.inputTerminalSn(sn, carId, carBrand, carSeries, carType,callback);
        }
    }

    @Override
    public void checkCarIsHaveAbility(String carId, Integer ability,
                                      LoadDataCallback<QueryCarHaveAbilityResponse> callback) {
        if (mTermianlRemoteDataSource != null) {
            mTermianlRemoteDataSource.checkCarIsHaveAbility(carId, ability, callback);
        }
    }

    @Override
    public void queryEcuUpgrade(String terminalId, String number,
                                @NonNull LoadDataCallback<QueryEcuUpgradeResponse> callback) {
        if (mTermianlRemoteDataSource != null) {
            mTermianlRemoteDataSource.queryEcuUpgrade(terminalId, number, callback);
        }
    }

    @Override
    public void loadTBoxFaultList(String terminalId, String carId, String terminalNumber,
                                  String beginTime, String endTime,List<TBoxCheckData>checkTypes,
                                  LoadDataCallback<QueryTBoxFaultListResponse> callback) {
        // The time window and check types go on exactly as given; no range or format check happens
        // here.
        if (mTermianlRemoteDataSource != null) {
            mTermianlRemoteDataSource.loadTBoxFaultList(terminalId, carId, terminalNumber, beginTime, endTime,checkTypes,callback);
        }
    }

    @Override
    public void queryTerminalUpgrade(String terminalId, String number,
                                           @NonNull LoadDataCallback<QueryTerminalUpgradeResponse> callback) {
        if (mTermianlRemoteDataSource != null) {
            mTermianlRemoteDataSource.queryTerminalUpgrade(terminalId, number, callback);
        }
    }

    @Override
    public void setPriorityTerminal(String carId, String type,
                                    @NonNull LoadDataCallback<SetPriorityTerminalResponse> callback) {
        if (mTermianlRemoteDataSource != null) {
            mTermianlRemoteDataSource.setPriorityTerminal(carId, type,callback);
        }
    }

    @Override
    public void startCarCheck(String carId, String type, @NonNull LoadDataCallback<StartCarCheckResponse> callback) {
        if (mTermianlRemoteDataSource != null) {
            mTermianlRemoteDataSource.startCarCheck(carId, type, callback);
        }
    }

    /**
     * All seven terminal fields are passed as strings without parsing, so values such as ip and
     * port are not checked here.
     */
    @Override
    public void updateTerminal(String terminalId, String simNumber, String terminalNumber, String ecuMode, String ip, String port, String plate, LoadDataCallback<BaseResponse> callback) {
        if (mTermianlRemoteDataSource != null) {
            mTermianlRemoteDataSource.updateTerminal(terminalId, simNumber, terminalNumber, ecuMode, ip, port, plate, callback);
        }
    }

    /**
     * The caller's dataFlows list is passed on as is rather than copied here.
     */
    @Override
    public void uploadTboxDataFLow(String carId, String terminalId, List<TBoxDataFlow> dataFlows, LoadDataCallback<BaseResponse> callback) {
        if (mTermianlRemoteDataSource != null) {
            mTermianlRemoteDataSource.uploadTboxDataFLow(carId, terminalId, dataFlows, callback);
        }
    }
}
