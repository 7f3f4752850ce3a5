/*
 * Shows the "me" tab: login state at the top and a menu of archives, orders, help, collections and
 * privacy entries. onCreate resolves LoginService through the Router singleton by its simple class
 * name. refreshLoginState then fills the avatar and nickname from that service, and does nothing
 * while the service is null. A broadcast receiver for the login action is registered in onCreate
 * and unregistered in onDestroy. onDestroy also cancels OkGo requests carrying this fragment's
 * tag. The member, archive-sync and collection helpers each fetch their service on every call,
 * skip when none is found, and hand results to callback classes.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import analytics.ClickTracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.service.NameServiceImpl;
import com.talvavan.appqingmingjieming.ui.activity.NameOrderAIActivity;
import com.talvavan.appqingmingjieming.ui.activity.QimingCollectionActivity;
import com.talvavan.appqingmingjieming.utils.OnlineConfigUtils;
import com.talvavan.appqingmingjieming.web.NameWebBrowserActivity;
import com.talvavan.lib.base.BaseFragment;
import com.talvavan.pay.net.PayApi;
import com.talvavan.service.name.corename.CoreNameService;
import com.talvavan.service.name.pluginlogin.LoginService;
import com.luojilab.component.componentlib.router.Router;
import com.lzy.okgo.OkGo;

import mmc.image.ImageLoaderHolder;
import oms.mmc.app.eightcharacters.activity.OrderRecordActivity;
import oms.mmc.tools.UmengUtils;
import oms.mmc.util.MMCUtil;

public class NameMainSettingMenuFragment extends BaseFragment implements View.OnClickListener {

    private ImageView bannerImage;
    private ImageView avatarImage;
    private TextView nicknameText;
    private ImageView arrowImage;
    private TextView archivesText, orderAiText, orderMasterText, orderBaziText,
            orderOnlineText, shopText, helperText, orderCollectText, policyText;
    private TextView titleText;

    /**
     * Set only when the host context implements OnFragmentInteractionListener. Otherwise it stays
     * null and archive taps do nothing.
     */
    OnFragmentInteractionListener listener;

    private Router router;
    private LoginService loginService;

    /**
     * Object.toString of this instance. It is the tag given to PayApi.bindAccountAuto and later
     * passed to OkGo.cancelTag.
     */
    private String tag = this.toString();

    /**
     * Created together with the fragment, so it exists before onCreate registers it.
     */
    private BroadcastReceiver loginReceiver = new LoginStateReceiver(this);

    public static NameMainSettingMenuFragment newInstance() {
        return new NameMainSettingMenuFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.name_fragment_setting_menu;
    }

    @Override
    protected void initView() {
        findView(R.id.iv_top_left).setVisibility(View.GONE);
        titleText = (TextView) findView(R.id.tv_bar_title);
        titleText.setText(R.string.name_tab_setting);

        bannerImage = (ImageView) findView(R.id.iv_banner);
        avatarImage = (ImageView) findView(R.id.iv_avatar);
        nicknameText = (TextView) findView(R.id.tv_nickname);
        arrowImage = (ImageView) findView(R.id.iv_arrow_bottom);
        archivesText = (TextView) findView(R.id.tv_archives);
        orderAiText = (TextView) findView(R.id.tv_order_ai);
        orderMasterText = (TextView) findView(R.id.tv_order_master);
        orderBaziText = (TextView) findView(R.id.tv_order_bazi);
        orderOnlineText = (TextView) findView(R.id.tv_order_online);
        shopText = (TextView) findView(R.id.tv_shop);
        helperText = (TextView) findView(R.id.tv_helper);
        orderCollectText = (TextView) findView(R.id.tv_order_collect);
        policyText = (TextView) findView(R.id.tv_policy);
        // The master-order, online-order and shop entries are bound through online config with a
        // tracking event id and label. They are not registered with this click listener below.
        OnlineConfigUtils.bindOnlineView(getActivity(), orderMasterText,
                OnlineConfigUtils.getMyOrderMasterBtn(), "V100_wode_tab", "圣品订单页");
        OnlineConfigUtils.bindOnlineView(getActivity(), orderOnlineText,
                OnlineConfigUtils.getMyOrderOnlineBtn(), "V100_wode_tab", "在线订单页");
        OnlineConfigUtils.bindOnlineView(getActivity(), shopText,
                OnlineConfigUtils.getMyShopBtn(), "V100_wode_tab", "开运圣品");

        // Only these views route their clicks to onClick.
        avatarImage.setOnClickListener(this);
        nicknameText.setOnClickListener(this);
        arrowImage.setOnClickListener(this);
        archivesText.setOnClickListener(this);
        orderAiText.setOnClickListener(this);
        orderBaziText.setOnClickListener(this);
        helperText.setOnClickListener(this);
        orderCollectText.setOnClickListener(this);
        policyText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        refreshLoginState();
    }

    public void openArchives() {
        if (listener != null) {
            listener.onNameArchives();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is tracked first, including clicks whose case does nothing.
        ClickTracker.trackClick(v);
        switch (v.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_nickname:
            case R.id.iv_arrow_bottom:// 跳登录
                // Without a router or login service the tap returns before going to login, so no
                // tracking event is sent either.
                if (router == null) return;
                if (loginService == null) return;
                loginService.goLogin(this.getActivity());
                UmengUtils.trackEventWithValue(getActivity(), "V100_wode_tab", "跳去登录");

                break;

            case R.id.tv_archives:
                openArchives();

                break;

            case R.id.tv_order_ai:// 智能起名历史记录
                NameOrderAIActivity.launch(getActivity());
                UmengUtils.trackEventWithValue(getActivity(), "V100_wode_tab", "起名订单");

                break;

            case R.id.tv_order_master:// 圣品订单
                break;
            case R.id.tv_order_bazi:// 八字订单
                Intent intent = new Intent(getActivity(), OrderRecordActivity.class);
                // NEW_TASK lets the order record screen start from this context without depending
                // on the calling task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                UmengUtils.trackEventWithValue(getActivity(), "V100_wode_tab", "八字分析订单");

                break;
            case R.id.tv_order_online:// 在线订单
                NameWebBrowserActivity.start(this.getActivity(), "https://service.example/", "订单查询");
                UmengUtils.trackEventWithValue(getActivity(), "V100_wode_tab", "在线测算订单");

                break;
            case R.id.tv_shop:// 开运圣品
                break;
            case R.id.tv_helper:
                // A new NameServiceImpl is created for each tap to open customer service.
                new NameServiceImpl().openCustomerService(getActivity());
                UmengUtils.trackEventWithValue(getActivity(), "V100_wode_tab", "帮助中心");

                break;
            case R.id.tv_order_collect:
                QimingCollectionActivity.start(getActivity());
                return;
            case R.id.tv_policy:
                MMCUtil.openUrl(getActivity(), "http://protocol.example/privacy.html");
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login service is looked up only when the Router singleton is available. If it is
        // not, loginService stays null and the login-related methods return early.
        router = Router.getInstance();
        if (router != null) {
            loginService = (LoginService) router.getService(LoginService.class.getSimpleName());
        }

        // Registered on the activity, so it must be unregistered through the same activity in
        // onDestroy.
        getActivity().registerReceiver(loginReceiver, new IntentFilter("mmc.talvavan.login.action"));
        UmengUtils.trackEvent(getActivity(), "V105_me_page_show");
    }

    @Override
    public void onDestroy() {
        if (loginReceiver != null) {
            // Unregistering runs before super.onDestroy while getActivity still returns the host
            // activity.
            getActivity().unregisterReceiver(loginReceiver);
        }
        // Cancels pending OkGo requests tagged with this instance's tag, such as the account
        // binding started by queryMemberStatus.
        OkGo.getInstance().cancelTag(tag);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    final void refreshLoginState() {
        if (loginService == null) return;
        if (!loginService.isLogin()) {
            // Logged out: a null URL makes the loader fall back to the default avatar placeholder,
            // and the nickname shows the login prompt.
            ImageLoaderHolder.getInstance().loadImage(getActivity(), (String) null, avatarImage, R.mipmap.name_ic_login_avatar);
            nicknameText.setText(R.string.name_login);
        } else {
            // Logged in: a non-empty avatar URL is loaded as a circle, and an empty one shows the
            // default avatar.
            String avatar = loginService.getUserAvatar();
            if (!TextUtils.isEmpty(avatar)) {
                ImageLoaderHolder.getInstance().loadCircleImage(getActivity(), avatar, avatarImage, R.mipmap.name_ic_login_avatar);
            } else {
                avatarImage.setImageResource(R.mipmap.name_ic_login_avatar);
            }
            String nickname = loginService.getUserNickName();
            // An empty nickname falls back to the login prompt, the same label used when logged
            // out.
            if (!TextUtils.isEmpty(nickname)) {
                nicknameText.setText(nickname);
            } else {
                nicknameText.setText(R.string.name_login);
            }
        }
    }

    final void queryMemberStatus() {
        String userID = null;
        if (loginService != null) {
            userID = loginService.getUserId();
        }
        // No login service or an empty user id skips the request. For example, a logged-out user
        // yields no binding call.
        if (TextUtils.isEmpty(userID)) return;
        // The account is bound under this fragment's tag, so onDestroy can cancel the request. The
        // outcome goes to BooleanCallBack.
        PayApi.bindAccountAuto(getActivity(), tag, userID, new BooleanCallBack(this));
    }

    final void syncArchives() {
        // CoreNameService is looked up by its simple class name on each call. A null result skips
        // the sync.
        CoreNameService coreNameService = (CoreNameService) Router.getInstance()
                .getService(CoreNameService.class.getSimpleName());
        if (coreNameService != null) {
            // The data callback receives the sync result.
            coreNameService.syncArchives(this, new NoOpDataCallBack(this));
        }
    }

    final void loadCollections() {
        CoreNameService coreNameService = (CoreNameService) Router.getInstance()
                .getService(CoreNameService.class.getSimpleName());
        if (coreNameService != null) {
            // Collection search results go to CollectionsCacheCallBack, and the call is skipped
            // when the service is not registered.
            coreNameService.searchCollections(this, new CollectionsCacheCallBack(this));
        }
    }

    /**
     * Host callbacks. This class itself calls only onNameArchives.
     */
    public interface OnFragmentInteractionListener {
        void onNameArchives();

        void login();

        void loginOut();
    }
}
