package backend;

/** Backend stand-in routes for the VIP lounge: station services, trains, VIP orders. */
final class VipApi {
    private VipApi() {
    }

    static void register(BackendServer s) {
    }
}
