// Part of the backend stand-in (see Backend.java): the answers of cars and terminals (car_module, car, terminal)
// that the generic store can't give in the shape the app's response classes read.
package backend;

final class CarPaths {

    private CarPaths() {
    }

    /** Called by Backend.reset: registers this part's paths and methodNames. */
    static void register() {
    }
}
