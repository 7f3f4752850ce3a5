package com.velviria.backdaolianglibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;

import com.sun.net.httpserver.HttpServer;
import com.talvavan.lib.base.BaseApplication;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The exit dialog's download of a suggested app: the service fetches the APK the dialog names and
 * hands it to the system installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DownloadServiceTest {

    private static final byte[] APK = "a suggested app's package".getBytes(StandardCharsets.UTF_8);

    private HttpServer server;
    private final List<String> fetched = new CopyOnWriteArrayList<>();

    @Before
    public void serveApk() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            fetched.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, APK.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(APK);
            }
        });
        server.start();
        // The support FileProvider keeps each authority's folders for the whole process, while
        // every test here has folders of its own.
        ReflectionHelpers.<HashMap<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("robolectric.bindRealServices");
    }

    /** Waits for the finished download to be handed to the installer. */
    private Intent awaitInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the finished download was not handed to the installer");
    }

    /** Binds the service as the dialog does, starts the download and returns the install intent. */
    private Intent download() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, DownloadService.class)
                .putExtra("apkUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk")
                .putExtra("apkName", "推荐应用");
        DownloadService service = Robolectric.buildService(DownloadService.class, bind).create().get();
        DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service.onBind(bind);
        binder.addCallback(result -> { });
        binder.start();
        return awaitInstall();
    }

    @Test
    public void installerCanReadTheDownloadedApk() throws Exception {
        Intent install = download();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // From Android 7 on a file: address may not leave the app; the installer gets a content
        // address it is allowed to read.
        assertEquals("content", install.getData().getScheme());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The address names the downloaded file: the app's file provider finds it and its size.
        try (Cursor file = RuntimeEnvironment.getApplication().getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(APK.length, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void apkIsKeptInTheAppsOwnFolder() throws Exception {
        download();
        // Shared storage is open to every app with storage access; the APK waits for the installer
        // where only this app can write.
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(APK.length, new File(app.getFilesDir(), "RecommendDoc/RecommendApk.apk").length());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "RecommendDoc/RecommendApk.apk").exists());
    }

    @Test
    public void eachScreensExitDialogDownloadsTheAppItOffers() throws Exception {
        // The service is bound for real: onBind runs once per binding that the system tells apart.
        System.setProperty("robolectric.bindRealServices", "true");
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        String apps = "{\"list\":[{\"apkName\":\"甲\",\"packageName\":\"a.app\",\"downloadLink\":\"" + base
                + "/a.apk\",\"isUse\":true,\"sort\":0},{\"apkName\":\"乙\",\"packageName\":\"b.app\",\"downloadLink\":\""
                + base + "/b.apk\",\"isUse\":true,\"sort\":1}]}";
        // Two screens, each with its exit dialog, offer the suggested apps in turn.
        for (int i = 0; i < 2; i++) {
            Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
            BackDaoliangDialog dialog = new BackDaoliangDialog(screen, apps, true);
            dialog.show();
            dialog.findViewById(R.id.btn_submit).performClick();
            awaitInstall();
        }
        assertEquals(Arrays.asList("/b.apk", "/a.apk"), fetched);
    }
}
