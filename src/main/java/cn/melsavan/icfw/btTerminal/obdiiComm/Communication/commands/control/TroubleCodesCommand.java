package cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.control;

import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.ObdCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.enums.AvailableCommandNames;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored trouble codes (mode 03). Every answer line starts with 0x43; each following pair of
 * bytes is one code, its top two bits the system (P, C, B, U) and the rest four hex digits, so
 * 01 33 gives "P0133". Pairs of 00 00 are padding.
 */
public class TroubleCodesCommand extends ObdCommand {
    private static final char[] SYSTEMS = {'P', 'C', 'B', 'U'};

    private final List<String> codes = new ArrayList<>();

    public TroubleCodesCommand() {
        super("03");
    }

    public TroubleCodesCommand(TroubleCodesCommand other) {
        super(other);
    }

    @Override
    protected void performCalculations() {
        codes.clear();
        int i = 0;
        while (i < buffer.size()) {
            if (buffer.get(i) == 0x43) {
                i++;
                continue;
            }
            if (i + 1 >= buffer.size()) {
                break;
            }
            int a = buffer.get(i);
            int b = buffer.get(i + 1);
            i += 2;
            if (a == 0 && b == 0) {
                continue;
            }
            String code = SYSTEMS[(a >> 6) & 0x03] + String.format("%01X%01X%02X", (a >> 4) & 0x03, a & 0x0F, b);
            if (!codes.contains(code)) {
                codes.add(code);
            }
        }
    }

    public List<String> getDtcCodesArray() {
        return new ArrayList<>(codes);
    }

    @Override
    public String getFormattedResult() {
        StringBuilder sb = new StringBuilder();
        for (String code : codes) {
            sb.append(code).append('\n');
        }
        return sb.toString();
    }

    @Override
    public String getCalculatedResult() {
        return String.valueOf(codes.size());
    }

    @Override
    public String getName() {
        return AvailableCommandNames.TROUBLE_CODES.getValue();
    }

    @Override
    public int getCommandPid() {
        return 0x03;
    }
}
