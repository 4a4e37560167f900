// Part of the backend stand-in (see Backend.java): the answers of service, rescue, insurance, bookings and showroom (moudle_service, carRescue)
// that the generic store can't give in the shape the app's response classes read.
package backend;

final class ServicePaths {

    private ServicePaths() {
    }

    /** Called by Backend.reset: registers this part's paths and methodNames. */
    static void register() {
    }
}
