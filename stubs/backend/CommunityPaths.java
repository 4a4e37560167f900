// Part of the backend stand-in (see Backend.java): the answers of community, friends, fleets and chat (communitylib, space)
// that the generic store can't give in the shape the app's response classes read.
package backend;

final class CommunityPaths {

    private CommunityPaths() {
    }

    /** Called by Backend.reset: registers this part's paths and methodNames. */
    static void register() {
    }
}
