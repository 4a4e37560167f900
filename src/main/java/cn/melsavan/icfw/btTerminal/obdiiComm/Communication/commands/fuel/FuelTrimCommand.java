/*
 * One class serves four PIDs. The bank argument picks an index from 0 to 3, and that index sets
 * both the command text and getCommandPid. Formatting and the "%" unit come from
 * PercentageObdCommand.
 */
package cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.fuel;

import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.PercentageObdCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.enums.AvailableCommandNames;

/**
 * Short or long term fuel trim of bank 1 or 2 in percent (PIDs 06 to 09: (A-128)*100/128).
 */
public class FuelTrimCommand extends PercentageObdCommand {
    private final AvailableCommandNames bank;

    /**
     * @param bank SHORT_TERM_BANK_1, LONG_TERM_BANK_1, SHORT_TERM_BANK_2 or LONG_TERM_BANK_2
     */
    public FuelTrimCommand(AvailableCommandNames bank) {
        // Builds "01 06" to "01 09"; any other name throws IllegalArgumentException from index
        // before the object exists.
        super("01 0" + (6 + index(bank)));
        this.bank = bank;
    }

    private static int index(AvailableCommandNames bank) {
        switch (bank) {
            case SHORT_TERM_BANK_1:
                return 0;
            case LONG_TERM_BANK_1:
                return 1;
            case SHORT_TERM_BANK_2:
                return 2;
            case LONG_TERM_BANK_2:
                return 3;
            default:
                throw new IllegalArgumentException("not a fuel trim: " + bank);
        }
    }

    @Override
    protected void performCalculations() {
        // 128 means zero trim: A = 0x90 gives (144 - 128) * 100 / 128 = 12.5, A = 0 gives -100 and
        // A = 255 gives 99.2.
        percentage = (buffer.get(2) - 128) * 100f / 128f;
    }

    @Override
    public String getName() {
        return bank.getValue();
    }

    @Override
    public int getCommandPid() {
        return 0x0106 + index(bank);
    }
}
