/*
 * Decodes the PID 4E reply into a runtime count from two data bytes. The count is offered as a raw
 * int, as a plain string, or as the number followed by the unit from getResultUnit.
 */
package cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.control;

import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.ObdCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.enums.AvailableCommandNames;

/**
 * Run time since dtc cleared.
 */
public class RuntimeSinceDtcClrCommand extends ObdCommand {
  private int runtime = 0;
  
  /**
   * <p>Constructor for RuntimeSinceDtcClrCommand.</p>
   */
  public RuntimeSinceDtcClrCommand() {
    super("01 4E");
  }

  public RuntimeSinceDtcClrCommand(RuntimeSinceDtcClrCommand other) {
    super(other);
  }

  /** {@inheritDoc} */
  @Override
  protected void performCalculations() {
    // The high byte is multiplied by 256 and the low byte added; for example, 0x01 0x2C gives 256
    // + 44 = 300.
    runtime = buffer.get(2) * 256 + buffer.get(3);
  }

  /** {@inheritDoc} */
  @Override
  public String getFormattedResult() {
    // The number and unit are joined with no space, so 300 is shown as 300min.
    return String.format("%d%s", runtime, getResultUnit());
  }

  /** {@inheritDoc} */
  @Override
  public String getCalculatedResult() {
    return String.valueOf(runtime);
  }

  /**
   * <p>Getter for the field <code>runtime</code>.</p>
   *
   * @return a int.
   */
  public int getRuntime() {
    return runtime;
  }

  /** {@inheritDoc} */
  @Override
  public String getName() {
    return AvailableCommandNames.RUNTIME_SINCE_DTC_CLEAR.getValue();
  }

  /** {@inheritDoc} */
  @Override
  public String getResultUnit() {
    return "min";
  }

  @Override
  public int getCommandPid() {
    return  0x014E;
  }
}
