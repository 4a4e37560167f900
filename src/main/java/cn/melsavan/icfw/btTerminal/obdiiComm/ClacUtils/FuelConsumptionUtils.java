/*
 * Estimates fuel use from OBD-II monitor data and keeps running driving and idling averages in
 * DataPreferencesUtil. confirmFuelConsumptionRate first updates a high/low speed state, then picks
 * one of three ways to get an hourly fuel rate from bits of the requisites mask. It hands the
 * result to clacAverFuelConsumption, which accepts driving values only inside a band. The band and
 * the calculation parameters come from a calibration fetched over HTTP when the instance is built,
 * and until the response arrives the constructor's defaults apply. The speed state later replaces
 * the band with urban or suburb figures.
 */
package cn.melsavan.icfw.btTerminal.obdiiComm.ClacUtils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.melsavan.icfw.btTerminal.obdiiComm.fuel.FuelData;
import cn.melsavan.icfw.btTerminal.obdiiComm.io.ObdiiMonitorData;
import cn.melsavan.icfw.btTerminal.utils.DataConvertUtils;

import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.request.GetRequest;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.utils.ArmsUtils;
import com.obnoria.http.util.FuelCalibration.FuelCalibrationData;
import com.obnoria.http.util.FuelCalibration.FuelCalibrationResponse;
import com.obnoria.lmkj_808x.model.TravelData;
import com.obnoria.servicemanager.DatabaseManager;
import com.obnoria.tool.DataPreferencesUtil;

public class FuelConsumptionUtils {

    private static final String TAG = "FuelConsumptionUtils";
    private static final boolean D = true;

    private Context mContext = null;
    private String mTerminalId = null;


    /**
     * Calculation parameters are chosen by engine type (xql) and oil type (krb, md). Both xql
     * values are 0.80, so engine type leaves xql unchanged.
     */
    private static final double xql_L = 0.80f;
    private static final double xql_T = 0.80f;
    private static final double md_GAS = 735;
    private static final double md_DIE = 835;
    private static final double krb_GAS = 14.7f;
    private static final double krb_DIE = 14.6f;

    private static final double M_TO_S_CONT = 60;
    private static final double H_TO_S_CONT = 60 * 60;
    private static final double M_CONT = 29 * 1.0;
    private static final double R_CONT = 8.3144721984863281;
    private static final double T_CONT = 273.14999389648437;

    /**
     * The default acceptance band for per-100 driving consumption is strictly between 5 and 20;
     * the same constants also offset the calibrated bands.
     */
    private static final float FUEL_RATE_THRESHOLD_LPF = 5.0f;
    private static final float FUEL_RATE_THRESHOLD_HPF = 20.0f;
    private static final float FUEL_RATE_THRESHOLD_DEVIATION = 2.5f;
    private static final float FUEL_RATE_THRESHOLD_HIGH_SPEED_DEVIATION = 1.00f;
    /**
     * Weight of the stored average in the driving blend; the new value gets 0.10.
     */
    private static final float FUEL_RATE_WEIGHTING = 0.90f;

    /**
     * Speed above 90 counts toward the high-speed state; samples are taken at most once per 5000
     * ms and filtered with step 30.
     */
    private StatusFilter drivingStateMaskVal = null;
    private static final int DRIVING_STATE_HIGH_SPEED_THRESHOLD = 90;
    private static final byte DRIVING_STATE_STEP = 30;
    private static final long CHECK_DRIVING_STATE_TIME_INTERVAL_MAX = 1000 * 5;
    private TravelData.TravelStateType drivingState = TravelData.TravelStateType.LOW_SPEED;
    private long checkDrivingStateStartTime = 0;


    private double xql = xql_L;
    private double krb = krb_GAS;
    private double md = md_GAS;
    /**
     * Created in the constructor and updated in place by the HTTP response, then read by the band
     * setters and the MAP-based estimate. Its getters return strings parsed with Double.valueOf or
     * Float.valueOf, so they must hold numbers.
     */
    private FuelCalibrationData mFuelCalibration = null;

    private double fuelRateThresholdLPF = FUEL_RATE_THRESHOLD_LPF;
    private double fuelRateThresholdHPF = FUEL_RATE_THRESHOLD_HPF;



    public TravelData.TravelStateType getDrivingState(){
        return drivingState;
    }
    private void setPasserThreshold(){
        if (null != mFuelCalibration) {
            // Band around the combined figure: combined 8 gives LPF |8 − 2.5| = 5.5 and HPF 8 + 20
            // − 5 = 23.
            fuelRateThresholdLPF = Math.abs(Double.valueOf(mFuelCalibration.getCombinedFuel()) - FUEL_RATE_THRESHOLD_DEVIATION);
            fuelRateThresholdHPF = Double.valueOf(mFuelCalibration.getCombinedFuel()) + FUEL_RATE_THRESHOLD_HPF - FUEL_RATE_THRESHOLD_LPF;
        }
    }
    private void setClacParams(){
        if (null != mFuelCalibration) {
            // Engine and oil types arrive as strings holding an enum ordinal; a value matching
            // neither branch keeps the previous parameters.
            if (String.valueOf(FuelCalibrationData.EngineType.L.ordinal()).equals(mFuelCalibration.getEngineType())) {
                xql = xql_L;
            } else if (String.valueOf(FuelCalibrationData.EngineType.T.ordinal()).equals(mFuelCalibration.getEngineType())) {
                xql = xql_T;
            }

            if (String.valueOf(FuelCalibrationData.OilType.Gasoline.ordinal()).equals(mFuelCalibration.getOilType())) {
                krb = krb_GAS;
                md = md_GAS;
            } else if (String.valueOf(FuelCalibrationData.OilType.Diesel.ordinal()).equals(mFuelCalibration.getOilType())) {
                krb = krb_DIE;
                md = md_DIE;
            }
        }
    }
    public FuelConsumptionUtils(Context context, String terminalId) {

        // Created before the request so the response can update it in place.
        mFuelCalibration = new FuelCalibrationData();

        mContext = context;
        mTerminalId = terminalId;
        xql = xql_L;
        krb = krb_GAS;
        md = md_GAS;
        fuelRateThresholdLPF = FUEL_RATE_THRESHOLD_LPF;
        fuelRateThresholdHPF = FUEL_RATE_THRESHOLD_HPF;
        drivingStateMaskVal = new StatusFilter();
        // The thresholds and parameters are set from the calibration once it arrives (onNext).
        getServiceFuelCalibration(terminalId);
    }

    private void getServiceFuelCalibration(String terminalId) {
        // No request is made for a null or empty terminalId, which leaves the defaults in place
        // for the life of the instance.
        if(TextUtils.isEmpty(terminalId)){
            return;
        }
        ArmsUtils.obtainAppComponentFromContext(mContext).LmkjHttpUtil().get("/rest/car/fuelCalibration.jhtml")
                .params("position","2")
                .params("count","1")
                .params("index","0")
                .execute(FuelCalibrationResponse.class)
                .subscribe(new BaseSubscriber<FuelCalibrationResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failed request only logs, and the defaults stay in effect.
                        Log.d(TAG, "getServiceFuelCalibration() -> onFailure()");
                    }

                    @Override
                    public void onNext(FuelCalibrationResponse fuelCalibrationResponse) {
                        FuelCalibrationData fuelCalibrationData = fuelCalibrationResponse.getFuelCalibrationData();
                        // The calibration must be merged before the two setters, which read
                        // mFuelCalibration rather than the response.
                        mFuelCalibration.updataCalibration(fuelCalibrationData);
                        setPasserThreshold();
                        setClacParams();
                        DatabaseManager.getInstance().saveLogData("dev --> fuel calibration = >>> EngineCapacity = " +
                                fuelCalibrationData.getEngineCapacity() + " <<<" +
                                ", >>> EngineType = " + fuelCalibrationData.getEngineType() + " <<<" +
                                ", >>> UrbanFuel = " + fuelCalibrationData.getUrbanFuel() + " <<<" +
                                ", >>> SuburbFuel = " + fuelCalibrationData.getSuburbFuel() + " <<<" +
                                ", >>> CombinedFuel = " + fuelCalibrationData.getCombinedFuel() + " <<<" +
                                ", >>> OilType = " + fuelCalibrationData.getOilType() + " <<<");
                        Log.d(TAG, "dev --> fuel calibration = >>> EngineCapacity = " +
                                fuelCalibrationData.getEngineCapacity() + " <<<" +
                                ", >>> EngineType = " + fuelCalibrationData.getEngineType() + " <<<" +
                                ", >>> UrbanFuel = " + fuelCalibrationData.getUrbanFuel() + " <<<" +
                                ", >>> SuburbFuel = " + fuelCalibrationData.getSuburbFuel() + " <<<" +
                                ", >>> CombinedFuel = " + fuelCalibrationData.getCombinedFuel() + " <<<" +
                                ", >>> OilType = " + fuelCalibrationData.getOilType() + " <<<");
                    }
                });
    }
    private void clacAverFuelConsumption(double fuelRate, int speed, int rpm){
        DataPreferencesUtil dataPreferencesUtil = new DataPreferencesUtil(mContext);

        if (speed > 0 && rpm > 0) {

            // Rate × 100 / speed, so 6 at speed 60 gives 10.
            double drivingFuelConsumption = fuelRate * 100d / speed;
            Log.d(TAG, "dev --> drivingFuelConsumption= " + drivingFuelConsumption);

            // Values outside the band are dropped without touching any stored average.
            if ((drivingFuelConsumption > fuelRateThresholdLPF)
                    && (drivingFuelConsumption < fuelRateThresholdHPF)) {
                float tmpDrivingFC = dataPreferencesUtil.getDrivingFC();
                if (0 != tmpDrivingFC) {
                    // Averages the weighted blend with the old value, so the new reading has 0.05
                    // weight. Stored 9 and new 10 give (8.1 + 1 + 9) / 2 = 9.05, which is saved
                    // and added to FuelData.
                    tmpDrivingFC = ((float)(FUEL_RATE_WEIGHTING * tmpDrivingFC
                            + (1 - FUEL_RATE_WEIGHTING) * drivingFuelConsumption) + tmpDrivingFC) / 2;
                    dataPreferencesUtil.setDrivingFC(tmpDrivingFC);
                    Log.d(TAG, "dev --> clac drivingFuelConsumption= " + tmpDrivingFC);
                    FuelData.getInstance(mContext).addFuelData(tmpDrivingFC);
                } else {
                    // The first accepted value is stored directly and is not added to FuelData.
                    dataPreferencesUtil.setDrivingFC((float)drivingFuelConsumption);
                }
            }
        } else {
            // A zero speed or rpm counts as idling, with no band check. Each reading is averaged
            // half and half with the stored value, so 1.0 and 0.8 give 0.9.
            float idlingFuelConsumption = dataPreferencesUtil.getIdlingFC();
            if (0 != idlingFuelConsumption) {
                idlingFuelConsumption = (float)((fuelRate + idlingFuelConsumption) / 2);
            } else {
                idlingFuelConsumption = (float)fuelRate;
            }
            dataPreferencesUtil.setIdlingFC(idlingFuelConsumption);
            Log.d(TAG, "dev --> idlingFuelConsumptiont= " + idlingFuelConsumption);
        }
    }

    private void checkDrivingState(ObdiiMonitorData data){
        // A start time of 0 lets the first call run the check immediately; later checks run only
        // after more than 5000 ms.
        if (System.currentTimeMillis() - checkDrivingStateStartTime > CHECK_DRIVING_STATE_TIME_INTERVAL_MAX){
            checkDrivingStateStartTime = System.currentTimeMillis();
            boolean drivingFlag = (data.getSpeed() > DRIVING_STATE_HIGH_SPEED_THRESHOLD) ? true : false;
            if (DataConvertUtils.filterDisturb(
                    drivingStateMaskVal,
                    (byte)(drivingFlag ? 1 : 0),
                    DRIVING_STATE_STEP)) {
                if (!drivingState.equals(TravelData.TravelStateType.HIGH_SPEED)){
                    drivingState = TravelData.TravelStateType.HIGH_SPEED;
                    Log.d(TAG, "dev --> drivingState = >>>high speed state<<");
                    DatabaseManager.getInstance().saveLogData("dev --> drivingState = >>>high speed state<<");

                    // High-speed band from the suburb figure (6 gives 3.5 to 21). When that is not
                    // positive, a lower band comes from the combined figure (8 gives 4.5 to 20.5).
                    if (Double.valueOf(mFuelCalibration.getSuburbFuel()) > 0){
                        fuelRateThresholdLPF = Math.abs(Double.valueOf(mFuelCalibration.getSuburbFuel()) - FUEL_RATE_THRESHOLD_DEVIATION);
                        fuelRateThresholdHPF = Double.valueOf(mFuelCalibration.getSuburbFuel()) + FUEL_RATE_THRESHOLD_HPF - FUEL_RATE_THRESHOLD_LPF;
                    } else {
                        fuelRateThresholdLPF = Math.abs(Double.valueOf(mFuelCalibration.getCombinedFuel()) - 1 - FUEL_RATE_THRESHOLD_DEVIATION);
                        fuelRateThresholdHPF = Double.valueOf(mFuelCalibration.getCombinedFuel()) + FUEL_RATE_THRESHOLD_HPF - FUEL_RATE_THRESHOLD_LPF - FUEL_RATE_THRESHOLD_DEVIATION;
                    }
                }
            } else {
                // Returns to low speed only when the filter's status field is also false. It then
                // applies the urban band (10 gives 7.5 to 25), or the combined band if urban is
                // not positive.
                if (!drivingStateMaskVal.status && !drivingState.equals(TravelData.TravelStateType.LOW_SPEED)){
                    drivingState = TravelData.TravelStateType.LOW_SPEED;
                    Log.d(TAG, "dev --> drivingState = >>>low speed state<<");
                    DatabaseManager.getInstance().saveLogData("dev --> drivingState = >>>low speed state<<");
                    if (Double.valueOf(mFuelCalibration.getUrbanFuel()) > 0){
                        fuelRateThresholdLPF = Math.abs(Double.valueOf(mFuelCalibration.getUrbanFuel()) - FUEL_RATE_THRESHOLD_DEVIATION);
                        fuelRateThresholdHPF = Double.valueOf(mFuelCalibration.getUrbanFuel()) + FUEL_RATE_THRESHOLD_HPF - FUEL_RATE_THRESHOLD_LPF;
                    } else {
                        fuelRateThresholdLPF = Math.abs(Double.valueOf(mFuelCalibration.getCombinedFuel()) - FUEL_RATE_THRESHOLD_DEVIATION);
                        fuelRateThresholdHPF = Double.valueOf(mFuelCalibration.getCombinedFuel()) + FUEL_RATE_THRESHOLD_HPF - FUEL_RATE_THRESHOLD_LPF;
                    }
                }
            }
        }
    }

    private double clacFuelRate(double orignalFuelRate,
                                double engineLoad,
                                double shortTermFuelTrim_1,
                                double longTermFuelTrim_1,
                                double shortTermFuelTrim_2,
                                double longTermFuelTrim_2) {

        double fuelRate = 0;
        // A zero input returns 0 without applying the factors.
        if (orignalFuelRate != 0) {

            // Scales by load percent and by 1 + trim/100 for each of the four trims. Input 10,
            // load 50, STFT1 +4 and the others 0 give 10 × 0.5 × 1.04 = 5.2.
            fuelRate = orignalFuelRate
                    * (engineLoad / 100)
                    * (shortTermFuelTrim_1 / 100 + 1)
                    * (longTermFuelTrim_1 / 100 + 1)
                    * (shortTermFuelTrim_2 / 100 + 1)
                    * (longTermFuelTrim_2 / 100 + 1);
        }
        return fuelRate;
    }

    public void confirmFuelConsumptionRate(ObdiiMonitorData data) {

        if (null == data || null == mFuelCalibration) {
            return;
        }

        // The speed state and its band update on every non-null call, before the mask is checked,
        // so the band can change even when no rate is computed.
        checkDrivingState(data);

        double fuelConsumptionRate = 0;

        // Bit 11 takes precedence over bit 12, and the MAP-based estimate runs only when neither
        // is set. In each path, if any other required bit is missing, nothing is computed and the
        // stored averages stay as they are.
        if ((data.getRequisites() & (0x0001 << 11)) == (0x0001 << 11)) {

            if (((data.getRequisites() & (0x0001 << 0)) == (0x0001 << 0))
                    && ((data.getRequisites() & (0x0001 << 1)) == (0x0001 << 1))) {

                fuelConsumptionRate = data.getFuelConsumptionRate();
                clacAverFuelConsumption(fuelConsumptionRate, data.getSpeed(), data.getRpm());
            }


        } else if ((data.getRequisites() & (0x0001 << 12)) == (0x0001 << 12)) {

            if (((data.getRequisites() & (0x0001 << 0)) == (0x0001 << 0))
                    && ((data.getRequisites() & (0x0001 << 1)) == (0x0001 << 1))
                    && ((data.getRequisites() & (0x0001 << 7)) == (0x0001 << 7))) {

                // MAF path: MAF × 3600 / md / krb. MAF 10 with the gasoline defaults gives 36000 /
                // 735 / 14.7 ≈ 3.33 before load and trims.
                double originalFuelRate = data.getMAF() * 3600.0 / md / krb;
                fuelConsumptionRate = clacFuelRate(originalFuelRate,
                        data.getEngineLoad(),
                        data.getSTFT1(),
                        data.getLTFT1(),
                        data.getSTFT2(),
                        data.getLTFT2());
                clacAverFuelConsumption(fuelConsumptionRate, data.getSpeed(), data.getRpm());
            }

        } else {
            if (((data.getRequisites() & (0x0001 << 0)) == (0x0001 << 0))
                    && ((data.getRequisites() & (0x0001 << 14)) == (0x0001 << 14))
                    && ((data.getRequisites() & (0x0001 << 13)) == (0x0001 << 13))
                    && ((data.getRequisites() & (0x0001 << 1)) == (0x0001 << 1))
                    && ((data.getRequisites() & (0x0001 << 7)) == (0x0001 << 7))) {

                // MAP path: the estimate rises with MAP, engine capacity (parsed with
                // Float.valueOf and divided by 1000), xql and rpm, and falls as intake temperature
                // rises. krb and md divide as in the MAF path.
                double originalFuelRate = data.getMAP() * 870.0
                        * (Float.valueOf(mFuelCalibration.getEngineCapacity()) / 1000)
                        * xql * data.getRpm()
                        /
                        ((data.getIAT() + 273.1499938964844) * 8.314472198486328 * krb * md);
                fuelConsumptionRate = clacFuelRate(originalFuelRate,
                        data.getEngineLoad(),
                        data.getSTFT1(),
                        data.getLTFT1(),
                        data.getSTFT2(),
                        data.getLTFT2());

                clacAverFuelConsumption(fuelConsumptionRate, data.getSpeed(), data.getRpm());
            }
        }

    }
}
