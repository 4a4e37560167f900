// Part of the backend stand-in (see Backend.java): the answers of home, messages and services (home, fragment, message_module, service_module)
// that the generic store can't give in the shape the app's response classes read.
package backend;

final class HomePaths {

    private HomePaths() {
    }

    /** Called by Backend.reset: registers this part's paths and methodNames. */
    static void register() {
    }
}
