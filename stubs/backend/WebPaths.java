// Part of the backend stand-in (see Backend.java): the answers of the H5 pages (module_h5, JSWebUtil)
// that the generic store can't give in the shape the app's response classes read.
package backend;

final class WebPaths {

    private WebPaths() {
    }

    /** Called by Backend.reset: registers this part's paths and methodNames. */
    static void register() {
    }
}
