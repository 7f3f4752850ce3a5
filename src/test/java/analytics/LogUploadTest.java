/*
 * Drives LogPickManager from a fresh singleton in each test and checks the JSON records that
 * AnalyticsRoutes collects on a local server. setUp resets the singleton and initialises the
 * config before any event is sent. Each test then queues events and pumps the main looper until
 * the records or the failed-log store reach the expected state. Records are filtered by event id
 * prefix so that other uploads do not interfere.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import analytics.log.pick.core.config.LogPickConfig;
import analytics.store.LogFileStore;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.AnalyticsRoutes;
import standin.StandInServer;

/**
 * Log upload as the apps start it (LogPickConfig.init, then LogPickManager): records go out in
 * batches of 10 to the stand-in log service, and a batch that fails is kept and sent with the next.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogUploadTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // A LogPickManager made by an earlier test keeps that test's context: start afresh, as a
        // new process would.
        Field instance = LogPickManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            // The old instance's uploader is stopped before the field is cleared, so it sends
            // nothing during this test.
            LogPickManager.getInstance().stopUploader();
            instance.set(null, null);
        }
        // These two ids come back in every record, as app_id A01 and as product_id P01 under attr,
        // which the first test asserts.
        LogPickConfig.getInstance().init(RuntimeEnvironment.getApplication(), "P01", "A01");
        LogPickManager.getInstance().setSandbox(false);
    }

    @Test
    public void tenRecordsGoOutAsOneBatch() throws Exception {
        sendEvents("batch", 10);
        // The wait is for at least ten records, and exactly ten are then asserted, so a duplicate
        // upload fails the test.
        waitFor(() -> ours("batch").size() >= 10);

        List<JsonObject> records = ours("batch");
        assertEquals(10, records.size());
        JsonObject first = records.get(0);
        assertEquals("batch0", first.get("event_id").getAsString());
        assertEquals("A01", first.get("app_id").getAsString());
        assertEquals("P01", first.getAsJsonObject("attr").get("product_id").getAsString());
        assertEquals("batch9", records.get(9).get("event_id").getAsString());
    }

    @Test
    public void failedBatchIsKeptAndSentWithTheNext() throws Exception {
        String server = System.getProperty("name.server");
        int closedPort;
        // Binding port 0 takes a free port, and closing the socket leaves nothing listening on it,
        // so uploads sent there fail to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("name.server", "http://127.0.0.1:" + closedPort);
        try {
            sendEvents("lost", 10);
            waitFor(() -> !LogFileStore.getInstance().getFailedLog().isEmpty());
        } finally {
            // The property is restored even when the wait times out, so later uploads in this and
            // other tests reach the usual server.
            System.setProperty("name.server", server);
        }
        assertTrue(ours("lost").isEmpty());

        sendEvents("next", 10);
        // Both batches arriving is not enough, because the failed log must also drain before the
        // counts are checked.
        waitFor(() -> ours("lost").size() + ours("next").size() >= 20);
        waitFor(() -> LogFileStore.getInstance().getFailedLog().isEmpty());

        assertEquals(10, ours("lost").size());
        assertEquals(10, ours("next").size());
        List<JsonObject> records = AnalyticsRoutes.records();
        assertTrue("the kept batch goes out before the next one",
                records.indexOf(ours("lost").get(0)) < records.indexOf(ours("next").get(9)));
    }

    /** The records this test sent (other tests' apps may upload to the same server meanwhile). */
    private static List<JsonObject> ours(String prefix) {
        List<JsonObject> ours = new java.util.ArrayList<>();
        for (JsonObject record : AnalyticsRoutes.records()) {
            // The full match means the prefix batch takes batch0 to batch9 but not a record id
            // such as batchX.
            if (record.has("event_id") && record.get("event_id").getAsString().matches(prefix + "\\d+")) {
                ours.add(record);
            }
        }
        return ours;
    }

    private static void sendEvents(String prefix, int count) {
        for (int i = 0; i < count; i++) {
            LogPickManager.getInstance().newRequestBuilder(prefix + i).build().send();
        }
    }

    /** Runs the main looper (where upload callbacks land) until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The wait fails after 15 seconds, checking every 20 ms plus whatever time idle takes.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
