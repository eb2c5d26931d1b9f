package backend;

/** Backend stand-in routes for the user centre's lists: messages, passengers, goods, travel and VIP orders, points records. */
final class OrdersApi {
    private OrdersApi() {
    }

    static void register(BackendServer s) {
    }
}
