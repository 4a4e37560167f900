/*
 * Reads the PID 1C reply byte into standard and maps that code to a name in getFormattedResult.
 * getCalculatedResult and getStandards return the raw number. performCalculations has to run
 * before the mapping reflects a reply; until then standard is 0, which falls through to
 * NO_OBD_STANDARD.
 */
package cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.control;

import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.ObdCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.enums.AvailableCommandNames;

/**
 * Get the OBD standard for the vehicle
 */
public class ObdStandardsCommand extends ObdCommand {

  private int standard = 0;

  /**
   * <p>Constructor for ObdStandardsCommand.</p>
   */
  public ObdStandardsCommand() {
    super("01 1C");
  }

  public ObdStandardsCommand(ObdStandardsCommand other) {
    super(other);
  }

  /** {@inheritDoc} */
  @Override
  protected void performCalculations() {
    // Only the byte at index 2 is used, and it is taken as the whole code.
    standard = buffer.get(2);
  }

  /** {@inheritDoc} */
  @Override
  public String getFormattedResult() {
    String result = "";
    // Codes 1 to 17 each map to exactly one fixed name; for example, 6 gives EOBD and 9 gives
    // EOBD_AND_OBD_AND_OBDII.
    switch (standard) {
      case 1:
        result = "OBDII";
        break;
      case 2:
        result = "OBD";
        break;
      case 3:
        result = "OBD_AND_OBDII";
        break;
      case 4:
        result = "OBDI";
        break;
      case 5:
        result = "NO_OBD_COMPLIANT";
        break;
      case 6:
        result = "EOBD";
        break;
      case 7:
        result = "EOBD_AND_OBDII";
        break;
      case 8:
        result = "EOBD_AND_OBD";
        break;
      case 9:
        result = "EOBD_AND_OBD_AND_OBDII";
        break;
      case 10:
        result = "JOBD";
        break;
      case 11:
        result = "JOBD_AND_OBDII";
        break;
      case 12:
        result = "JOBD_AND_EOBD";
        break;
      case 13:
        result = "JOBD_AND_EOBD_AND_OBDII";
        break;
      case 14:
        result = "EURO_IV_B1";
        break;
      case 15:
        result = "EURO_V_B2";
        break;
      case 16:
        result = "EURO_EEC_C";
        break;
      case 17:
        result = "EMD";
        break;
      default:
        // Codes outside the listed cases fall back by range: 18–250 give ISO_SAE_RECV, 251–255
        // give ISO_SAE_NOT_AVAILABLE, and anything else, such as 0 or a value above 255, gives
        // NO_OBD_STANDARD.
        if (standard >= 18 && standard <= 250) {
          result = "ISO_SAE_RECV";
        } else if (standard >= 251 && standard <= 255) {
          result = "ISO_SAE_NOT_AVAILABLE";
        } else {
          result = "NO_OBD_STANDARD";
        }
        break;
    }
    return result;
  }

  /** {@inheritDoc} */
  @Override
  public String getCalculatedResult() {
    return String.valueOf(standard);
  }
  
  public int getStandards() {
    return standard;
  }
  
  /** {@inheritDoc} */
  @Override
  public String getName() {
    return AvailableCommandNames.OBD_STANDARDS.getValue();
  }
  
	@Override
	public int getCommandPid() {
		return  0x011C;
	}
}
