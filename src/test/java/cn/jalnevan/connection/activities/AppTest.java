/*
 * Shared base for the Robolectric tests. Before each test it resets RequestActivity's static
 * request settings and starts a local HttpServer, which keeps the method, headers and body of the
 * latest request so subclasses can check what the app sent. Helpers launch MainActivity from the
 * launcher intent, open the request screen through the + button, type an address, press search and
 * then poll until the answer arrives. The handler fills the last* fields on the server's thread,
 * so a test reads them only after send has waited for the answer.
 */
package cn.jalnevan.connection.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import cn.jalnevan.connection.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from its launcher intent and answers its requests from a server on 127.0.0.1:
 * "/moved" gives 302 to "/ok", "/missing" 404, "/strange" 600, any other path 200.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Holds only the most recent request; each new request overwrites all three fields.
     */
    HttpServer server;
    String lastMethod;
    String lastBody;
    Headers lastHeaders;

    @Before
    public void startServer() throws IOException {
        // These statics outlive a single test, so each one is set back to its default here.
        // Without this, a POST body or header set by an earlier test would go with the next
        // request.
        RequestActivity.SETTINGS_PROTOCOL = "http://";
        RequestActivity.SETTINGS_METHOD = RequestActivity.RequestType.GET;
        RequestActivity.SETTINGS_METHOD_BODY = "";
        RequestActivity.SETTINGS_METHOD_CONTENT_TYPE = "text/plain";
        RequestActivity.SETTINGS_FOLLOW_REDIRECTS = false;
        RequestActivity.SETTINGS_FOLLOW_SSL_REDIRECTS = false;
        RequestActivity.SETTINGS_HEADERS.clear();
        // Port 0 lets the system pick a free port, and address() reads that port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastMethod = exchange.getRequestMethod();
            lastHeaders = exchange.getRequestHeaders();
            // The whole body is read before replying, so a GET leaves an empty string.
            lastBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            // "/moved" gives 302, "/missing" 404, "/strange" 600, and "/ok" or any other path 200.
            int code = path.equals("/moved") ? 302 : path.equals("/missing") ? 404 : path.equals("/strange") ? 600 : 200;
            if (code == 302) {
                exchange.getResponseHeaders().add("Location", "/ok");
            }
            // For "/ok" the body is "hello /ok", which is 9 bytes, and RequestTest checks that
            // length in the response headers.
            byte[] body = ("hello " + path).getBytes(StandardCharsets.UTF_8);
            // Passing the exact length makes the server send a Content-length header instead of
            // chunked data.
            exchange.sendResponseHeaders(code, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    String address(String path) {
        return "127.0.0.1:" + server.getAddress().getPort() + path;
    }

    static ActivityController<MainActivity> startApp() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // This fails the test if the launcher entry is not MainActivity, so every test starts from
        // the app's real entry point.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup takes the activity through creation up to being visible before it is handed back.
        return Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    /** Taps the + button and starts the screen it asks for. */
    static RequestActivity openRequest(MainActivity main) {
        main.findViewById(R.id.fab).performClick();
        // getNextStartedActivity takes the intent that the click recorded. Building from it gives
        // the request screen the same extras the app sent.
        return Robolectric.buildActivity(RequestActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    void send(RequestActivity activity, String path) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(address(path));
        activity.findViewById(R.id.iv_search).performClick();
        waitForAnswer(activity);
    }

    /** The search control is disabled while a request is under way. */
    static void waitForAnswer(RequestActivity activity) {
        // This polls at most 250 times, 20 ms apart, so it waits about 5 seconds. If search never
        // comes back on, it returns quietly and the later checks fail.
        for (int i = 0; i < 250 && !activity.findViewById(R.id.iv_search).isEnabled(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Idling the main looper runs the UI updates that the request's background work
            // posted.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String text(Activity activity, int id) {
        // Throws ClassCastException if the view with this id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
