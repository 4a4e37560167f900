// Part of the backend stand-in (see Backend.java): the answers of sign-in and account (module_login, user_module, userSetting, user)
// that the generic store can't give in the shape the app's response classes read.
package backend;

final class AccountPaths {

    private AccountPaths() {
    }

    /** Called by Backend.reset: registers this part's paths and methodNames. */
    static void register() {
    }
}
