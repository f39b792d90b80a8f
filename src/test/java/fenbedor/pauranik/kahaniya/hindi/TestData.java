package fenbedor.pauranik.kahaniya.hindi;

import com.google.firebase.database.FirebaseDatabase;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.nio.file.Files;

/** Test set-up as the start does it: stubs/data served on 127.0.0.1 and a freshly seeded database. */
final class TestData {
    private static HttpServer server;

    /** Returns the local server's base url, after a fresh database seeded from stubs/data. */
    static String start() throws Exception {
        if (server == null) {
            server = AppStart.serve();
        }
        AppStart.seed(AppStart.base(server));
        Field instance = FirebaseDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        System.setProperty("firebase.storage.dir", Files.createTempDirectory("storage").toString());
        AppStart.startProviders();
        return AppStart.base(server);
    }
}
