/*
 * Drives the exit screen against a local HTTP server that serves the stub catalog file, so each
 * test can count real catalog fetches. Before each test the server is started on a free port,
 * CallAPI.BASE_URL is pointed at it and the static list in BackActivity is cleared; the server is
 * stopped after each test. Tests check the yes/no buttons, filling the grid from the network or
 * from a cached copy in preferences chosen by its age, the double back press, and
 * CallAPI.callGet's callbacks for success, 404 and no connection.
 */
package com.cyderel.photocallerscreen.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.cyderel.photocallerscreen.R;
import com.cyderel.photocallerscreen.gcm_notification.PreferencesUtils;
import com.cyderel.photocallerscreen.utils.CallAPI;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The exit screen against a local server that serves stubs/catalog as the catalog server.
 */
public class ExitTest extends AppTestBase {
    /**
     * Listens on a port the system picks, so parallel runs or busy ports cannot clash.
     */
    private HttpServer server;
    /**
     * Counts only requests for the catalog path, so a test can tell a fresh fetch from a cache
     * hit.
     */
    private final AtomicInteger fetches = new AtomicInteger();
    /**
     * The stub body exactly as served; tests compare the stored preference against it byte for
     * byte.
     */
    private String catalog;

    @Before
    public void startCatalog() throws Exception {
        // The path is relative to the working directory the tests run in.
        catalog = new String(Files.readAllBytes(Paths.get("stubs/catalog/exit_9/657")), "UTF-8");
        // Port 0 asks for any free port; backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only the exact path matches; any other path gets a 404 with the body "not found" and
            // is not counted.
            boolean found = exchange.getRequestURI().getPath().equals("/exit_9/657");
            if (found) {
                fetches.incrementAndGet();
            }
            byte[] body = (found ? catalog : "not found").getBytes("UTF-8");
            // The length is taken from the encoded bytes, not from the string, so non-ASCII text
            // still gets the right Content-Length.
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            // Closing the response body ends the exchange; without it the client would wait for
            // more data.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The trailing slash lets relative paths such as the catalog path be appended directly.
        CallAPI.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The list is static, so entries loaded in an earlier test would otherwise still be there.
        BackActivity.listUrl.clear();
    }

    @After
    public void stopCatalog() {
        // A delay of 0 stops at once without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Waits up to about 5 seconds (100 rounds of 50 ms, calling idleFor(0) each round) for the
     * grid to get an adapter; if none arrives it still returns the grid, and the caller's next
     * assertion fails.
     */
    private static GridView grid(BackActivity screen) throws Exception {
        GridView grid = (GridView) screen.findViewById(R.id.exitAppList);
        for (int i = 0; i < 100 && grid.getAdapter() == null; i++) {
            Thread.sleep(50);
            idleFor(0);
        }
        return grid;
    }

    /**
     * Stores a cached catalog whose first entry reads "Cached Frames", so a test can see which
     * copy is shown. The timestamp is set one minute further back than asked: hours = 6 gives 6 h
     * 1 min, which is clearly past a six-hour limit rather than exactly on it. The long literal
     * keeps hours * 3600000 from overflowing int.
     */
    private void cacheAged(int hours) {
        PreferencesUtils pref = PreferencesUtils.getInstance(app);
        pref.setPrefString("exit_json", catalog.replace("Photo Frames", "Cached Frames"));
        pref.setPrefString("time_of_get_app_EXIT", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - hours * 3600000L - 60000)));
    }

    @Test
    public void homeBackOpensTheExitScreenWhoseYesClosesAndNoGoesHome() {
        // Back on the home screen is expected to start the exit screen and finish home.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onBackPressed();
        assertEquals(BackActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());

        BackActivity screen = Robolectric.buildActivity(BackActivity.class).setup().get();
        screen.findViewById(R.id.yes).performClick();
        assertTrue(screen.isFinishing());
        // A new screen is built for each button, because the click before it finishes the screen.
        screen = Robolectric.buildActivity(BackActivity.class).setup().get();
        screen.findViewById(R.id.no).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withNoCacheTheGridFillsFromTheCatalogAndATapOpensTheAppsLink() throws Exception {
        // With no cache stored, the screen must fetch once, show three entries and save both the
        // raw catalog and a fetch time.
        BackActivity screen = Robolectric.buildActivity(BackActivity.class).setup().get();
        GridView grid = grid(screen);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(1, fetches.get());
        assertEquals(catalog, PreferencesUtils.getInstance(app).getPrefString("exit_json"));
        assertFalse(PreferencesUtils.getInstance(app).getPrefString("time_of_get_app_EXIT").isEmpty());

        // Builds the view for position 1 directly from the adapter so the test can read the cell's
        // text and click it.
        View cell = grid.getAdapter().getView(1, null, grid);
        assertNotNull(withText(cell, "Call Blocker"));
        grid.performItemClick(cell, 1, 1);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The tap is expected to open the app's store link through ACTION_VIEW.
        assertEquals("market://details?id=com.example.callblocker", open.getDataString());
    }

    @Test
    public void aCacheYoungerThanSixHoursIsShownAndAnOlderOneFetchedAgain() throws Exception {
        // Five hours is inside the limit: the cached text is shown and the server is never called.
        cacheAged(5);
        BackActivity screen = Robolectric.buildActivity(BackActivity.class).setup().get();
        GridView grid = grid(screen);
        assertNotNull(withText(grid.getAdapter().getView(0, null, grid), "Cached Frames"));
        assertEquals(0, fetches.get());

        // Six hours plus one minute is past the limit, so the new screen fetches again and
        // overwrites the cache with the served catalog.
        cacheAged(6);
        grid(Robolectric.buildActivity(BackActivity.class).setup().get());
        assertEquals(1, fetches.get());
        assertEquals(catalog, PreferencesUtils.getInstance(app).getPrefString("exit_json"));
    }

    @Test
    public void backAsksTwiceUnlessOpenedFromANotification() {
        BackActivity screen = Robolectric.buildActivity(BackActivity.class).setup().get();
        // The first back only shows a toast and keeps the screen open.
        screen.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        // When opened with the fromNotification extra, the more-apps area is hidden and a single
        // back finishes the screen.
        Intent intent = new Intent(app, BackActivity.class).putExtra("fromNotification", true);
        screen = Robolectric.buildActivity(BackActivity.class, intent).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.more_apps_layout).getVisibility());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void callGetHandsOnTheBodyOfA200AndFailsOtherwise() throws Exception {
        // The assertions just after the calls only pass if each callback has run before its
        // callGet returns, in call order.
        final List<String> results = new ArrayList<String>();
        CallAPI.ResultCallBack callBack = new CallAPI.ResultCallBack() {
            public void onSuccess(int code, String response) {
                results.add(code + " " + response);
            }

            public void onFailure(int code, String error) {
                results.add("failure " + code);
            }

            public void onCancelled() {
                results.add("cancelled");
            }
        };
        // With the first argument empty, the path is joined to BASE_URL; the first call succeeds
        // and the second gets a 404.
        CallAPI.callGet("", "exit_9/657", false, callBack);
        CallAPI.callGet("", "missing", false, callBack);
        // Once the server is stopped the third call cannot connect and is expected to report
        // failure with code -1.
        server.stop(0);
        CallAPI.callGet("", "exit_9/657", false, callBack);
        assertEquals(3, results.size());
        assertEquals("200 " + catalog, results.get(0));
        assertEquals("failure 404", results.get(1));
        assertEquals("failure -1", results.get(2));
    }
}
