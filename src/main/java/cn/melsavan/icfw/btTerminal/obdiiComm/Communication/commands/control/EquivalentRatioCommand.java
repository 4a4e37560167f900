/*
 * Decodes the reply to mode 01 PID 44 into a ratio built from two data bytes. The result is kept
 * in the inherited percentage field and is also returned by getRatio.
 */
package cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.control;

import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.PercentageObdCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.enums.AvailableCommandNames;

/**
 * Command equivalent ratio.
 */
public class EquivalentRatioCommand extends PercentageObdCommand {

  /**
   * <p>Constructor for EquivalentRatioCommand.</p>
   */
  public EquivalentRatioCommand() {
    super("01 44");
  }

  public EquivalentRatioCommand(EquivalentRatioCommand other) {
    super(other);
  }

  /** {@inheritDoc} */
  @Override
  protected void performCalculations() {
    // Bytes 2 and 3 form a 16-bit value scaled by 1/32768, so 0x80 0x00 (32768) gives 1.0. No
    // factor of 100 is applied here.
    percentage =  (buffer.get(2) * 256 + buffer.get(3)) / 32768f;
  }

  /**
   * <p>getRatio.</p>
   *
   * @return a {@link Double} object.
   */
  public double getRatio() {
    return percentage;
  }

  /** {@inheritDoc} */
  @Override
  public String getName() {
    return AvailableCommandNames.EQUIV_RATIO.getValue();
  }
  
	@Override
	public int getCommandPid() {
		return  0x0144;
	}
}
