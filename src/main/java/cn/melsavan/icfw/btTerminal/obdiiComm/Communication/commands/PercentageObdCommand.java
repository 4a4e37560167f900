/*
 * Keeps one percentage per command: run fills buffer, performCalculations sets percentage, and the
 * getters read that field, so they return 0 until a run succeeds. Subclasses supply the name and
 * PID and may replace the scaling.
 */
package cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands;

/**
 * A command whose value is a percentage; by default data byte A scaled to 0..100.
 */
public abstract class PercentageObdCommand extends ObdCommand {
    protected float percentage = 0f;

    public PercentageObdCommand(String command) {
        super(command);
    }

    public PercentageObdCommand(PercentageObdCommand other) {
        super(other);
    }

    @Override
    protected void performCalculations() {
        // Index 2 is data byte A, after the mode and PID echo; A = 0x80 gives 128 * 100 / 255 =
        // 50.2.
        percentage = (buffer.get(2) * 100.0f) / 255.0f;
    }

    public float getPercentage() {
        return percentage;
    }

    @Override
    public String getFormattedResult() {
        return String.format("%.1f%s", percentage, getResultUnit());
    }

    @Override
    public String getCalculatedResult() {
        return String.valueOf(percentage);
    }

    @Override
    public String getResultUnit() {
        return "%";
    }
}
