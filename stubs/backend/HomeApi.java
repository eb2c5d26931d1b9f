package backend;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stands in for the car-sharing H5 page that Evcard_NewActivity shows: one page (evcard.html beside this file)
 * whose button hands the typed address to the activity's JavaScript bridge (window.android.navigate).
 */
final class HomeApi {
    private HomeApi() {
    }

    static void register(BackendServer s) {
        s.route("GET", "/gtslweb/evcard/index.html", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request request) throws IOException {
                try (InputStream in = HomeApi.class.getResourceAsStream("evcard.html")) {
                    return new String(BackendServer.readAll(in), StandardCharsets.UTF_8);
                }
            }
        });
    }
}
