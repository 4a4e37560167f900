// Part of the backend stand-in (see Backend.java): the answers of the Bluetooth terminal, OBD-II and the terminal platform (btTerminal)
// that the generic store can't give in the shape the app's response classes read.
package backend;

final class TerminalPaths {

    private TerminalPaths() {
    }

    /** Called by Backend.reset: registers this part's paths and methodNames. */
    static void register() {
    }
}
