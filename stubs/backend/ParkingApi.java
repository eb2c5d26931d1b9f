package backend;

/** Backend stand-in routes for parking: cars, lots, fees, park orders, coupons, invoice titles. */
final class ParkingApi {
    private ParkingApi() {
    }

    static void register(BackendServer s) {
    }
}
