/*
 * Drives the personal-center tab: a header with the user's picture and tip above a menu list whose
 * rows dispatch string events. onViewCreated loads the string arrays and the online entrance
 * config, registers for login changes and then builds the list, an order loadItems depends on
 * because it indexes titles1 and events1. loadItems refills the single list instance shared with
 * the adapter and notifies it; OnItemClick maps each row's event string to an open* helper.
 * onStartLogin creates loginDialog, which onLogin, onLogout and ObtainCallback then use, and a
 * market-rating round trip is tracked through ratedFlag until onResume.
 */
package oms.mmc.app.eightcharacters.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import analytics.ClickTracker;
import oms.mmc.app.eightcharacters.BaseApplication;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.activity.BaziJieYiOrderActivity;
import oms.mmc.app.eightcharacters.activity.BaziXuetangActivity;
import oms.mmc.app.eightcharacters.activity.NotificationActivity;
import oms.mmc.app.eightcharacters.activity.OrderRecordActivity;
import oms.mmc.app.eightcharacters.activity.SettingActivity;
import oms.mmc.app.eightcharacters.activity.VersonSmActivity;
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
import oms.mmc.app.eightcharacters.urls.WebLauncher.StatEvents;
import oms.mmc.tools.OnlineData;
import oms.mmc.util.DebugConfig;
import oms.mmc.util.MMCUtil;

import org.json.JSONObject;

/**
 * 个人中心页面
 */
public class PersonCenterFragment extends Fragment implements PersonCenterRecyclerViewAdapter.OnItemClickListener, UserChangeHelper.OnLoginListener {
    /**
     * Set when the market page is opened for a rating; onResume reads and clears it to decide
     * whether to show the rating result.
     */
    private boolean ratedFlag;
    /**
     * Wall-clock time of that market launch, used by onResume to compute the elapsed time.
     */
    private long lastRatingTime;

    //展示用户信息(头像，描述)的标题
    private AppBarLayout appBarLayout;
    private ImageView userHeadView;
    private TextView userTipView;

    //菜单列表展示
    private RecyclerView recyclerView;
    private PersonCenterRecyclerViewAdapter adapter;
    /**
     * Last type passed to loadItems: 1 for the main list, 2 for the second group.
     */
    private int currentType;
    /**
     * Written by some open* helpers with the name of the tapped entry.
     */
    private String currentTabName;
    /**
     * The same list instance is handed to the adapter, so loadItems clears and refills it in place
     * and then notifies; assigning a new list here would leave the adapter on the old one.
     */
    private List<BaziPersonCenterBean> personCenterBeans = new ArrayList<>();
    private boolean firstLoad = true;
    private UserChangeHelper userChangeHelper;
    /***
     * 资源ID数组
     */
    private int[] iconResIds = new int[]{
            R.drawable.bazi_person_center_my_order,
            R.drawable.bazi_person_center_jieyi_order,
            R.drawable.bazi_person_center_wx, R.drawable.bazi_person_center_zaixiancesuan,
            R.drawable.bazi_person_center_dade, R.drawable.bazi_person_center_xuetang1,
            R.drawable.bazi_person_center_help, R.drawable.bazi_person_center_lingjiechu,
            R.drawable.bazi_person_center_more, R.drawable.bazi_person_center_version,
            R.drawable.bazi_person_center_setting
    };

    /**
     * Filled from resources in loadStrings; the 1 pair feeds the main list and the 2 pair the
     * second group.
     */
    private String[] titles1;
    private String[] events1;
    private String[] titles2;
    private String[] events2;
    /**
     * Both come from the cached online value parsed in loadStrings; the entrance stays closed and
     * the URL null when that value is empty or not valid JSON.
     */
    private String wxAccountUrl;
    private boolean wxEntranceOpen = false;
    /**
     * Created lazily in onStartLogin; onLogout and ObtainCallback call it directly, so they depend
     * on onStartLogin having run first.
     */
    private WaitingDialog loginDialog;

    private void initView(View rootView) {
        // The adapter keeps the shared personCenterBeans list and is given the application context
        // rather than the activity.
        adapter = new PersonCenterRecyclerViewAdapter(getActivity().getApplicationContext(), personCenterBeans);
        //设置列表管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //从布局文件中获取组件对象
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.bazi_applayout_pc);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.baziMainMeRV);
        // Tells RecyclerView that content changes do not alter its own size, so notifying does not
        // force it to re-measure itself.
        recyclerView.setHasFixedSize(true);
        //修正recyclerview的分割线
        recyclerView.addItemDecoration(new DividerDecoration(getActivity().getApplicationContext()));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        userHeadView = (ImageView) rootView.findViewById(R.id.bazi_userpic_iv);
        userTipView = (TextView) rootView.findViewById(R.id.bazi_usertip_tv);

        appBarLayout.setOnClickListener(new FragmentClickListener(this));

        // Must follow the lookups above, since loadItems sets appBarLayout visibility and notifies
        // the adapter; it also relies on loadStrings having filled titles1 and events1.
        loadItems(1);
        //初始化东西之后，显示未登录状态
        showLoggedOutState();
        // Debug builds reveal a panel whose go button opens the typed address as a web page.
        if (DebugConfig.debug) {
            View debugView = rootView.findViewById(R.id.debug_lt);
            debugView.setVisibility(View.VISIBLE);
            EditText debugWebET = (EditText) rootView.findViewById(R.id.debug_web_et);
            rootView.findViewById(R.id.debug_web_go).setOnClickListener(new DebugWebClickListener(this, debugWebET));
            EditText debugIdET = (EditText) rootView.findViewById(R.id.debug_id_et);
            // Prefills the debug id field with a fixed string.
            String id = "864082037911750 ";
            debugIdET.setText(id);
        }
        //同步订单
        ContactManager.getInstance().syncOrders();
    }

    /**
     * Empty hook, called from onLogout between clearing user info and clearing local data.
     */
    private void onPrepare() {

    }

    /***
     * 记录宝库点击
     */
    private void openTreasury() {
        // Only records the tab name and an analytics event; no screen is opened from here.
        currentTabName = "星辰寶庫";
        MobclickAgent.onEvent(getActivity().getApplicationContext(), "V308_Mine_appcomnod_Click");
    }

    /***
     * 打开帮助中心
     */
    private void openHelpCenter() {
        currentTabName = "幫助中心";
        MobclickAgent.onEvent(getActivity().getApplicationContext(), "V308_Mine_help_Click");
        // Hands the activity, not the application context, to the customer-service helper.
        CustomerServiceHelper.openCustomerService(getActivity());

    }

    /***
     * 打开结义订单
     */
    private void openJieYiOrder() {
        Intent intent = new Intent(getContext(), BaziJieYiOrderActivity.class);
        startActivity(intent);
    }

    /***
     * 打开零接触
     */
    private void openTalvaVan() {
        // Records the tab name but, unlike openOnlineTest, logs no analytics event.
        currentTabName = "零接觸";
        //跳转到零接触的webview页面
        NotificationActivity.startBaziWeb(getActivity().getApplicationContext(),
                "https://m.portal.example/?channel=andriod_bazipaipan", false);
    }

    /***
     * 打开在线测算
     */
    private void openOnlineTest() {
        currentTabName = "在线测算";
        MobclickAgent.onEvent(getActivity().getApplicationContext(), "V308_Mine_testonline_Click");
        //跳转到在线测算的webview页面
        NotificationActivity.startBaziWeb(getActivity().getApplicationContext(),
                "https://zxcs.portal.example/apppage?category=bazipaipan_android&channel=android_bazipaipan", false);

    }

    /***
     * 打开已购业务
     */
    private void openOrderRecord() {
        //友盟统计
        MobclickAgent.onEvent(BaseApplication.getAppInstance(), "V308_Mine_order_Click");
        Intent intent = new Intent(getContext(), OrderRecordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        // A second event is logged after the launch, this one with the activity as context.
        MobclickAgent.onEvent(getActivity(), StatEvents.buyRecordClick);
    }

    /**
     * 打开设置
     */
    private void openSettings() {
        Intent settingIntent = new Intent(getActivity(), SettingActivity.class);
        startActivity(settingIntent);
        // Called right after startActivity so the slide animation applies to this transition.
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 打开八字学堂
     */
    private void openBaziSchool() {
        currentTabName = "八字学堂";
        MobclickAgent.onEvent(getActivity().getApplicationContext(), "V308_Mine_bazischool_Click");
        Intent studyIntent = new Intent(getActivity(), BaziXuetangActivity.class);
        startActivity(studyIntent);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /***
     * 打开版本说明
     */
    private void openVersion() {
        Intent intent = new Intent(getContext(), VersonSmActivity.class);
        startActivity(intent);
    }

    /***
     * 打开公众号链接
     */
    private void openWxAccount() {
        // No URL is set when the online config is absent, empty or lacks a url field; a toast is
        // shown instead of opening a blank link.
        if (TextUtils.isEmpty(wxAccountUrl)) {
            Toast.makeText(getActivity().getApplicationContext(), R.string.bazi_wx_account_error, Toast.LENGTH_SHORT).show();
            return;
        }

        MMCUtil.openUrl(getActivity(), wxAccountUrl);
    }

    /**
     * Result callback for re-fetching contacts after logout: success and error both announce a
     * user change and close the waiting dialog, while onEmpty and onFreshLogin leave it showing.
     */
    private class ObtainCallback implements ContactResultListener.ObtainResultListener {
        @Override
        public void onObtainResultSuccess(ObtainContactBean data) {
            //获取成功，关闭等待框
            UserTools.notifyUserChanged();
            // Dismisses only if still showing, since the dialog is cancelable and the user may
            // already have closed it.
            if (loginDialog.isShowing()) {
                loginDialog.dismiss();
            }
        }

        @Override
        public void onError() {
            //重新获取失败，此时也要刷新个人信息界面
            UserTools.notifyUserChanged();
            if (loginDialog.isShowing()) {
                loginDialog.dismiss();
            }
        }

        @Override
        public void onEmpty() {

        }

        @Override
        public void onFreshLogin() {

        }
    }

    //加载标题
    private void loadStrings() {
        // The titles and events arrays pair up by index and must be read before initView builds
        // the list.
        titles1 = getResources().getStringArray(R.array.bazi_person_center_titles1);
        events1 = getResources().getStringArray(R.array.bazi_person_center_onclick_event);
        titles2 = getResources().getStringArray(R.array.bazi_person_center_titles2);
        events2 = getResources().getStringArray(R.array.bazi_person_center_onclick_event2);
        try {
            // Expected to be JSON with a url and an isOpen field; a missing or empty cached value
            // returns early, keeping the entrance closed.
            String value = OnlineData.getInstance().getCachedValue(getActivity().getApplicationContext(), "bazi_wx_account", "");
            if (TextUtils.isEmpty(value)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(value);
            wxAccountUrl = jsonObject.optString("url");
            String string = jsonObject.optString("isOpen");
            // Only the exact string 1 opens the entrance; 0, a missing field or any other text
            // closes it.
            if ("1".equals(string)) {
                wxEntranceOpen = true;
            } else {
                wxEntranceOpen = false;
            }
        } catch (Exception e) {
            // Malformed JSON throws in the JSONObject constructor before either field is written,
            // so both keep their previous values.
            e.printStackTrace();
            DebugConfig.log("Bazi:   " + "微信公众号入口解析失败！");
        }
    }

    /**
     * 显示未登录状态
     */
    private void showLoggedOutState() {
        userHeadView.setImageResource(R.drawable.bazi_default_user);
        userTipView.setText(R.string.bazi_login_tip);
    }

    private void registerLoginDialog() {
        // Passes whatever onStartLogin created, so this relies on onStartLogin having run.
        ContactManager.getInstance().showBindDialog(loginDialog);
    }

    @Override
    public void OnItemClick(final String event) {
        // Events come from the events1 and events2 resource arrays; ClickDaDe and unknown strings
        // do nothing, and loadItems removes ClickBaoKu rows before they can be clicked.
        switch (event) {
            case "ClickOrder":
                openOrderRecord();
                break;
            case "ClickJieYiOrder":
                openJieYiOrder();
                break;
            case "ClickWxgzh":
                openWxAccount();
                break;
            case "ClickOnline":
                openOnlineTest();
                break;
            case "ClickBaziStudy":
                openBaziSchool();
                break;
            case "ClickHelpCenter":
                openHelpCenter();
                break;
            case "ClickOTalvaVan":
                openTalvaVan();
                break;
            case "ClickBaoKu":
                openTreasury();
                break;
            case "ClickVerson":
                openVersion();
                break;
            case "ClickSetting":
                openSettings();
                break;
            case "ClickHaoPin":
                // Rating has no helper: the tap is logged, the store page opened, and the launch
                // time kept for onResume.
                MobclickAgent.onEvent(getActivity().getApplicationContext(), "V308_Mine_rate_Click");
                MMCUtil.openMarket(getActivity().getApplicationContext(), getActivity().getPackageName());
                lastRatingTime = System.currentTimeMillis();
                ratedFlag = true;
                break;
            case "ClickShare":
                // Two share events are logged, one with the activity and one with the application
                // context, before ShareHelper is called.
                MobclickAgent.onEvent(getActivity(), "V308_share_Click");
                MobclickAgent.onEvent(getActivity().getApplicationContext(), "V308_Mine_share_Click");
                ShareHelper.share(getActivity());
                break;
            case "ClickDaDe":
                break;
            default:
                break;
        }
    }

    //列表分割线
    private static class DividerDecoration extends RecyclerView.ItemDecoration {
        /**
         * A single paint is used for every divider and spacer, coloured with the fragment
         * background colour resource.
         */
        private Paint paint;

        private DividerDecoration(Context context) {
            paint = new Paint();
            paint.setColor(context.getResources().getColor(R.color.bazi_fragment_bg));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Reserves space below each item: 12 dp when the attached child count is 2, 8 or equal
            // to the item count and the list has more than five items, otherwise one pixel.
            int itemCount = state.getItemCount();
            int childCount = parent.getChildCount();
            // Example: itemCount 9 with childCount 8 gives 12 dp; itemCount 4 always gives 1
            // pixel, whatever the child count.
            if ((childCount == 8 || childCount == 2 || childCount == itemCount) && itemCount > 5) {
                outRect.set(0, 0, 0, DensityUtil.dpToPx(12.0F));
            } else {
                outRect.set(0, 0, 0, 1);
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                float left, top, right, bottom;
                int pos = parent.getChildAdapterPosition(child);
                // The drawing side keys on adapter positions 1, 7 and the last one instead of
                // child counts; those get a full-width 12 dp band, the rest a 1 pixel line.
                if ((pos == 7 || pos == 1 || pos == parent.getAdapter().getItemCount() - 1) && childCount > 5) {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    left = parent.getLeft();
                    // The rectangle starts at the child's bottom plus its bottom margin, inside
                    // the space getItemOffsets reserved.
                    top = child.getBottom() + params.bottomMargin;
                    right = parent.getRight();
                    bottom = top + DensityUtil.dpToPx(12.0F);
                } else {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // Ordinary dividers are inset 20 pixels from each side of the parent.
                    left = parent.getLeft() + 20;
                    top = child.getBottom() + params.bottomMargin;
                    right = parent.getRight() - 20;
                    bottom = top + 1;
                }
                c.drawRect(left, top, right, bottom, paint);
            }
        }

    }

    /***
     * 加载不同的列表内容
     * @param type 为1 显示主列表，为2 显示第二组列表
     */
    public void loadItems(int type) {
        if (firstLoad) {
            firstLoad = false;
        }
        // Both branches rebuild from empty; a type other than 1 or 2 leaves the list empty.
        if (personCenterBeans != null && personCenterBeans.size() > 0) {
            personCenterBeans.clear();
        }
        if (type == 1) {
            for (int i = 0; i < iconResIds.length; i++) {
                // Indexes 2 and 4 are special: 4 is never added, and 2 only when the entrance
                // config is open, with an extra argument of 1. Example: a closed entrance gives 9
                // rows from 11 icons, an open one 10.
                if (i != 2 && i != 4) {
                    personCenterBeans.add(new BaziPersonCenterBean(iconResIds[i], titles1[i], events1[i]));
                    continue;
                }
                if (wxEntranceOpen && i == 2) {// 如果有公众号入口
                    personCenterBeans.add(new BaziPersonCenterBean(iconResIds[i], titles1[i], events1[i], 1));
                }
            }
        } else if (type == 2) {
            for (int i = 0; i < titles2.length; i++) {
                // Second-group rows carry no icon, marked with -1.
                BaziPersonCenterBean bean = new BaziPersonCenterBean(-1, titles2[i], events2[i]);
                personCenterBeans.add(bean);
            }
        }
        // Runs for both types, dropping any row whose event is ClickBaoKu, so that entry never
        // shows even if a resource array lists it.
        Iterator<BaziPersonCenterBean> iterator = personCenterBeans.iterator();
        while (iterator.hasNext()) {
            BaziPersonCenterBean bean = iterator.next();
            String onclickEvent = bean.getOnclickEvent();
            if ("ClickBaoKu".equals(onclickEvent)) {
                iterator.remove();
            }
        }
        // Only the main list shows the header.
        if (type == 1) {
            appBarLayout.setVisibility(View.VISIBLE);
        } else {
            appBarLayout.setVisibility(View.GONE);
        }
        // The adapter style follows the type, and notifyDataSetChanged redraws all rows after the
        // in-place rebuild.
        adapter.setViewStyle(type);
        adapter.notifyDataSetChanged();
        currentType = type;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Needs a non-null container, since its context is used for inflation.
        return LayoutInflater.from(container.getContext()).inflate(R.layout.bazi_person_center, container, false);
    }

    @Override
    public void onDestroy() {
        // Unregistering the user-change helper and cancelling requests tagged TagSyncUser stop
        // their callbacks from reaching this fragment after it is destroyed.
        ClickTracker.onDestroy(this);
        super.onDestroy();
        if (userChangeHelper != null) {
            userChangeHelper.unregister();
        }
        ContactApi.getInstance().cancelRequests("TagSyncUser");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ClickTracker.onHiddenChanged(this, hidden);
    }

    @Override
    public void onLogin() {
        // A login first resets the header to the logged-out look, then passes the waiting dialog
        // to the bind step.
        showLoggedOutState();
        registerLoginDialog();
    }

    /**
     * 删除 用户信息 显示用户信息已登出的UI界面
     */
    @Override
    public void onLogout() {
        // Requires loginDialog from onStartLogin; the dialog stays up until ObtainCallback reports
        // success or error.
        loginDialog.show();
        loginDialog.setMessage(R.string.bazi_logout);
        showLoggedOutState();
        // Clears user info, then local data, and only then starts the contact fetch whose callback
        // closes the dialog.
        UserTools.clearUserInfo();
        onPrepare();
        UserTools.clearLocalData(getActivity());
        ContactManager.getInstance().obtainAndSaveContacts(false, new ObtainCallback());
    }

    @Override
    public void onResume() {
        ClickTracker.onResume(this);
        super.onResume();
        if (ratedFlag) {
            ratedFlag = false;
            // Elapsed time since the market was opened; a positive value counts as success and
            // stores the rating flag in the default preferences, otherwise a failure toast is
            // shown.
            long ratingTime = System.currentTimeMillis() - lastRatingTime;
            if (ratingTime > 0) {
                //成功
                Toast.makeText(getActivity().getApplicationContext(), R.string.bazi_perosn_analyze_xinggefenxi_haoping_success, Toast.LENGTH_SHORT).show();
                PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).edit().putBoolean("is_haoping_success", true).apply();
            } else {
                //失败
                Toast.makeText(getActivity().getApplicationContext(), R.string.bazi_perosn_analyze_xinggefenxi_haoping_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onStartLogin() {
        // 开启登录，创建等待对话框
        if (loginDialog == null) {
            loginDialog = new WaitingDialog(getActivity());
            loginDialog.setCancelable(true);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ClickTracker.onViewCreated(this, view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
        // loadStrings must come before initView, because initView's loadItems(1) reads titles1,
        // events1 and wxEntranceOpen.
        loadStrings();
        // One helper per fragment instance, registered on each view creation and unregistered in
        // onDestroy.
        if (userChangeHelper == null) {
            userChangeHelper = new UserChangeHelper();
        }
        userChangeHelper.register(this);

        initView(view);
        MobclickAgent.onEvent(getActivity().getApplicationContext(), "V308_Mine_Click");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards visibility changes to the click tracker, as onHiddenChanged does for hide and
        // show.
        ClickTracker.onUserVisibleHintChanged(this, isVisibleToUser);
    }
}
