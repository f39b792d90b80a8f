package fenbedor.pauranik.kahaniya.hindi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Test set-up as the start does it: stubs/data served on 127.0.0.1 and a freshly seeded database. */
final class TestData {
    private static HttpServer server;
    /** The request uris that paths served by serve() received, oldest first. */
    static final List<String> requests = new CopyOnWriteArrayList<>();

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

    /** Serves body at path on the local server; returns its url. */
    static String serve(String path, String body) {
        return serve(path, 200, 0, body);
    }

    /** Serves body at path with the status given, answering after delayMillis; returns its url. */
    static String serve(String path, int status, long delayMillis, String body) {
        try {
            server.removeContext(path);
        } catch (IllegalArgumentException notThereYet) {
            // first use of this path
        }
        server.createContext(path, exchange -> {
            requests.add(exchange.getRequestURI().toString());
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        return AppStart.base(server) + path;
    }

    /** The database's value at path, as a listener gets it. */
    static DataSnapshot read(String path) {
        DataSnapshot[] snapshot = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot data) {
                snapshot[0] = data;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return snapshot[0];
    }

    /** How many listeners the database holds at path. */
    @SuppressWarnings("unchecked")
    static long listeners(String path) throws Exception {
        Field field = FirebaseDatabase.class.getDeclaredField("listeners");
        field.setAccessible(true);
        return ((List<Object[]>) field.get(FirebaseDatabase.getInstance())).stream()
                .filter(entry -> String.join("/", (List<String>) entry[0]).equals(path)).count();
    }

    static void set(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
    }

    /** MainActivity as the splash opens it, once its home screen has loaded. */
    static MainActivity openMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppStart.loopUntil(() -> AppStart.count(main, R.id.recycler_main) > 0
                && AppStart.count(main, R.id.gw_stories) > 0 && main.findViewById(R.id.annoucement_linear).isShown()
                && main.findViewById(R.id.direct_link).isShown() && !(ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()));
        return main;
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Clicks a button of the latest dialog and runs what it posts. */
    static void click(int which) {
        latestDialog().getButton(which).performClick();
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** How many interstitials the ads stand-in has shown, by the app's log tag for them. */
    static long adsShown(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals("Ad showed fullscreen content.")).count();
    }

    static View viewHolder(Activity activity, int recyclerId, int position) {
        RecyclerView list = activity.findViewById(recyclerId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
