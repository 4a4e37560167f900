package cn.melsavan.icfw.btTerminal.obdiiComm.Communication.exceptions;

/**
 * The car did not answer a command: the adapter replied "?" or "NO DATA".
 */
public class UnsupportedCommandException extends RuntimeException {
    public UnsupportedCommandException(String command, String response) {
        super("command " + command + " not supported: " + response);
    }
}
