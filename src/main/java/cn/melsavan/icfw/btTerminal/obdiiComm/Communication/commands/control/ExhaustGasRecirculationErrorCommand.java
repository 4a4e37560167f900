/*
 * Decodes the single data byte of the PID 2D reply into a signed percentage centred on 128.
 */
package cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.control;

import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.PercentageObdCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.enums.AvailableCommandNames;

/**
 * EGR Error
 */
public class ExhaustGasRecirculationErrorCommand extends PercentageObdCommand {

  /**
   * <p>Constructor for ExhaustGasRecirculationErrorCommand.</p>
   */
  public ExhaustGasRecirculationErrorCommand() {
    super("01 2D");
  }

  public ExhaustGasRecirculationErrorCommand(ExhaustGasRecirculationErrorCommand other) {
    super(other);
  }

  /** {@inheritDoc} */
  @Override
  protected void performCalculations() {
    // The arithmetic is done on integers before the assignment. Byte 0 gives -100 and 128 gives 0,
    // while 255 gives 12700/128, which truncates to 99.
    percentage = ((((int) buffer.get(2)) - 128) * 100) / 128;
  }

  /** {@inheritDoc} */
  @Override
  public String getName() {
    return AvailableCommandNames.EGR_ERROR.getValue();
  }
  
	@Override
	public int getCommandPid() {
		return  0x012D;
	}
}
