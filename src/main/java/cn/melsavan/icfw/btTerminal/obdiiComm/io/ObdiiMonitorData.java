/*
 * Holds one snapshot of the latest OBD readings as plain fields. A single int bit mask records
 * which of those fields currently hold a valid value. Each setter stores its value and sets that
 * value's bit through mark, and each clr method restores the default value and clears the bit
 * through unmark. Examination results build up separately in diagRet through updataDiagRet.
 * finishDiagRet raises bit 28 without touching those results, and clrDiagFinish empties them and
 * lowers the bit again.
 */
package cn.melsavan.icfw.btTerminal.obdiiComm.io;

import java.util.ArrayList;
import java.util.List;

/**
 * The latest OBD readings. Each reading has a bit in getRequisites() that is set while the value
 * is valid: 0 speed, 1 rpm, 2 engine runtime, 3 coolant temperature, 4 battery voltage, 5 distance
 * since codes cleared, 6 distance with MIL on, 7 engine load, 8 STFT1, 9 LTFT1, 10 STFT2, 11 fuel
 * rate, 12 MAF, 13 MAP, 14 intake air temperature, 15 LTFT2, 16 to 18 supported PIDs, 20 trouble
 * codes, 28 examination finished. clrX clears a value and its bit.
 */
public class ObdiiMonitorData {
    /**
     * This bit and bit 28 are the only bits referred to by named constants; the others are written
     * as number literals in their setters and clr methods.
     */
    private static final int BIT_TROUBLE_CODES = 20;
    private static final int BIT_DIAG_FINISH = 28;

    /**
     * Readers should test the bit, not the value, because a setter marks even a reading of 0 as
     * valid. For example, after setSpeed(0) and setRpm(800), the mask is 0b11 = 3, and speed 0
     * counts as a real reading.
     */
    private int requisites = 0;
    private int speed = 0;
    private int rpm = 0;
    private String engineRuntime = "";
    private float engineCoolantTemp = 0f;
    private float batteryVoltage = 0f;
    private int distanceDtcClr = 0;
    private int distanceDtcOn = 0;
    private float engineLoad = 0f;
    private float stft1 = 0f;
    private float ltft1 = 0f;
    private float stft2 = 0f;
    private float fuelConsumptionRate = 0f;
    private double maf = 0;
    private int map = 0;
    private float iat = 0f;
    private float ltft2 = 0f;
    private String pids0120 = "";
    private String pids2140 = "";
    private String pids4160 = "";
    /**
     * This list is not final, because setTroubleCodes swaps in the caller's list and
     * clrTroubleCodes swaps in a new one.
     */
    private List<String> troubleCodes = new ArrayList<>();
    /**
     * Entries build up across all examination jobs in arrival order until clrDiagFinish runs. A
     * second examination run without clearing adds its entries after the first run's entries.
     */
    private final List<String> diagRet = new ArrayList<>();

    public int getRequisites() {
        return requisites;
    }

    private void mark(int bit) {
        // Setting bit 3 ORs in 1 << 3 = 8; bits that are already set stay as they are.
        requisites |= 1 << bit;
    }

    private void unmark(int bit) {
        // The inverted mask clears only the given bit. For example, unmarking bit 0 in 3 gives 2.
        requisites &= ~(1 << bit);
    }

    public int getSpeed() {
        return speed;
    }

    /**
     * No range check runs here, so any int is stored and marked valid.
     */
    public void setSpeed(int speed) {
        this.speed = speed;
        mark(0);
    }

    public void clrSpeed() {
        speed = 0;
        unmark(0);
    }

    public int getRpm() {
        return rpm;
    }

    public void setRpm(int rpm) {
        this.rpm = rpm;
        mark(1);
    }

    public void clrRpm() {
        rpm = 0;
        unmark(1);
    }

    public String getEngineRuntime() {
        return engineRuntime;
    }

    public void setEngineRuntime(String engineRuntime) {
        this.engineRuntime = engineRuntime;
        mark(2);
    }

    public void clrEngineRuntime() {
        engineRuntime = "";
        unmark(2);
    }

    public float getEngineCoolantTemp() {
        return engineCoolantTemp;
    }

    public void setEngineCoolantTemp(float engineCoolantTemp) {
        this.engineCoolantTemp = engineCoolantTemp;
        mark(3);
    }

    public void clrEngineCoolantTemp() {
        engineCoolantTemp = 0f;
        unmark(3);
    }

    public float getBatteryVoltage() {
        return batteryVoltage;
    }

    public void setBatteryVoltage(float batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
        mark(4);
    }

    public void clrBatteryVoltage() {
        batteryVoltage = 0f;
        unmark(4);
    }

    public int getDistanceDtcClr() {
        return distanceDtcClr;
    }

    public void setDistanceDtcClr(int distanceDtcClr) {
        this.distanceDtcClr = distanceDtcClr;
        mark(5);
    }

    public void clrDistanceDtcClr() {
        distanceDtcClr = 0;
        unmark(5);
    }

    public int getDistanceDtcOn() {
        return distanceDtcOn;
    }

    public void setDistanceDtcOn(int distanceDtcOn) {
        this.distanceDtcOn = distanceDtcOn;
        mark(6);
    }

    public void clrDistanceDtcOn() {
        distanceDtcOn = 0;
        unmark(6);
    }

    public float getEngineLoad() {
        return engineLoad;
    }

    public void setEngineLoad(float engineLoad) {
        this.engineLoad = engineLoad;
        mark(7);
    }

    public void clrEngineLoad() {
        engineLoad = 0f;
        unmark(7);
    }

    public float getSTFT1() {
        return stft1;
    }

    public void setSTFT1(float stft1) {
        this.stft1 = stft1;
        mark(8);
    }

    public void clrSTFT1() {
        stft1 = 0f;
        unmark(8);
    }

    public float getLTFT1() {
        return ltft1;
    }

    public void setLTFT1(float ltft1) {
        this.ltft1 = ltft1;
        mark(9);
    }

    public void clrLTFT1() {
        ltft1 = 0f;
        unmark(9);
    }

    public float getSTFT2() {
        return stft2;
    }

    public void setSTFT2(float stft2) {
        this.stft2 = stft2;
        mark(10);
    }

    public void clrSTFT2() {
        stft2 = 0f;
        unmark(10);
    }

    public float getFuelConsumptionRate() {
        return fuelConsumptionRate;
    }

    public void setFuelConsumptionRate(float fuelConsumptionRate) {
        this.fuelConsumptionRate = fuelConsumptionRate;
        mark(11);
    }

    public void clrFuelConsumptionRate() {
        fuelConsumptionRate = 0f;
        unmark(11);
    }

    public double getMAF() {
        return maf;
    }

    public void setMAF(double maf) {
        this.maf = maf;
        mark(12);
    }

    public void clrMAF() {
        maf = 0;
        unmark(12);
    }

    public int getMAP() {
        return map;
    }

    public void setMAP(int map) {
        this.map = map;
        mark(13);
    }

    public void clrMAP() {
        map = 0;
        unmark(13);
    }

    public float getIAT() {
        return iat;
    }

    public void setIAT(float iat) {
        this.iat = iat;
        mark(14);
    }

    public void clrIAT() {
        iat = 0f;
        unmark(14);
    }

    public float getLTFT2() {
        return ltft2;
    }

    public void setLTFT2(float ltft2) {
        this.ltft2 = ltft2;
        mark(15);
    }

    public void clrLTFT2() {
        ltft2 = 0f;
        unmark(15);
    }

    public String getPids_01_20() {
        return pids0120;
    }

    public void setPids_01_20(String pids0120) {
        this.pids0120 = pids0120;
        mark(16);
    }

    public void clrPids_01_20() {
        pids0120 = "";
        unmark(16);
    }

    public String getPids_21_40() {
        return pids2140;
    }

    public void setPids_21_40(String pids2140) {
        this.pids2140 = pids2140;
        mark(17);
    }

    public void clrPids_21_40() {
        pids2140 = "";
        unmark(17);
    }

    public String getPids_41_60() {
        return pids4160;
    }

    public void setPids_41_60(String pids4160) {
        this.pids4160 = pids4160;
        mark(18);
    }

    public void clrPids_41_60() {
        pids4160 = "";
        unmark(18);
    }

    /**
     * The codes of the last trouble code reading; empty when there is none.
     */
    public List<String> getTroubleCodes() {
        // The stored list itself is returned, not a copy, so changes a caller makes to it show up
        // here.
        return troubleCodes;
    }

    public void setTroubleCodes(List<String> troubleCodes) {
        // A null argument becomes an empty list, so getTroubleCodes never returns null. The bit is
        // still set, which means "read, no codes".
        this.troubleCodes = troubleCodes == null ? new ArrayList<String>() : troubleCodes;
        mark(BIT_TROUBLE_CODES);
    }

    public void clrTroubleCodes() {
        troubleCodes = new ArrayList<>();
        unmark(BIT_TROUBLE_CODES);
    }

    /**
     * Adds the outcome of an examination job as "name=result" (or "name=state" when it did not
     * finish); other jobs are ignored.
     */
    public void updataDiagRet(ObdCommandJob job) {
        // Regular polling jobs, which are not flagged diagnose, and null jobs return without
        // adding anything, so only examination jobs appear in the result list.
        if (job == null || !job.isDiagnose()) {
            return;
        }
        // A job in any state other than FINISHED records its state name instead of a result. For
        // example, a job that ended NOT_SUPPORTED adds "<name>=NOT_SUPPORTED" and does not call
        // getFormattedResult.
        String value = job.getState() == ObdCommandJob.ObdCommandJobState.FINISHED
                ? job.getCommand().getFormattedResult() : job.getState().name();
        diagRet.add(job.getCommand().getName() + "=" + value);
    }

    /**
     * Marks the examination finished; its results stay until clrDiagFinish.
     */
    public void finishDiagRet() {
        // Only the bit changes here. Results are not copied or cleared, so any updataDiagRet call
        // after this still adds to the same list.
        mark(BIT_DIAG_FINISH);
    }

    public List<String> getDiagFinishRet() {
        // Returning a copy means the list handed out, for example to VehicleDataDiagnoseFinish,
        // keeps its entries after clrDiagFinish empties diagRet.
        return new ArrayList<>(diagRet);
    }

    public void clrDiagFinish() {
        // The results and the finish bit are cleared together, so a later check of bit 28 cannot
        // see an old finish with an emptied list, or old results without a finish.
        diagRet.clear();
        unmark(BIT_DIAG_FINISH);
    }
}
