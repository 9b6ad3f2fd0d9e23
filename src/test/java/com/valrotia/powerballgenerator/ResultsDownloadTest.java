/*
 * Checks MainActivity's results download against an HttpServer this class starts on
 * localhost:8765, or against no server at all. The server answers at /results with a status and
 * body set per test. A test calls serve first, then startAndWaitForDownload, which builds the
 * activity and pumps the main looper until the progress bar hides. What was stored is then read
 * through activity.databaseHelper. The server field is shared by serve and the @After hook, which
 * stops it so the fixed port is free for the next test.
 */
package com.valrotia.powerballgenerator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ResultsDownloadTest {

    /**
     * Ids arrive as 101, 103, 102, out of order, so reading 103, 102, 101 back shows the stored
     * list is sorted newest first rather than kept in arrival order.
     */
    private static final String DRAWS = "["
            + "{\"id\": 101, \"date\": \"2026-12-02\", \"numbers\": [1, 12, 23, 34, 45], \"extra\": 5},"
            + "{\"id\": 103, \"date\": \"2026-12-09\", \"numbers\": [3, 14, 25, 36, 47], \"extra\": 7},"
            + "{\"id\": 102, \"date\": \"2026-12-06\", \"numbers\": [2, 13, 24, 35, 46], \"extra\": 6}]";

    private HttpServer server;

    @After
    public void stopServer() {
        // Null when the test never called serve.
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void downloadStoresEachDrawOnceNewestFirst() throws Exception {
        serve(200, DRAWS);
        MainActivity activity = startAndWaitForDownload();
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.warningBarLayout).getVisibility());
        ArrayList<Result> stored = activity.databaseHelper.getResults(10);
        assertEquals(3, stored.size());
        assertEquals(103, stored.get(0).getResultId());
        assertEquals("2026-12-09", stored.get(0).getResultDate());
        // Number 3 of draw 103 is its third main number, 25, and number 6 is its extra number, 7.
        assertEquals(Integer.valueOf(25), stored.get(0).getResultNumber3());
        assertEquals(Integer.valueOf(7), stored.get(0).getResultNumber6());
        assertEquals(102, stored.get(1).getResultId());
        assertEquals(101, stored.get(2).getResultId());
        assertEquals(2, activity.databaseHelper.getResults(2).size());

        // A second start downloads the same three draws again; still having three rows means a
        // draw already stored is not added twice.
        MainActivity again = startAndWaitForDownload();
        assertEquals(View.GONE, again.findViewById(R.id.warningBarLayout).getVisibility());
        assertEquals(3, again.databaseHelper.getResults(10).size());
    }

    @Test
    public void noServerShowsTheWarningBarThatOpensTheErrorDialog() throws Exception {
        // No serve call, so nothing listens on the port and the download fails.
        MainActivity activity = startAndWaitForDownload();
        View warningBar = activity.findViewById(R.id.warningBarLayout);
        assertEquals(View.VISIBLE, warningBar.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        warningBar.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void anAnswerOtherThan200OrAnUnreadableBodyFails() throws Exception {
        serve(500, DRAWS);
        assertEquals(View.VISIBLE, startAndWaitForDownload().findViewById(R.id.warningBarLayout).getVisibility());
        // The first server still holds port 8765, so it must stop before serve binds the port
        // again.
        server.stop(0);
        // This draw has no numbers and no extra, so the body cannot be read: the warning shows and
        // nothing is stored.
        serve(200, "[{\"id\": 104, \"date\": \"2026-12-13\"}]");
        MainActivity activity = startAndWaitForDownload();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.warningBarLayout).getVisibility());
        assertEquals(0, activity.databaseHelper.getResults(10).size());
    }

    private void serve(int status, String body) throws Exception {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // A backlog of 0 lets the system choose its default; create fails if another server still
        // holds the port.
        server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
        server.createContext("/results", exchange -> {
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    // The download ends on the main looper, which runs only when the test lets it
    private static MainActivity startAndWaitForDownload() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View progressBar = activity.findViewById(R.id.progressBar);
        // At most 200 waits of 25 ms, about 5 seconds; a download still running after that is
        // returned as it is.
        for (int i = 0; i < 200 && progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }
}
