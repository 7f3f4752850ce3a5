/*
 * Shows a four-page analysis of an existing name in a ViewPager and adds paid sections, a collect
 * toggle, sharing and a delayed prompt to leave a comment. Every derived value comes from the
 * UserInfo passed in the "user_info" extra. The name word lists, the san cai/wu ge guide, the xi
 * yong guide and the wu ge number are built lazily by getters on first call and then kept in
 * fields for the page fragments to read. Those getters read the userInfo field directly, so
 * onCreate must set it before any page asks for data. The static instance field lets other code
 * reach the running activity. Payment results come back through onActivityResult or the pay
 * listener and refresh the pages at positions 3 and 1.
 */
package oms.mmc.fortunetelling.measuringtools.naming;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velviria.base.http.HttpRequestManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import oms.mmc.fortunetelling_lib.measuringtools.naming.R;
import oms.mmc.naming.component.NamingPayComponent;
import oms.mmc.naming.db.CollectionDao;
import oms.mmc.naming.fragment.BaZiXiYongFragment;
import oms.mmc.naming.fragment.JieMingSanCaiFragment;
import oms.mmc.naming.fragment.NameBasicFragment;
import oms.mmc.naming.fragment.SanCaiFragment;
import oms.mmc.naming.fragment.ShengXiaoFragment;
import oms.mmc.naming.iml.NameRecordImpl;
import oms.mmc.naming.modul.DictionaryGuide;
import oms.mmc.naming.modul.DictionaryGuide$WordInfo;
import oms.mmc.naming.modul.NameGuide$NameNature;
import oms.mmc.naming.modul.SanCaiWuGeGuide;
import oms.mmc.naming.modul.UserInfo;
import oms.mmc.naming.modul.XiYongGuide;
import oms.mmc.naming.util.CommentUtil;
import oms.mmc.naming.util.PreferenceUtil;
import oms.mmc.naming.util.ToastUtil;
import oms.mmc.naming.util.WuGeUtil;
import oms.mmc.naming.widget.CommentFailDialog;
import oms.mmc.naming.widget.CommentGuideDialog;
import oms.mmc.naming.widget.CommentSuccessDialog;
import oms.mmc.naming.widget.ShareProgressDialog;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarUtil;
import oms.mmc.payment.OnPayListener;

public class JieMingAnlaysisActivity extends BaseNamingActivity implements OnPayListener {
    ViewPager viewPager;
    private JieMingPagerAdapter pagerAdapter;
    public static JieMingAnlaysisActivity instance;

    /**
     * Synchronized on the activity so that concurrent callers share one dictionary query. A null
     * field means the query has not run yet, and the zodiac index of the birth day is passed along
     * with the characters.
     */
    public final synchronized DictionaryGuide$WordInfo[] getFamilyNameInfos() {
        if (familyNameInfos == null) {
            DictionaryGuide guide = new DictionaryGuide(this);
            familyNameInfos = guide.queryWordInfoWithJieShi(
                    userInfo.name.familyName, userInfo.birthDay
                            .getShengXiaoIndex());
        }
        return familyNameInfos;
    }

    boolean pageVisited;
    private DictionaryGuide$WordInfo[] familyNameInfos;

    /**
     * Same lazy, synchronized query as for the family name, but for the given-name characters.
     */
    public final synchronized DictionaryGuide$WordInfo[] getGivenNameInfos() {
        if (givenNameInfos == null) {
            DictionaryGuide guide = new DictionaryGuide(this);
            givenNameInfos = guide.queryWordInfoWithJieShi(
                    userInfo.name.givenName, userInfo.birthDay
                            .getShengXiaoIndex());
        }
        return givenNameInfos;
    }

    /**
     * Falls back to the intent extra when the field is still null, so it works even if called
     * before onCreate assigns userInfo.
     */
    public final synchronized UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = (UserInfo) getIntent().getSerializableExtra("user_info");
        }
        return userInfo;
    }

    public final void selectPage(int index) {
        viewPager.setCurrentItem(index);
    }

    private DictionaryGuide$WordInfo[] givenNameInfos;
    /**
     * A value of 0 means not yet known; onCreate fills it from the "wuge" extra or leaves it for
     * the background load.
     */
    int wuGe = 0;
    /**
     * A single thread, so background loads submitted here run one after another.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public Future<?> loadTask;

    public HttpRequestManager httpClient;

    /**
     * Request code matched in onActivityResult to recognise a returning payment screen.
     */
    private final int requestCode = 10088;

    private NameGuide$NameNature nameNature;

    public UserInfo userInfo;

    /**
     * WuGeUtil.calculate returns an array, and only element 1 is kept. A result of 0 looks the
     * same as not computed, so it is recalculated on every call.
     */
    public final int getWuGe() {
        if (wuGe == 0)
            wuGe = WuGeUtil.calculate(this, userInfo)[1];
        return wuGe;
    }

    /**
     * Converts the birth time in milliseconds to a lunar date through a Calendar, then builds the
     * guide once from that date.
     */
    public final XiYongGuide getXiYongGuide() {
        if (xiYongGuide == null) {
            Calendar rightNow = Calendar.getInstance();
            rightNow.setTimeInMillis(userInfo.birthDay.dateTime);
            Lunar lunar =  LunarUtil.toLunar(rightNow);
            xiYongGuide = new XiYongGuide(lunar, this);
        }
        return xiYongGuide;
    }

    private XiYongGuide xiYongGuide;
    private final Handler commentHandler = new Handler();
    public int[][] numerologyTable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarVisible(false);
        setContentView(R.layout.naming_jieming_analysis);

        httpClient = HttpRequestManager.getInstance(this);

        instance = this;

        payComponent = (NamingPayComponent) NamingApplication.getInstance().componentFactory.create(this);
        payComponent.onCreate(savedInstanceState);
        payComponent.setOnPayListener(this);
        viewPager = (ViewPager) findViewById(R.id.name_viewpager_jiming);
        RadioGroup raiodGroup = (RadioGroup) findViewById(R.id.name_jieming_radiogroup);
        pagerAdapter = new JieMingPagerAdapter(
                this.getSupportFragmentManager(), this,
                viewPager, raiodGroup);
        // A limit of 4 keeps all four pages alive, so findFragmentByTag in onPaySuccess can still
        // find pages the user has not visited.
        viewPager.setOffscreenPageLimit(4);
        userInfo = (UserInfo) getIntent().getSerializableExtra("user_info");
        // -1 marks a missing extra. In that case the wu ge value is computed off the UI thread,
        // and loadTask is kept so onDestroy can cancel it.
        int index = getIntent().getIntExtra("wuge", -1);
        if (index != -1)
            wuGe = index;
        else
            loadTask = executor.submit(new WuGeLoadTask(this));
        // The same Bundle, with isjieming set to true, is handed to all four pages.
        Bundle args = new Bundle();
        args.putBoolean("isjieming", true);
        pagerAdapter.addTab(NameBasicFragment.class, args,
                makeTag(viewPager.getId(), 0));
        pagerAdapter.addTab(JieMingSanCaiFragment.class, args,
                makeTag(viewPager.getId(), 1));
        pagerAdapter.addTab(BaZiXiYongFragment.class, args,
                makeTag(viewPager.getId(), 2));
        pagerAdapter.addTab(ShengXiaoFragment.class, args,
                makeTag(viewPager.getId(), 3));
        raiodGroup.setOnCheckedChangeListener(pagerAdapter);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pagerAdapter);
        viewPager.setCurrentItem(0);
        // Shows the comment prompt after one minute on this screen. onDestroy removes it if the
        // activity closes first.
        commentHandler.postDelayed(new CommentGuideTask(this),
                60 * 1000);

        collectView = (TextView) findViewById(R.id.tv_collect);
        titleView = (TextView)this.findViewById(R.id.tv_title);
        shareView = (TextView) findViewById(R.id.tv_share);
        titleView.setText(getString(R.string.naming_jie_ming));
        if (isCollected()) {
            Drawable drawable = getResources().getDrawable(R.drawable.name_collect1);
            // setCompoundDrawables draws nothing unless bounds are set, so each icon gets a 40×40
            // box here.
            drawable.setBounds(0,0,40,40);
            collectView.setCompoundDrawables(drawable,null,null,null);
        }else {
            Drawable drawable = getResources().getDrawable(R.drawable.name_collect0);
            drawable.setBounds(0,0,40,40);
            collectView.setCompoundDrawables(drawable,null,null,null);
        }
        Drawable drawable = getResources().getDrawable(R.drawable.name_share);
        drawable.setBounds(0,0,40,40);
        shareView.setCompoundDrawables(drawable,null,null,null);
    }

    private TextView collectView;
    private CollectionDao collectionStore;
    private TextView shareView;
    private TextView titleView;

    public void back(View view){
        finish();
    }
    /**
     * Matches on the concatenated family and given name; for example "Li" + "Ming" matches any
     * stored record whose parts also join to "LiMing". It also creates collectionStore, which
     * collect() then uses, and on a match it copies the stored save time onto userInfo. It returns
     * false when userInfo is null.
     */
    private boolean isCollected() {
        if (userInfo!=null) {
            String fullName = String.valueOf(userInfo.name.familyName)
                    + String.valueOf(userInfo.name.givenName);
            collectionStore = new CollectionDao(this);
            collectionStore.getAll().clear();
            for (UserInfo uf: collectionStore.getAll()) {
                String fullName1 = String.valueOf(uf.name.familyName)
                        + String.valueOf(uf.name.givenName);
                if (fullName.equals(fullName1)) {
                    userInfo.setSaveTime(uf.getSaveTime());
                    return true;
                }
            }
        }
                return false;
    }

    /**
     * Builds the tag format that the support FragmentPagerAdapter gives its page fragments. For
     * example, pager id 7 and index 2 give "android:switcher:7:2".
     */
    private static String makeTag(int id, long index) {
        return "android:switcher:" + id + ":" + index;
    }

    /**
     * Toggles the collected state. isCollected must run first, because it creates collectionStore
     * and copies the save time that delete uses. Only adding logs an analytics event, shows a
     * toast and writes a name record of type 2.
     */
    public void collect(View view) {
        if (isCollected()) {
            Drawable drawable = getResources().getDrawable(R.drawable.name_collect0);
            drawable.setBounds(0,0,40,40);
            collectView.setCompoundDrawables(drawable,null,null,null);
            collectionStore.delete(userInfo);
        } else {
        MobclickAgent.onEvent(this, "jieming_shoucang");
        Drawable drawable = getResources().getDrawable(R.drawable.name_collect1);
        drawable.setBounds(0,0,40,40);
        collectView.setCompoundDrawables(drawable,null,null,null);
        collectionStore.insert(userInfo);

        ToastUtil.show(this, R.string.naming_shoucang_tips);
        new NameRecordImpl(NamingApplication.getInstance()).save(userInfo, 2);
        }
    }


    private SanCaiWuGeGuide sanCaiWuGeGuide;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When data is null, the result is not forwarded to the pay component at all. A payment
        // reported by this screen with RESULT_OK and request code 10088 goes to onPaySuccess with
        // the "pay_serverId" extra.
        if (data != null) {
            payComponent.onActivityResult(requestCode, resultCode, data);
            if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
                onPaySuccess(data.getStringExtra("pay_serverId"));
            }
        }
    }

    private NamingPayComponent payComponent;

    @Override
    public final void onSharePrepared() {
    }

    @Override
    protected final void hideButton(Button sure) {
        sure.setVisibility(View.GONE);
    }

    @Override
    protected final void setTitle(TextView viewById) {
        viewById.setText(R.string.naming_jie_ming);
    }

    /**
     * Marks this user as paid and sets the global "is_pay" flag. It then refreshes the pages at
     * positions 3 and 1, found by the tags the adapter gave them.
     */
    @Override
    public final void onPaySuccess(String orderNo) {
        NamingPayComponent.markPaid(this, userInfo);
        PreferenceUtil.setFlag(this, "is_pay");
        ((ShengXiaoFragment) getSupportFragmentManager().findFragmentByTag(pagerAdapter.getFragmentTag(3))).refresh();
        ((SanCaiFragment) getSupportFragmentManager().findFragmentByTag(pagerAdapter.getFragmentTag(1))).refresh();
    }

    @Override
    public final void onDataEmpty() {
    }

    /**
     * Maps the order type to pay code 3 for san cai or 4 for sheng xiao. Any other type starts no
     * payment. The component's own context is used as the paying activity.
     */
    public final void startPayment(UserInfo mInfo,  String orderType) {
        if (NamingPayComponent.SERVICE_SANCAI.equals(orderType)) {
            payComponent.pay((Activity) payComponent.context, 3,
                    NamingPayComponent.SERVICE_SANCAI,
                    NamingPayComponent.createServiceContent(mInfo), mInfo);
            MobclickAgent.onEvent(this, "qiming_sancaiorder");
        } else if (NamingPayComponent.SERVICE_SHENGXIAO.equals(orderType)) {
            payComponent.pay((Activity) payComponent.context, 4,
                    NamingPayComponent.SERVICE_SHENGXIAO,
                    NamingPayComponent.createServiceContent(mInfo), mInfo);
            MobclickAgent.onEvent(this, "qiMing_shengXiaoOrder");
        }

    }

    /**
     * nameNature is built once from both word-info arrays, which may trigger their dictionary
     * queries. The guide then combines it with the user info.
     */
    public final SanCaiWuGeGuide getSanCaiWuGeGuide() {
        if (sanCaiWuGeGuide == null) {
            if (nameNature == null) {
                DictionaryGuide$WordInfo[] fenfamilyNameInfos = getFamilyNameInfos();
                DictionaryGuide$WordInfo[] givenNameInfos = getGivenNameInfos();
                nameNature = new NameGuide$NameNature(
                        fenfamilyNameInfos, givenNameInfos);
            }
            sanCaiWuGeGuide = new SanCaiWuGeGuide(
                    this, nameNature, getUserInfo());
        }
        return sanCaiWuGeGuide;
    }
    /**
     * Shows the progress dialog and plays the share sound. The share work runs on a new thread,
     * which is handed the dialog.
     */
    public final void showShareDialog() {
        ShareProgressDialog dialog = new ShareProgressDialog(this, R.style.Yqw_Dialog);
        dialog.show();
        dialog.setMessage(getResources().getString(R.string.name_zhengzaifenxiang));
        MediaPlayer mplayer = MediaPlayer.create(this, R.raw.ziwei_plug_share);
        mplayer.setOnCompletionListener(new ShareSoundListener(this));
        mplayer.start();

        new Thread(new ShareTask(this, dialog)).start();
    }
    public void share(View view) {
        showShareDialog();
    }

    public final void showCommentGuide() {
        if (!CommentUtil.hasCommented(this) &&
                CommentUtil.isCommentGuideEnabled(this)) {
            // The prompt needs either pageVisited set or at least 3 recorded uses, and only after
            // the earlier checks confirm no comment has been made and prompting is enabled.
            if (pageVisited
                    || CommentUtil.getUseCount(this) > 2) {

                CommentGuideDialog dialog
                        = new CommentGuideDialog(
                                this, new CommentGuideCallback(this));
                MobclickAgent.onEvent(this, "jieming_pinglunyindao");
                dialog.setCancelable(true);
                dialog.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending task on this handler, including the one-minute
        // comment prompt.
        commentHandler.removeCallbacksAndMessages(null);
        // cancel(true) interrupts the wu ge load if it is still running.
        if (loadTask != null)
            loadTask.cancel(true);
        httpClient.cancelRequests((Object) this);
        CommentUtil.setBackFromOtherApp(this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (CommentUtil.isBackFromOtherApp(this)) { //是否从其他app返回
            if (!CommentUtil.hasCommented(this)) { //是否评论过
                // Marked before either dialog is shown, so returning from another app shows a
                // result dialog at most once.
                CommentUtil.markCommented(this);
                if (!CommentUtil.isCommentSuccess(this)) { //没有评论成功过
                    CommentFailDialog dialog = new CommentFailDialog(this);
                    dialog.callback = new CommentFailCallback(this, dialog);
                    // Any exception thrown by show() is printed and otherwise ignored, so onResume
                    // finishes normally.
                    try {
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {//评论成功过
                    MobclickAgent.onEvent(this, "jieming_pinglunchenggong");
                    CommentSuccessDialog dialog = new CommentSuccessDialog(this);
                    dialog.callback = new CommentSuccessCallback(this, dialog);
                    try {
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }
}
