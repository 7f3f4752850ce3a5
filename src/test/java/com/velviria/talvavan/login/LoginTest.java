/*
 * Drives the login component's screens as a user would, against the local HTTP server that
 * StandInServer starts, with LoginService looked up through the Router in setUp. Each step opens a
 * screen by a service call or a click. startNext then idles the main looper, takes the intent the
 * app recorded and builds that LoginDisplayActivity. Server answers arrive on other threads, so
 * await keeps idling and polling a condition. register, logOut and logIn chain these steps, and
 * tests combine them starting from a random phone number.
 */
package com.velviria.talvavan.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.luojilab.component.componentlib.router.Router;
import com.talvavan.core.name.repository.network.ApiRequestHelper;
import com.talvavan.service.name.pluginlogin.LoginService;
import com.velviria.talvavan.login.account.ProfileFragment;
import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.login.helper.LoginPrefs;
import com.velviria.talvavan.login.ui.LoginDisplayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import standin.LoginRoutes;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in through the screens LoginService opens, against the stand-in server: an account of our
 * own is registered with an SMS code, logged out and logged in again by password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.talvavan.qumingdashi.NameApplication.class, qualifiers = "zh-rCN")
public class LoginTest {

    private Application app;
    /**
     * Looked up again in staysLoggedInAfterARestart after onPreInit, so later checks there use the
     * service the restarted app provides.
     */
    private LoginService service;

    @Before
    public void setUp() throws Exception {
        // Started before the Router lookup and before any screen opens, because every flow below
        // sends its requests to this server.
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        // The Router keys the service by the interface's simple name; null here means no component
        // registered it.
        service = (LoginService) Router.getInstance().getService(LoginService.class.getSimpleName());
        assertNotNull("the app registers LoginService", service);
    }

    @Test
    public void registerLogOutAndLogInAgain() {
        // A fresh random number per test keeps registrations from clashing with accounts that
        // earlier tests made on the same server.
        String phone = newPhone();
        String userId = register(phone, "secret123");
        assertTrue(service.isLogin());

        logOut();
        assertFalse(service.isLogin());
        assertEquals("", LoginPrefs.getLoginKey(app));

        LoginDisplayActivity login = logIn(phone, "secret123");
        // Login completes asynchronously, so the test waits for isLogin instead of checking right
        // after the click.
        await(() -> service.isLogin());
        assertEquals(userId, service.getUserId());
        assertTrue("the login screen closes", login.isFinishing());
        // the settings tab and the BaZi screens learn of it from the login broadcast (type 1)
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the latest broadcast is checked, since the earlier register and logout flows in
        // this test may have sent broadcasts too.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("mmc.talvavan.login.action", last.getAction());
        // The default 0 makes a missing extra fail the check instead of passing by accident.
        assertEquals(1, last.getIntExtra("talvavan_login_type", 0));
    }

    @Test
    public void wrongPasswordShowsTheServersError() {
        String phone = newPhone();
        register(phone, "secret123");
        logOut();

        LoginDisplayActivity login = logIn(phone, "wrong999");
        // The error reaches the user as a toast only after the server answers, so the test waits
        // until the latest toast text matches exactly.
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(service.isLogin());
        // isFinishing being false shows the login screen stayed open after the failed attempt.
        assertFalse(login.isFinishing());
    }

    @Test
    public void aLongPastedNewPasswordIsCutToEighteenLettersAndDigits() {
        service.goLogin(app);
        LoginDisplayActivity login = startNext();
        ((ViewGroup) login.findViewById(R.id.talvavan_login_tab)).getChildAt(1).performClick();
        // On the password tab (child 1), the forgot button opens an alert list, and its first item
        // leads to the password reset screen that startNext picks up.
        login.findViewById(R.id.talvavan_login_forgot_btn).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        LoginDisplayActivity reset = startNext();
        // The password field sits inside talvavan_login_password_layout1, so it is found in two
        // steps.
        TextView password = reset.findViewById(R.id.talvavan_login_password_layout1).findViewById(R.id.talvavan_login_password_et);
        password.setText("secret!12345678901234");
        // "secret!12345678901234" loses the '!', leaving the 20 characters "secret12345678901234",
        // and keeps the first 18: "secret123456789012".
        assertEquals("secret123456789012", password.getText().toString());
    }

    @Test
    public void staysLoggedInAfterARestart() throws Exception {
        String phone = newPhone();
        String userId = register(phone, "secret123");
        // Kept from before the restart so the token can be compared with the one restored
        // afterwards.
        String token = service.getUserToken();

        // A new process: the login component's memory is gone, the prefs stay, the app starts again.
        Router.unregisterComponent("com.talvavan.plugin.login.applike.LoginAppLike");
        // Reflection clears LoginMsgHandler's static instance, dropping its in-memory state as a
        // new process would, while the prefs on disk remain.
        Field instance = LoginMsgHandler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ((com.talvavan.qumingdashi.NameApplication) app).onPreInit();
        // Fetched again after onPreInit so the checks below talk to the service of the restarted
        // app, not the old reference.
        service = (LoginService) Router.getInstance().getService(LoginService.class.getSimpleName());

        assertTrue(service.isLogin());
        assertEquals(userId, service.getUserId());
        assertEquals(token, service.getUserToken());
        // Reading phone and user_id from the user JSON shows the user record was restored as well,
        // not only the token.
        assertEquals(phone, service.getUserJson().optString("phone"));
        assertEquals(userId, service.getUserJson().optString("user_id"));
        // the name server's requests carry the user
        assertEquals(token, ApiRequestHelper.buildRequestHeaders("api-qmjm.example", "GET", "/qmjm/v2/pay")
                .headersMap.get("access_token"));
    }

    /**
     * Overrides the class-level application with a different NameApplication; setUp still starts
     * the server and looks up LoginService under it.
     */
    @Test
    @Config(application = com.talvavan.qimingbaodian.NameApplication.class)
    public void qimingbaodianInitialisesLoginAtStart() {
        // loginInit ran for this app: the login component keeps its files in this app's cache
        assertEquals(app.getCacheDir(), LoginMsgHandler.getInstance().getCacheFile());
    }

    @Test
    public void leavingTheProfileWhileTheAvatarUploadsDoesNotCrash() throws Exception {
        register(newPhone(), "secret123");
        service.goLogin(app);
        // The user is logged in after register, so goLogin opens the user centre, and its login
        // layout leads on to the profile.
        startNext().findViewById(R.id.talvavan_user_center_login_layout).performClick();
        idle();
        // The profile is built through an ActivityController, not startNext, so the test can drive
        // its lifecycle through to destroy.
        ActivityController<LoginDisplayActivity> controller =
                Robolectric.buildActivity(LoginDisplayActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        ProfileFragment profile = (ProfileFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.talvavan_login_container);
        File picture = File.createTempFile("avatar", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});

        // a picture was chosen; the user backs out of the profile before the server answers
        ThreadPoolExecutor uploads = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // The completed-task count taken before the upload lets the wait below tell this upload's
        // task apart from earlier ones.
        long before = uploads.getCompletedTaskCount();
        profile.onReceivedChangedImg(picture.getPath());
        // The screen is destroyed while the upload is still running, which is the case under test.
        controller.pause().stop().destroy();
        // Waits until at least one more task has finished and none is running. It then idles so
        // any callback posted back to the fragment runs, and the test passes if nothing throws.
        await(() -> uploads.getCompletedTaskCount() > before && uploads.getActiveCount() == 0);
        idle();
    }

    /** Registers phone through the register screen; returns the new user id. */
    private String register(String phone, String password) {
        service.goLogin(app);
        LoginDisplayActivity login = startNext();
        // Waits until LoginPrefs holds a location time above 0 before using the screen.
        await(() -> LoginPrefs.getUserLocationTime(app) > 0);
        // The left text button leads to the register screen that the next startNext builds.
        login.findViewById(R.id.talvavan_login_left_text_btn).performClick();

        LoginDisplayActivity register = startNext();
        text(register, R.id.talvavan_login_phone_number_et, phone);
        register.findViewById(R.id.talvavan_login_virfy_number_btn).performClick();
        // LoginRoutes exposes the code the server issued for this phone, so the test polls until
        // the request has reached the server.
        await(() -> LoginRoutes.smsCode(phone) != null);
        text(register, R.id.talvavan_login_virfy_number_et, LoginRoutes.smsCode(phone));
        text(register, R.id.talvavan_login_password_et, password);
        ((CheckBox) register.findViewById(R.id.talvavan_login_accept_ck)).setChecked(true);
        register.findViewById(R.id.talvavan_login_confirm_btn).performClick();
        // A non-null token model shows the register answer has been handled.
        await(() -> LoginMsgHandler.getInstance().getTokenModel() != null);

        // the new account goes on to its profile, which loads the user
        startNext();
        // The user counts as logged in only once the profile has loaded the user, hence the second
        // wait.
        await(() -> service.isLogin());
        return service.getUserId();
    }

    /** From the user centre to the profile, then its logout button. */
    private void logOut() {
        service.goLogin(app);
        Activity center = startNext();
        center.findViewById(R.id.talvavan_user_center_login_layout).performClick();
        Activity profile = startNext();
        profile.findViewById(R.id.talvavan_profile_quit_btn).performClick();
        // Idles so the work posted by the logout click finishes before the caller checks isLogin.
        idle();
    }

    /** The login screen, password tab, account and password, then the login button. */
    private LoginDisplayActivity logIn(String account, String password) {
        service.goLogin(app);
        LoginDisplayActivity login = startNext();
        ViewGroup tabs = login.findViewById(R.id.talvavan_login_tab);
        // Child 1 of the tab group is the password tab, where the phone number field takes the
        // account.
        tabs.getChildAt(1).performClick();
        text(login, R.id.talvavan_login_phone_number_et, account);
        text(login, R.id.talvavan_login_password_et, password);
        login.findViewById(R.id.talvavan_login_confirm_btn).performClick();
        return login;
    }

    private LoginDisplayActivity startNext() {
        // Idling first lets the call or click that opened the screen post its startActivity, which
        // the shadow application then records.
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("a login screen was opened", intent);
        // Robolectric does not launch the recorded intent itself, so each screen is built and set
        // up from it here; every screen in these flows is a LoginDisplayActivity.
        return Robolectric.buildActivity(LoginDisplayActivity.class, intent).setup().get();
    }

    private static void text(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    private static String newPhone() {
        // "13" plus a zero-padded number below one billion always gives 11 digits, for example
        // nextInt returning 4567 gives "13000004567".
        return "13" + String.format("%09d", new Random().nextInt(1000000000));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds (the answers come from the server's thread). */
    private static void await(BooleanSupplier done) {
        // Ten-second limit; each round idles the main looper, checks the condition, then sleeps 20
        // ms so the server thread can answer.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // fail throws, so running out of time ends the test with "timed out".
        fail("timed out");
    }
}
