/*
 * Personal-center screen: a RecyclerView menu whose rows are built from parallel resource arrays
 * (titles and click-event names) plus a local icon table. It has two modes: mode 1 is the main
 * menu with the user header visible, and mode 2 is a settings list with the header hidden. Row
 * taps return event strings that OnItemClick sends to small open* helpers. Login state, read
 * through LoginMsgHandler and tracked by a UserChangeHelper registered in onCreate and
 * unregistered in onDestroy, drives the header's avatar and nickname. Logout clears local user
 * data and reloads contacts behind a waiting dialog. loadConfig must run before initViews, because
 * switchMode indexes the arrays it fills.
 */
package oms.mmc.app.eightcharacters.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.velviria.push.core.util.UmengPushUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mmc.image.ImageLoaderHolder;
import oms.mmc.app.BaseMMCActionBarActivity;
import oms.mmc.app.eightcharacters.BaseApplication;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.adapter.PersonCenterRecyclerViewAdapter;
import oms.mmc.app.eightcharacters.contact.ContactApi;
import oms.mmc.app.eightcharacters.contact.ContactManager;
import oms.mmc.app.eightcharacters.dialog.WaitingDialog;
import oms.mmc.app.eightcharacters.entity.BaziPersonCenterBean;
import oms.mmc.app.eightcharacters.entity.bean.ObtainContactBean;
import oms.mmc.app.eightcharacters.net.base.ContactResultListener;
import oms.mmc.app.eightcharacters.receiver.UserChangeHelper;
import oms.mmc.app.eightcharacters.tools.CustomerServiceHelper;
import oms.mmc.app.eightcharacters.tools.DensityUtil;
import oms.mmc.app.eightcharacters.tools.ShareHelper;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.app.eightcharacters.urls.WebLauncher;
import oms.mmc.tools.OnlineData;
import oms.mmc.util.DebugConfig;
import oms.mmc.util.MMCUtil;
import oms.mmc.app.TopBarView;

import org.json.JSONObject;

/**
 * 个人中心
 */

public class BaZiPersonCenterActivity extends BaseMMCActionBarActivity implements PersonCenterRecyclerViewAdapter.OnItemClickListener, UserChangeHelper.OnLoginListener {
    private PersonCenterRecyclerViewAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Backing list shared with the adapter; switchMode clears and refills it in place, so the
     * adapter keeps seeing the same list object.
     */
    private List<BaziPersonCenterBean> items = new ArrayList<>();
    /**
     * In mode 1, titles1 and onclickEvents1 are indexed together with iconIds, so each must be at
     * least as long as iconIds.
     */
    private String[] titles1;
    private String[] onclickEvents1;
    /**
     * In mode 2, titles2 drives the loop and onclickEvents2 is indexed alongside it, so it must be
     * at least as long.
     */
    private String[] titles2;
    private String[] onclickEvents2;

    private String pageTitle;
    private AppBarLayout appBarLayout;
    /**
     * 1 means main menu and 2 means settings; the back key and the top-bar left button read it to
     * leave settings.
     */
    int currentMode;
    private boolean firstLoad = true;
    private ImageView userAvatarView;
    private TextView userTipView;

    /**
     * switchMode treats two positions specially: index 2 is added only when wxEnabled is true, and
     * index 4 is never added.
     */
    private int[] iconIds = {
            R.drawable.bazi_person_center_my_order,
            R.drawable.bazi_person_center_jieyi_order,
            R.drawable.bazi_person_center_wx,
            R.drawable.bazi_person_center_zaixiancesuan,
            R.drawable.bazi_person_center_dade,                     // 4：大德公益
            R.drawable.bazi_person_center_xuetang1,
            R.drawable.bazi_person_center_help,
            R.drawable.bazi_person_center_lingjiechu,
            R.drawable.bazi_person_center_more,
            R.drawable.bazi_person_center_version,
            R.drawable.bazi_person_center_setting};
    /**
     * Both come from the cached online config in loadConfig; wxUrl stays null when that config is
     * empty.
     */
    private String wxUrl;
    private boolean wxEnabled = false;
    LoginMsgHandler loginHandler;
    private UserChangeHelper userChangeHelper;
    private WaitingDialog loginDialog;
    /**
     * Set when the user is sent to the app market, and read once by the next onResume.
     */
    private long lastRateTime;
    private boolean rateRequested = false;

    /**
     * The string arrays come from resources. The entry for the official account is a cached JSON
     * string read through OnlineData. An isOpen value of "1" enables it; any other value,
     * including a missing key, disables it. An empty cached value leaves the defaults (disabled,
     * no URL). A parse error is logged and leaves whatever was assigned before the failure.
     */
    private void loadConfig() {
        titles1 = getResources().getStringArray(R.array.bazi_person_center_titles1);
        onclickEvents1 = getResources().getStringArray(R.array.bazi_person_center_onclick_event);
        titles2 = getResources().getStringArray(R.array.bazi_person_center_titles2);
        onclickEvents2 = getResources().getStringArray(R.array.bazi_person_center_onclick_event2);
        try {
            String wxAccountStr = OnlineData.getInstance().getCachedValue(getApplicationContext(), "bazi_wx_account", "");
            if (!TextUtils.isEmpty(wxAccountStr)) {
                JSONObject wxObject = new JSONObject(wxAccountStr);
                wxUrl = wxObject.optString("url");
                String isOpen = wxObject.optString("isOpen");
                if ("1".equals(isOpen)) {
                    wxEnabled = true;
                } else {
                    wxEnabled = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugConfig.logError("Bazi:   " + "微信公众号入口解析失败！");
        }
    }

    private void initViews() {
        // The adapter wraps the same items list that switchMode later refills.
        adapter = new PersonCenterRecyclerViewAdapter(getApplicationContext(), items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        appBarLayout = (AppBarLayout) findViewById(R.id.bazi_applayout_pc);
        recyclerView = (RecyclerView) findViewById(R.id.baziMainMeRV);
        recyclerView.setHasFixedSize(true);
        // Draws the separators and the larger group gaps between rows (see ItemSpacingDecoration).
        recyclerView.addItemDecoration(new ItemSpacingDecoration(getApplicationContext()));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
        userAvatarView = (ImageView) findViewById(R.id.bazi_userpic_iv);
        userTipView = (TextView) findViewById(R.id.bazi_usertip_tv);

        appBarLayout.setOnClickListener(new PersonCenterClickListener(this));

        // switchMode uses adapter and appBarLayout, so it has to run after both are assigned
        // above.
        switchMode(1);
        refreshUserInfo();

        // Debug builds only: one field opens any typed URL in the web screen, and the other shows
        // a fixed identifier followed by the login ids, tokens and push token when a login is
        // valid.
        if (DebugConfig.debug) {
            findViewById(R.id.debug_lt).setVisibility(View.VISIBLE);
            final EditText webUrlEt = (EditText) findViewById(R.id.debug_web_et);
            findViewById(R.id.debug_web_go).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = webUrlEt.getText().toString();
                    NotificationActivity.startBaziWeb(getApplicationContext(), url, false);
                }
            });
            EditText userIdEt = (EditText) findViewById(R.id.debug_id_et);
            String id = "864082037911750 ";
            if (LoginMsgHandler.getInstance().isLoginValid()) {
                id += "\n" + LoginMsgHandler.getInstance().getUserId2();
                id += "\n" + LoginMsgHandler.getInstance().getAccessToken2();
                id += "\n" + LoginMsgHandler.getInstance().getTokenModel().getRefreshToken();
                id += "\n" + UmengPushUtil.getDeviceToken(getApplicationContext());
            }

            userIdEt.setText(id);
        }
        ContactManager.getInstance().syncOrders();
    }

    /**
     * Does nothing until loginHandler is set in onCreate. With a valid login it shows the
     * nickname, or a placeholder text when the nickname is empty, and loads the avatar with the
     * default image as placeholder. Without a valid login it resets both views to the default
     * avatar and the login tip.
     */
    private void refreshUserInfo() {
        if (loginHandler == null) {
            return;
        }
        if (loginHandler.isLoginValid()) {
            TalvavanUserInFo userInfo = loginHandler.getUserInfo();
            String imgUrl = userInfo.getAvatar();
            String nickName = userInfo.getNickName();
            if (!TextUtils.isEmpty(nickName)) {
                userTipView.setText(nickName);
            } else {
                userTipView.setText(R.string.bazi_login_noset_name);
            }

            ImageLoaderHolder.getInstance().loadImage(getActivity(), imgUrl, userAvatarView, R.drawable.bazi_default_user);
        } else {
            userAvatarView.setImageResource(R.drawable.bazi_default_user);
            userTipView.setText(R.string.bazi_login_tip);
        }
    }

    private void addLoginDialogListener() {
        ContactManager.getInstance().showBindDialog(loginDialog);
    }

    /**
     * The cases must match the strings in the onclick-event resource arrays. An unmatched string
     * falls through with no action, and ClickDaDe is matched but does nothing. ClickHaoPin records
     * the time and sets a flag before leaving for the market, so onResume can react on return.
     */
    @Override
    public void OnItemClick(String onclickEvent) {
        switch (onclickEvent) {
            case "ClickBaziStudy":
                openBaziStudy();
                break;
            case "ClickOnline":
                openOnlineTest();
                break;
            case "ClickHelpCenter":
                openHelpCenter();
                break;
            case "ClickDaDe":
                break;
            case "ClickHaoPin":
                MobclickAgent.onEvent(getApplicationContext(), "V308_Mine_rate_Click");
                MMCUtil.openMarket(getApplicationContext(), getPackageName());
                lastRateTime = System.currentTimeMillis();
                rateRequested = true;
                break;
            case "ClickOTalvaVan":
                openOTalvaVan();
                break;
            case "ClickVerson":
                openVersion();
                break;
            case "ClickShare":
                MobclickAgent.onEvent(getActivity(), "V308_share_Click");
                MobclickAgent.onEvent(getApplicationContext(), "V308_Mine_share_Click");
                ShareHelper.share(getActivity());
                break;
            case "ClickSetting":
                showSettingsMode();
                break;
            case "ClickBaoKu":
                openTreasure();
                break;
            case "ClickWxgzh":
                openWxAccount();
                break;
            case "ClickOrder":
                openOrderRecord();
                break;
            case "ClickJieYiOrder":
                openJieYiOrder();
                break;
        }
    }

    /**
     * Only records the analytics event; switchMode also removes any ClickBaoKu row from the list.
     */
    private void openTreasure() {
        pageTitle = "靈機寶庫";
        MobclickAgent.onEvent(getApplicationContext(), "V308_Mine_appcomnod_Click");

    }

    /**
     * Opens the customer-service screen through CustomerServiceHelper after logging the click.
     */
    private void openHelpCenter() {
        pageTitle = "幫助中心";
        MobclickAgent.onEvent(getApplicationContext(), "V308_Mine_help_Click");
        CustomerServiceHelper.openCustomerService(getActivity());
    }

    private void openJieYiOrder() {
        startActivity(new Intent(getBaseContext(), BaziJieYiOrderActivity.class));
    }

    /**
     * Opens a fixed web page inside the app's web screen.
     */
    private void openOTalvaVan() {
        pageTitle = "零接觸";

        String url = "https://m.vendor.example/?channel=andriod_bazipaipan";
        NotificationActivity.startBaziWeb(getApplicationContext(), url, false);

    }


    /**
     * Logs the click, then opens a fixed test page in the app's web screen.
     */
    private void openOnlineTest() {
        pageTitle = "在线测算";
        MobclickAgent.onEvent(getApplicationContext(), "V308_Mine_testonline_Click");
        String url = "https://zxcs.vendor.example/apppage?category=bazipaipan_android&channel=android_bazipaipan";
        NotificationActivity.startBaziWeb(getApplicationContext(), url, false);
    }

    /**
     * Two analytics events are sent, one before and one after starting the order record screen,
     * which is launched with FLAG_ACTIVITY_NEW_TASK.
     */
    private void openOrderRecord() {
        MobclickAgent.onEvent(BaseApplication.getAppInstance(), "V308_Mine_order_Click");

        Intent intent = new Intent(this, OrderRecordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        MobclickAgent.onEvent(getActivity(), WebLauncher.StatEvents.buyRecordClick);
    }

    private void showSettingsMode() {
        switchMode(2);
    }

    /**
     * Rebuilds items for the given mode and retitles the screen. In mode 1 each index of iconIds
     * uses titles1[i] and onclickEvents1[i]. Index 4 is always skipped, and index 2 is added only
     * when wxEnabled, with the extra argument 1. With the 11 icons that gives 9 rows, or 10 when
     * the account is enabled, before the ClickBaoKu filter. Mode 2 uses icon -1 for every row. Any
     * other mode leaves the list empty.
     */
    final void switchMode(int mode) {
        if (firstLoad) {
            firstLoad = false;
        }
        if (items != null && items.size() > 0) {
            items.clear();
        }
        if (mode == 1) {
            for (int i = 0; i < iconIds.length; i++) {
                if (i == 2 || i == 4) {
                    if (wxEnabled && i == 2) {
                        items.add(new BaziPersonCenterBean(iconIds[i], titles1[i], onclickEvents1[i], 1));
                    }
                } else {
                    items.add(new BaziPersonCenterBean(iconIds[i], titles1[i], onclickEvents1[i]));
                }
            }
        } else if (mode == 2) {
            for (int i = 0; i < titles2.length; i++) {
                items.add(new BaziPersonCenterBean(-1, titles2[i], onclickEvents2[i]));
            }
        }
        // The iterator's remove is used so rows can be dropped while iterating without
        // ConcurrentModificationException.
        Iterator<BaziPersonCenterBean> iterator = items.iterator();
        while (iterator.hasNext()) {
            String onclickEvent = iterator.next().getOnclickEvent();
            if ("ClickBaoKu".equals(onclickEvent)) {
                iterator.remove();
            }
        }
        // Only mode 1 shows the header and the person-center title; every other value hides the
        // header and shows the settings title.
        if (mode == 1) {
            titleView.setText(R.string.bazi_main_person_center);
            appBarLayout.setVisibility(View.VISIBLE);
        } else {
            titleView.setText(R.string.eightcharacters_setting);
            appBarLayout.setVisibility(View.GONE);
        }
        // The adapter style is set before notifyDataSetChanged so rebound rows use the new mode's
        // look.
        adapter.setViewStyle(mode);
        adapter.notifyDataSetChanged();
        currentMode = mode;
    }

    @Override
    protected void setupRightButton(Button rightButton) {
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * The title view is kept so switchMode can change the text when the mode changes.
     */
    @Override
    protected void setupTitle(TextView topTextView) {
        topTextView.setText(R.string.bazi_main_person_center);
        titleView = topTextView;
    }

    private TextView titleView;

    /**
     * The top bar's left button only has an effect in settings mode, where it returns to the main
     * menu.
     */
    @Override
    protected void setupTopBarView(TopBarView topBarView) {
        View leftLayout = topBarView.getLeftButton();
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentMode == 2) {
                    switchMode(1);
                }

            }
        });
    }

    @Override
    protected void setupLeftButton(Button backButton) {
        backButton.setVisibility(View.GONE);
    }

    /**
     * Order matters here: the layout is set first, then loadConfig fills the arrays, then
     * loginHandler is set so refreshUserInfo can run inside initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bazi_person_center);
        loadConfig();
        if (loginHandler == null) {
            loginHandler = LoginMsgHandler.getInstance();
        }

        if (userChangeHelper == null) {
            userChangeHelper = new UserChangeHelper();
        }
        userChangeHelper.register(this);
        initViews();
        MobclickAgent.onEvent(getApplicationContext(), "V308_Mine_Click");
    }

    /**
     * Starts the study screen with a slide-in-from-right transition.
     */
    private void openBaziStudy() {
        pageTitle = "八字学堂";
        MobclickAgent.onEvent(getApplicationContext(), "V308_Mine_bazischool_Click");
        startActivity(new Intent(getActivity(), BaziXuetangActivity.class));
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    private void openVersion() {
        startActivity(new Intent(getBaseContext(), VersonSmActivity.class));
    }

    /**
     * With no configured URL it shows an error toast instead of opening anything.
     */
    private void openWxAccount() {
        if (TextUtils.isEmpty(wxUrl)) {
            Toast.makeText(getApplicationContext(), R.string.bazi_wx_account_error, Toast.LENGTH_SHORT).show();
            return;
        }
        MMCUtil.openUrl(getActivity(), wxUrl);
    }

    /**
     * Runs only on the first resume after a market click, because the flag is cleared at once. Any
     * positive time since the click, for example 3000 ms, counts as success: it shows the success
     * toast and stores is_haoping_success as true. Zero or a negative difference shows the failure
     * toast instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (rateRequested) {
            rateRequested = false;
            long offTime = System.currentTimeMillis() - lastRateTime;
            if (offTime > 0) {
                Toast.makeText(getApplicationContext(), R.string.bazi_perosn_analyze_xinggefenxi_haoping_success, Toast.LENGTH_SHORT).show();
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("is_haoping_success", true).apply();
            } else {
                Toast.makeText(getApplicationContext(), R.string.bazi_perosn_analyze_xinggefenxi_haoping_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Unregisters the login listener and cancels pending contact requests tagged TagSyncUser.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (userChangeHelper != null) {
            userChangeHelper.unregister();
        }
        ContactApi.getInstance().cancelRequests("TagSyncUser");
    }

    /**
     * Separators are drawn in the background color: a 1px line inset by 20px on each side, or a
     * full-width 12dp band to mark a group break.
     */
    private static class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private Paint paint = null;

        private ItemSpacingDecoration(Context context) {
            paint = new Paint();
            paint.setColor(context.getResources().getColor(R.color.bazi_fragment_bg));
        }

        /**
         * The offset is chosen from the number of attached children, not the row's position. The
         * bottom gap is 12dp when the child count is 8, 2 or equal to the item count, and there
         * are more than five items; otherwise it is 1px.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int itemCount = state.getItemCount();
            int childCount = parent.getChildCount();

            int bottom = 1; //recycleview间间距大小

            if ((childCount == 8 || childCount == 2 || childCount == itemCount) && itemCount > 5) {
                bottom = DensityUtil.dpToPx(12f);
            }
            outRect.set(0, 0, 0, bottom);

        }

        /**
         * For each attached child a rectangle is drawn just below it. Adapter positions 1 and 7
         * and the last row get a full-width 12dp band when more than five children are attached.
         * For example, position 3 with 10 children gets a 1px line from left+20 to right-20.
         */
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int childCount = parent.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View view = parent.getChildAt(i);
                int index = parent.getChildAdapterPosition(view);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

                int top = view.getBottom() + params.bottomMargin;
                float left;
                float right;
                int bottom;
                if ((index == 7 || index == 1 || index == parent.getAdapter().getItemCount() - 1) && childCount > 5) {
                    left = parent.getLeft();
                    right = parent.getRight();
                    bottom = top + DensityUtil.dpToPx(12f);
                } else {
                    left = parent.getLeft() + 20;//留点边距
                    right = parent.getRight() - 20;
                    bottom = top + 1;//1px的间隔
                }

                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    /**
     * In settings mode the back key returns to the main menu and is consumed; otherwise normal
     * back handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && currentMode == 2) {
            switchMode(1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Updates the header and then shows the bind dialog with loginDialog.
     */
    @Override
    public void onLogin() {
        refreshUserInfo();
        addLoginDialogListener();
    }

    /**
     * Relies on loginDialog having been created by onStartLogin. The header is reset before the
     * stored user data is cleared. Contacts are then fetched again, and LogoutResultListener
     * closes the dialog.
     */
    @Override
    public void onLogout() {
        loginDialog.show();
        loginDialog.setMessage(R.string.bazi_logout);
        refreshUserInfo();
        UserTools.clearUserInfo();
        UserTools.clearLocalData(getBaseContext());
        ContactManager.getInstance().obtainAndSaveContacts(false, new LogoutResultListener());
    }

    @Override
    public void onStartLogin() {
        if (loginDialog == null) {
            loginDialog = new WaitingDialog(getActivity());
            loginDialog.setCancelable(true);
        }
    }

    /**
     * On success and on error it notifies listeners that the user changed and dismisses the dialog
     * if it is showing. onEmpty and onFreshLogin take no action.
     */
    private class LogoutResultListener implements ContactResultListener.ObtainResultListener {

        @Override
        public void onObtainResultSuccess(ObtainContactBean bean) {
            UserTools.notifyUserChanged();
            if (loginDialog.isShowing()) {
                loginDialog.dismiss();
            }
        }

        @Override
        public void onEmpty() {

        }

        @Override
        public void onError() {
            UserTools.notifyUserChanged();
            if (loginDialog.isShowing()) {
                loginDialog.dismiss();
            }
        }

        @Override
        public void onFreshLogin() {

        }
    }
}
