package backend;

/** Backend stand-in routes for accounts: users, SMS codes, logout, points, addresses, railway staff, uploads, HttpRequests' calls. */
final class UserApi {
    private UserApi() {
    }

    static void register(BackendServer s) {
    }
}
