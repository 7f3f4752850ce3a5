/*
 * Robolectric tests of the lists the settings tab opens: naming orders, BaZi orders and collected
 * names, plus the BaZi person centre and how the settings tab syncs collections when the login
 * changes. StandInServer starts before the app, and each test seeds what it needs through
 * PayRoutes, OrderRoutes, NameCollectProvider or a real collect tap on the analysis page. open
 * builds a fresh settings tab, taps a row, checks which screen the row starts and builds that
 * screen from the captured intent. signIn writes a token and a user through LoginMsgHandler, and
 * signOut clears them after every test. await idles the main looper between checks, so the network
 * callbacks reach the views.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.luojilab.component.componentlib.router.Router;
import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.db.local.manager.DaoManager;
import com.talvavan.appqingmingjieming.repository.db.entity.CollectionEntity;
import com.talvavan.appqingmingjieming.ui.fragment.NameMainSettingMenuFragment;
import com.talvavan.appqingmingjieming.repository.db.control.NameCollectProvider;
import com.talvavan.appqingmingjieming.ui.adapter.BaseListAdapter;
import com.talvavan.lib.base.name.bean.ApiResultCollectionBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.net.PayApi;
import com.talvavan.service.name.corename.CoreNameService;
import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.login.http.LoginJsonParser;
import com.velviria.talvavan.login.http.TokenModel;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import oms.mmc.app.eightcharacters.activity.BaZiPersonCenterActivity;
import oms.mmc.app.eightcharacters.activity.OrderRecordActivity;
import oms.mmc.naming.modul.UserInfo;
import standin.OrderRoutes;
import standin.PayRoutes;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine page's lists, opened from the settings tab's rows: naming orders (NameOrderAIActivity:
 * the paid naming orders of this device on the cashier's server), BaZi orders (OrderRecordActivity:
 * the signed-in user's orders on the BaZi server, page by page) and collected names
 * (QimingCollectionActivity over NameCollectProvider, where the analysis page collects; the settings
 * tab also keeps the server's collections in the local store); the BaZi person centre, whose orders
 * row opens the BaZi orders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.talvavan.qimingjieming.NameApplication.class)
public class MineListsTest {

    /**
     * Static because JUnit creates a new instance for each test; the count keeps every naming
     * order's product id new within the run, such as qiming1, then qiming2.
     */
    private static int products;
    private Application app;

    @BeforeClass
    public static void server() throws Exception {
        // before the app starts: it reads the server's setting at start
        StandInServer.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void signOut() {
        // Clears whatever signIn saved, so the next test starts signed out.
        LoginMsgHandler.getInstance().clearLoginData(app);
    }

    /** An unpaid naming order for this device, made through the cashier's API. */
    private String namingOrder(String name) {
        String productId = "qiming" + (++products);
        // Registers the product under this id, with its name and a price of 38, before the order
        // refers to it.
        PayRoutes.product(productId, name, "qiming", 38f);
        PayParams.Products product = new PayParams.Products();
        product.setId(productId);
        List<PayParams.Products> list = new ArrayList<>();
        list.add(product);
        PayParams params = PayParams.genPayParams(app, "qimingjieming", "qiming", "contact", null, list);
        String[] orderId = new String[1];
        // The order is made for this installation rather than for a user, and its id arrives in
        // the callback, which is polled for. It stays unpaid unless PayRoutes.markPaid is called.
        PayApi.createOrderWithInstallation(app, "test", params, (PayOrderModel order) -> orderId[0] = order.getOrderId());
        await(() -> orderId[0] != null);
        return orderId[0];
    }

    /** The settings tab (the Mine page) on a screen of its own. */
    private FragmentActivity settingsTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, NameMainSettingMenuFragment.newInstance()).commitNow();
        return host;
    }

    /** Taps a row of the settings tab and opens the screen it starts. */
    private <A extends Activity> A open(int row, Class<A> screen) {
        // Each call makes a new host, so a test can open several screens independently.
        FragmentActivity host = settingsTab();
        host.findViewById(row).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        // Fails at once if the row starts a different screen from the expected one.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void paidNamingOrderShowsInTheOrdersList() {
        String orderId = namingOrder("宝宝起名");
        PayRoutes.markPaid(orderId);
        Activity orders = open(R.id.tv_order_ai, NameOrderAIActivity.class);
        RecyclerView list = orders.findViewById(R.id.list);
        // Waiting for tv_title passes over a loading or empty row, which has no such view.
        await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_title) != null);
        View row = list.getChildAt(0);
        assertEquals("订单名称：宝宝起名", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("订单号：" + orderId, ((TextView) row.findViewById(R.id.tv_order_id)).getText().toString());
    }

    @Test
    public void unpaidNamingOrdersLeaveTheListEmpty() {
        namingOrder("姓名解析");
        Activity orders = open(R.id.tv_order_ai, NameOrderAIActivity.class);
        RecyclerView list = orders.findViewById(R.id.list);
        BaseListAdapter adapter = (BaseListAdapter) list.getAdapter();
        // The only order made is unpaid, so the list must stay without items.
        await(adapter::isEmpty);
        // the list's one row is the empty view
        await(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_tips) != null);
        assertEquals(app.getString(R.string.name_tips_result_empty),
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_tips)).getText().toString());
    }

    @Test
    public void namingOrdersThatFailToLoadShowTheErrorView() {
        Activity orders = open(R.id.tv_order_ai, NameOrderAIActivity.class);
        RecyclerView list = orders.findViewById(R.id.list);
        BaseListAdapter adapter = (BaseListAdapter) list.getAdapter();
        await(adapter::isEmpty);
        // what OrderListCallBack does when the orders don't come
        adapter.showError();
        await(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_tips) != null);
        assertEquals(app.getString(R.string.name_tips_result_error),
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_tips)).getText().toString());
    }

    @Test
    public void nameCollectedOnTheAnalysisPageShowsAndCanBeDeleted() {
        UserCaseBean userCase = new UserCaseBean();
        userCase.setFamilyName("王");
        userCase.setGivenName("子涵");
        userCase.setGender(UserCaseBean.Gender.Female);
        userCase.setSize(UserCaseBean.Size.Double);
        userCase.setBirthday(1262318400000L, UserCaseBean.Birthday.DateType.Solar, UserCaseBean.Birthday.AccurateTime.Known);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        NameAnalysisActivity.startWithCase(home, userCase, false, "", "home");
        Activity analysis = Robolectric.buildActivity(NameAnalysisActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // collecting waits for the name's score
        await(() -> ((TextView) analysis.findViewById(R.id.tv_type)).length() > 0);
        analysis.findViewById(R.id.tv_collect).performClick();

        QimingCollectionActivity collections = open(R.id.tv_order_collect, QimingCollectionActivity.class);
        ListView list = collections.findViewById(R.id.lsv_history);
        // Exactly one row is expected: the name just collected.
        await(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        // word1 holds the family character and word4 the last character of the given name.
        assertEquals("王", ((TextView) row.findViewById(R.id.txv_word1)).getText().toString());
        assertEquals("涵", ((TextView) row.findViewById(R.id.txv_word4)).getText().toString());
        // the pinyin and five elements the analysis page had (the list wraps each element as x[x])
        assertEquals("wang", ((TextView) row.findViewById(R.id.txv_word1_pin_yin)).getText().toString());
        assertEquals("水[水]", ((TextView) row.findViewById(R.id.txv_word4_wu_xing)).getText().toString());

        row.findViewById(R.id.naming_cellection).performClick();
        // Tapping the row's collect toggle removes the name; the list must then show its empty
        // text and the provider must hold no collections.
        await(() -> collections.findViewById(R.id.empty_tv).isShown());
        assertEquals(0, new NameCollectProvider(app).getCollects().size());
    }

    @Test
    public void tappingACollectedNameAnalysesItWithItsGivenNamesSize() {
        // as the analysis page saves them: 王涵 has a one-character given name, 王子涵 two
        NameCollectProvider provider = new NameCollectProvider(app);
        // Pinyin and five elements are stored as one entry per character, joined by |, so 王涵 takes
        // "wang|han".
        provider.addCollect(collected("王", "涵", "wang|han", "水|水"));
        provider.addCollect(collected("王", "子涵", "wang|zi|han", "水|水|水"));
        QimingCollectionActivity collections = open(R.id.tv_order_collect, QimingCollectionActivity.class);
        ListView list = collections.findViewById(R.id.lsv_history);
        await(() -> list.getChildCount() == 2);
        // newest first
        assertEquals("子涵 Double", analysedCase(collections, list, 0));
        assertEquals("涵 Single", analysedCase(collections, list, 1));
    }

    private static UserInfo collected(String family, String given, String pinyin, String wuxing) {
        UserInfo info = new UserInfo();
        info.setFingerPrint("起名大改版");
        info.name.familyName = family.toCharArray();
        info.name.givenName = given.toCharArray();
        info.sex = UserCaseBean.Gender.Female.getIndex();
        info.birthDay.dateTime = 1262318400000L;
        info.setXingPinYin(pinyin);
        info.setXingWuXing(wuxing);
        return info;
    }

    /** Taps a row of the collected names: the given name and size of the analysis page it opens. */
    private static String analysedCase(QimingCollectionActivity collections, ListView list, int row) {
        // performItemClick goes through the list's item click listener with the row's view,
        // position and id.
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(collections).getNextStartedActivity()) != null);
        assertEquals(NameAnalysisActivity.class.getName(), next[0].getComponent().getClassName());
        // The analysis page receives the case as the "userCase" serializable extra.
        UserCaseBean userCase = (UserCaseBean) next[0].getSerializableExtra("userCase");
        return userCase.getName().getGivenName() + " " + userCase.getSize();
    }

    /** Signs a new user in (as the login plugin does once the server took the login). */
    private String signIn() {
        // A new random user per test keeps the orders added through OrderRoutes from showing up in
        // other tests.
        String userId = "u" + UUID.randomUUID();
        TokenModel token = new TokenModel();
        token.setAccessToken("token-" + userId);
        // 7 * 24 * 3600 = 604800.
        token.setExpireTime(7 * 24 * 3600);
        token.setLoginTime(System.currentTimeMillis());
        // The user JSON is built by hand, parsed by LoginJsonParser and saved with its raw text.
        String user = "{\"user_id\":\"" + userId + "\",\"nickname\":\"测试\"}";
        LoginMsgHandler.getInstance().saveToken(app, "{}", token);
        LoginMsgHandler.getInstance().saveUserInfo(app, user, LoginJsonParser.parseUserInfo(user));
        return userId;
    }

    @Test
    public void baziOrdersListTheUsersOrdersPageByPage() {
        String userId = signIn();
        for (int i = 1; i <= 21; i++) {
            // The minutes rise from 11 to 31, so B21 carries the latest time.
            OrderRoutes.addOrder(userId, "B" + i, "八字命宫 " + i, "2026-01-02 10:" + (10 + i));
        }
        OrderRecordActivity activity = open(R.id.tv_order_bazi, OrderRecordActivity.class);
        await(() -> activity.findViewById(R.id.base_list_view) != null
                && ((RecyclerView) activity.findViewById(R.id.base_list_view)).getAdapter().getItemCount() > 1);
        RecyclerView list = activity.findViewById(R.id.base_list_view);
        // newest first; the header row comes before the orders
        View first = list.getLayoutManager().findViewByPosition(1);
        assertEquals("八字命宫 21", ((TextView) first.findViewById(R.id.question_title)).getText().toString());
        assertEquals("订单号：B21", ((TextView) first.findViewById(R.id.question_orderid)).getText().toString());
        // The first page holds 20 of the 21 orders, plus the header and the footer: 22 items,
        // leaving B1 for the next page.
        assertEquals(1 + 20 + 1, list.getAdapter().getItemCount());

        // the footer loads the next page
        int footer = list.getAdapter().getItemCount() - 1;
        // The footer has to be laid out before it can be clicked, hence the scroll and the wait.
        list.scrollToPosition(footer);
        await(() -> list.getLayoutManager().findViewByPosition(footer) != null);
        list.getLayoutManager().findViewByPosition(footer).performClick();
        // The second page adds the one remaining order: 1 + 21 + 1 = 23 items.
        await(() -> list.getAdapter().getItemCount() == 1 + 21 + 1);
    }

    @Test
    public void baziOrdersShowTheEmptyViewWhenTheUserHasNone() {
        signIn();
        OrderRecordActivity activity = open(R.id.tv_order_bazi, OrderRecordActivity.class);
        await(() -> activity.findViewById(R.id.base_list_empty_refresh) != null);
        assertTrue(activity.findViewById(R.id.base_list_empty_refresh).isShown());
        // While the empty view is shown, the refresh layout is not in the view tree.
        assertNull(activity.findViewById(R.id.base_list_refresh_layout));
    }

    @Test
    public void baziOrdersEmptyViewRefreshLoadsTheOrdersAgain() {
        String userId = signIn();
        OrderRecordActivity activity = open(R.id.tv_order_bazi, OrderRecordActivity.class);
        await(() -> activity.findViewById(R.id.base_list_empty_refresh) != null);
        // The order is added only after the empty view appeared, so the first load saw none and
        // only the refresh can fetch it.
        OrderRoutes.addOrder(userId, "B1", "八字命宫 1", "2026-01-02 10:11");
        activity.findViewById(R.id.base_list_empty_refresh).performClick();
        await(() -> activity.findViewById(R.id.base_list_view) != null
                && ((RecyclerView) activity.findViewById(R.id.base_list_view)).getAdapter().getItemCount() > 1);
    }

    @Test
    public void baziPersonCenterOpensAndItsOrdersRowOpensTheOrders() {
        // setup drives the activity to resumed, and destroy at the end releases it.
        ActivityController<BaZiPersonCenterActivity> controller = Robolectric.buildActivity(BaZiPersonCenterActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.baziMainMeRV);
        await(() -> list.getChildCount() > 0);
        View first = list.getChildAt(0);
        assertEquals("我的订单", ((TextView) first.findViewById(R.id.baziPersonCenterItemTitle)).getText().toString());
        first.performClick();
        assertEquals(OrderRecordActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();
    }

    @Test
    public void settingsTabKeepsTheServersCollectionsLocallyWhenTheLoginChanges() {
        FragmentActivity host = settingsTab();
        // The CoreNameService the app registers with Router, looked up by its simple class name.
        CoreNameService service = (CoreNameService) Router.getInstance().getService(CoreNameService.class.getSimpleName());
        Object[] added = new Object[1];
        // Adds 李沐阳 with score 93 to the server's collections; the callback's data is the
        // ApiResultCollectionBean whose id the delete uses later.
        service.addCollection(host, "李沐阳", 93, "8", data -> added[0] = data);
        await(() -> added[0] != null);

        // The login-change broadcast makes the settings tab, still attached to host, copy the
        // server's collections into the local store.
        loginChanged(2);
        await(() -> localCollections().contains("李沐阳"));

        String id = ((ApiResultCollectionBean) added[0]).getData().getId();
        Object[] deleted = new Object[1];
        service.deleteCollection(host, id, data -> deleted[0] = true);
        await(() -> deleted[0] != null);
        // After the server delete, the same broadcast must also drop the name from the local
        // store.
        loginChanged(2);
        await(() -> !localCollections().contains("李沐阳"));
    }

    private void loginChanged(int type) {
        Intent intent = new Intent("mmc.talvavan.login.action");
        // The receiver gets this app's package name and the change type as extras.
        intent.putExtra("talvavan_login_pkg", app.getPackageName());
        intent.putExtra("talvavan_login_type", type);
        app.sendBroadcast(intent);
    }

    /** The names in the local collection store (greenDAO). */
    private List<String> localCollections() {
        List<String> names = new ArrayList<>();
        // Reads straight from the greenDAO session that the app's DaoManager holds.
        for (CollectionEntity entity : DaoManager.getInstance(app).getSession().getCollectionEntityDao().loadAll()) {
            names.add(entity.getName());
        }
        return names;
    }

    private static void await(BooleanSupplier condition) {
        // Idles before each check, up to 200 tries 25 ms apart, which is about five seconds.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }
}
