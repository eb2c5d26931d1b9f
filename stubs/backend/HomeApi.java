package backend;

/** Backend stand-in routes for the car-sharing H5 page. */
final class HomeApi {
    private HomeApi() {
    }

    static void register(BackendServer s) {
    }
}
