package oms.mmc.app.eightcharacters;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.login.http.LoginJsonParser;
import com.velviria.talvavan.login.http.TokenModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import oms.mmc.app.eightcharacters.activity.OrderRecordActivity;
import standin.OrderRoutes;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * "八字订单" of the Mine page: OrderRecordActivity's one page lists the BaZi orders the stand-in
 * server holds for the signed-in user, page by page, or shows its empty view when there are none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.talvavan.qumingdashi.NameApplication.class)
public class OrderRecordTest {

    private Application app;
    private String userId;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        userId = "u" + UUID.randomUUID();
        TokenModel token = new TokenModel();
        token.setAccessToken("token-" + userId);
        token.setExpireTime(7 * 24 * 3600);
        token.setLoginTime(System.currentTimeMillis());
        String user = "{\"user_id\":\"" + userId + "\",\"nickname\":\"测试\"}";
        LoginMsgHandler.getInstance().saveToken(app, "{}", token);
        LoginMsgHandler.getInstance().saveUserInfo(app, user, LoginJsonParser.parseUserInfo(user));
    }

    private OrderRecordActivity open() {
        Intent intent = new Intent(app, OrderRecordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(OrderRecordActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheUsersOrdersPageByPage() {
        for (int i = 1; i <= 21; i++) {
            OrderRoutes.addOrder(userId, "B" + i, "八字命宫 " + i, "2026-01-02 10:" + (10 + i));
        }
        OrderRecordActivity activity = open();
        await(() -> activity.findViewById(R.id.base_list_view) != null
                && ((RecyclerView) activity.findViewById(R.id.base_list_view)).getAdapter().getItemCount() > 1);
        RecyclerView list = activity.findViewById(R.id.base_list_view);
        // newest first; the header row comes before the orders
        View first = list.getLayoutManager().findViewByPosition(1);
        assertEquals("八字命宫 21", ((TextView) first.findViewById(R.id.question_title)).getText().toString());
        assertEquals("订单号：B21", ((TextView) first.findViewById(R.id.question_orderid)).getText().toString());
        assertEquals(1 + 20 + 1, list.getAdapter().getItemCount());

        // the footer loads the next page
        int footer = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(footer);
        await(() -> list.getLayoutManager().findViewByPosition(footer) != null);
        list.getLayoutManager().findViewByPosition(footer).performClick();
        await(() -> list.getAdapter().getItemCount() == 1 + 21 + 1);
    }

    @Test
    public void showsTheEmptyViewWhenTheUserHasNoOrders() {
        OrderRecordActivity activity = open();
        await(() -> activity.findViewById(R.id.base_list_empty_refresh) != null);
        assertTrue(activity.findViewById(R.id.base_list_empty_refresh).isShown());
        assertEquals(null, activity.findViewById(R.id.base_list_refresh_layout));
    }

    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }
}
