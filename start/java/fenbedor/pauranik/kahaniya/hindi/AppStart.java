/*
 * Drives the app's cold start on the host and prints its home screen. main starts the file server,
 * writes the seed copy with that server's base, and only then runs the start test in the same JVM.
 * Running start through a JUnit runner alone gets neither server nor seed. The test installs two
 * manifest providers, launches the launcher activity, fast-forwards the splash and opens the
 * activity the splash started. It then loops until both lists and the story images are filled, and
 * walks the visible view tree.
 */
package fenbedor.pauranik.kahaniya.hindi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The app's start on the Robolectric host: serves stubs/data/http on 127.0.0.1, seeds the
 * database replacement from stubs/data/database.json (its http://127.0.0.1:8089 pointed at that
 * server), launches the launcher activity that the manifest declares, waits out the splash and
 * prints what the home screen shows. Run with: mvn -B -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    static final Path DATA = Paths.get("stubs", "data");
    static final String SEED_BASE = "http://127.0.0.1:8089";

    public static void main(String[] args) throws Exception {
        HttpServer server = serve();
        seed(base(server));
        Result result = JUnitCore.runClasses(AppStart.class);
        server.stop(0);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Serves the files of stubs/data/http on a free port of 127.0.0.1. */
    public static HttpServer serve() throws IOException {
        // Port 0 asks the system for a free port and backlog 0 takes its default; the socket is
        // bound here, so base can read the port before start.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = base(server);
        server.createContext("/", exchange -> {
            Path file = DATA.resolve("http").resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            // A path that climbs out, such as /../database.json, normalizes to
            // stubs/data/database.json, fails the startsWith check and gets 404, as do folders and
            // missing files.
            byte[] body = Files.isRegularFile(file) && file.startsWith(DATA.resolve("http")) ? Files.readAllBytes(file) : null;
            // PNG bytes go out untouched and without Content-Type; every other file is read as
            // UTF-8 text and rewritten.
            if (body != null && !file.toString().endsWith(".png")) {
                body = new String(body, StandardCharsets.UTF_8).replace(SEED_BASE, base).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", (file.toString().endsWith(".html") ? "text/html" : "application/json") + "; charset=utf-8");
            }
            // The length is taken after the rewrite: with port 53121 each replacement adds one
            // byte over 8089. A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static String base(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Names a copy of stubs/data/database.json, its urls pointed at base, as the database seed. */
    public static void seed(String base) throws IOException {
        String json = new String(Files.readAllBytes(DATA.resolve("database.json")), StandardCharsets.UTF_8);
        Path copy = Files.createTempFile("database", ".json");
        copy.toFile().deleteOnExit();
        Files.write(copy, json.replace(SEED_BASE, base).getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.seed", copy.toString());
    }

    /** Runs the main looper, and lets Volley's and Glide's threads work, until done or 20 s. */
    public static void loopUntil(BooleanSupplier done) throws InterruptedException {
        loopUntil(done, 20_000);
    }

    public static void loopUntil(BooleanSupplier done, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last pass runs whatever was posted during the final sleep. A timeout returns
        // quietly, so the caller prints whatever has loaded by then.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the host does on a device before the app's code runs: its manifest providers. */
    public static void startProviders() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void start() throws Exception {
        startProviders();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + launcher.getSimpleName() + "; waiting out the splash");
        // Advances the paused main looper's clock by 5 s and runs what falls due, without real
        // waiting; a splash that starts the next activity later than that leaves next null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Opened " + main.getClass().getSimpleName());
        // The && order matters: storyImagesIn reads gw_stories without a null check, and only runs
        // once count has found that list with items.
        loopUntil(() -> count(main, R.id.recycler_main) > 0 && count(main, R.id.gw_stories) > 0 && storyImagesIn(main));
        print(main.getWindow().getDecorView(), main.getResources());
    }

    static int count(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static boolean storyImagesIn(Activity activity) {
        RecyclerView strip = activity.findViewById(R.id.gw_stories);
        for (int i = 0; i < strip.getChildCount(); i++) {
            // Each attached row must hold an ImageView with id user_stories_dyna; a strip with no
            // attached rows yet counts as done.
            if (((ImageView) strip.getChildAt(i).findViewById(R.id.user_stories_dyna)).getDrawable() == null) return false;
        }
        return true;
    }

    /** Prints the texts and images of the shown views, each with its id. */
    static void print(View view, Resources res) {
        // isShown is false when this view or any ancestor is hidden, and then the whole subtree is
        // skipped.
        if (!view.isShown()) return;
        // Views with no id (0 or -1) get an empty label; others get the bare entry name, such as
        // recycler_main.
        String id = view.getId() > 0 ? res.getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text  [" + id + "] " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            Drawable d = ((ImageView) view).getDrawable();
            System.out.println("image [" + id + "] " + d.getIntrinsicWidth() + "x" + d.getIntrinsicHeight());
        } else if (view instanceof RecyclerView) {
            System.out.println("list  [" + id + "] " + ((RecyclerView) view).getAdapter().getItemCount() + " items");
        }
        // Recursion continues below a printed RecyclerView too, so its rows are printed after its
        // line, depth-first in child order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), res);
            }
        }
    }
}
