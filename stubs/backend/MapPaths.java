// Part of the backend stand-in (see Backend.java): the answers of maps, tracks, fences, records and places (map screens of car_module, maplib)
// that the generic store can't give in the shape the app's response classes read.
package backend;

final class MapPaths {

    private MapPaths() {
    }

    /** Called by Backend.reset: registers this part's paths and methodNames. */
    static void register() {
    }
}
