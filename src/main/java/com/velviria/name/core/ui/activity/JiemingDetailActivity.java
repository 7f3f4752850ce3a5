/*
 * Shows a name analysis for the UserInfo passed in the intent under "user_info", with four tabbed
 * pages and a name-and-score header that the pages build through this activity. onCreate starts
 * two network requests. The name-detail reply is stored in userInfo, and any error from it is
 * ignored. The analysis reply fills the pinyin and five-element arrays and may re-save the
 * collected record; an empty reply or a failure ends the activity. The fragments call back here to
 * show or hide the wait view, to pass data to the second page and to hook the comment guide. A
 * handler opens QimingDetailActivity after 60 seconds unless onDestroy cancels it first.
 */
package com.velviria.name.core.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.model.HttpParams;
import com.velviria.name.core.R;
import com.velviria.name.core.bean.JieMingBean;
import com.velviria.name.core.bean.NameDetailBean;
import oms.mmc.naming.modul.UserInfo;
import com.velviria.name.core.bean.XiYongShenModel;
import com.velviria.name.core.commom.StatisticsUtil;
import com.velviria.name.core.commom.config.AppStateUtils;
import com.velviria.name.core.commom.config.ConfigManager;
import com.velviria.name.core.db.CollectionDao;
import com.velviria.name.core.logpick.ClickLogger;
import com.velviria.name.core.logpick.LogTabHelper;
import com.velviria.name.core.logpick.base.UserClickLog;
import com.velviria.name.core.net.api.ApiUrls;
import com.velviria.name.core.net.api.NetworkManager;
import com.velviria.name.core.ui.base.DetailCallback;
import com.velviria.name.core.ui.base.LazyFragment;
import com.velviria.name.core.ui.dialog.CommentGuideDialog;
import com.velviria.name.core.ui.dialog.EmptyDataDialog;
import com.velviria.name.core.ui.dialog.LoadingDialog;
import com.velviria.name.core.ui.diy.ObserveScrollView;
import com.velviria.name.core.ui.fragment.JiemingFourthFragment;
import com.velviria.name.core.ui.fragment.JiemingOverviewFragment;
import com.velviria.name.core.ui.fragment.JiemingThirdFragment;
import com.velviria.name.core.ui.fragment.XiYongShenFragment;
import com.velviria.name.core.util.ChannelUtils;
import com.velviria.name.core.util.FirstRunUtil;
import com.velviria.name.core.util.ShareTask;
import com.velviria.name.core.util.TabLayoutUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import oms.mmc.app.base.TopBarActivity;
import oms.mmc.lib_highlight.HighLightView;

/**
 * Acts as the pager's page-change listener and as the callback target for the fragments, which
 * drive the wait view and header through the overridden methods.
 */
public class JiemingDetailActivity extends TopBarActivity implements ViewPager.OnPageChangeListener,
        JiemingOverviewFragment.LoadingCallback, DetailCallback {
    /**
     * Created only when the app is not yet marked as commented, so it can be null;
     * showCommentGuide checks for that before use.
     */
    CommentGuideDialog commentGuideDialog;
    /**
     * Set once the first time a page is scrolled to its bottom, so the guide is offered at most
     * once per activity instance.
     */
    boolean commentGuideShown = false;
    UserInfo userInfo;
    ViewPager viewPager;
    TabPagerAdapter pagerAdapter;
    /**
     * Stays null until the analysis request returns; createNameScoreView reads it without a check,
     * so the header can only be built after that reply.
     */
    JieMingBean jieMingData;
    /**
     * Assigned inside isCollected, which initTitleButton calls during onCreate; saveFromCollection
     * and the collect button rely on that assignment having happened.
     */
    CollectionDao userInfoDao;
    /**
     * Read only in onPageSelected: while false, selecting page 0 shows the wait view; once true,
     * it hides it.
     */
    boolean firstPageLoading = false;
    /**
     * Same role as firstPageLoading, but for every page other than page 0.
     */
    boolean otherPageLoading = false;
    private LinearLayout contentLayout;
    private TabLayout tabLayout;
    private View waitView;
    /**
     * Handler and runnable for the 60-second automatic jump; both are kept so onDestroy can remove
     * the pending callback.
     */
    private Handler qimingHandler;
    private Runnable qimingRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_activity_jieming_detail);
        Bundle extras = getIntent().getExtras();
        assert extras != null;
        // The extras must hold a UserInfo under "user_info"; every request and view below reads
        // this object.
        userInfo = (UserInfo) extras.getSerializable("user_info");
        // Both requests are asynchronous, so they are started before any view exists and their
        // results arrive later.
        requestNameDetail();

        requestJieMingData();
        initTitleButton();
        // tabLayout must be found before initViewPager, which binds it to the pager and sets tab
        // icons.
        tabLayout = (TabLayout) findViewById(R.id.stl_tab);
        showShareTip();
        initViewPager();
        // Runs after initViewPager, so the wait view is inserted into a layout that already holds
        // its children.
        initWaitView();
        qimingHandler = new Handler();
        qimingRunnable = new Runnable() {
            @Override
            public void run() {
                goToQimingDetail();
            }
        };
        // After 60000 ms goToQimingDetail runs even if the user has not tapped anything; onDestroy
        // removes this callback.
        qimingHandler.postDelayed(qimingRunnable, 60000L);
    }

    // 请求解名资料接口
    private void requestJieMingData() {
        HttpParams httpParams = new HttpParams();
        // The birth time is sent as a solar date with the hour, in the form "yyyy-MM-dd HH".
        httpParams.put("birthday", userInfo.birthDay.getSolarDataString("yyyy-MM-dd HH"));
        // The stored sex value is flipped for the server: 0 becomes 1 and any other value becomes
        // 0.
        int sex = userInfo.sex == 0 ? 1 : 0;
        httpParams.put("gender", sex);
        // The class name is the request tag that onDestroy cancels. doOnNext comes before
        // observeOn, so this consumer runs off the main thread, together with fillPinyinAndWuxing
        // and saveFromCollection.
        NetworkManager.getInstance().getJieMingData(JiemingDetailActivity.class.getName(), ApiUrls.JIEMING_DATA, httpParams).subscribeOn(Schedulers.io()).doOnNext(new Consumer<JieMingBean>() {
            @Override
            public void accept(JieMingBean jieMingBean) {
                jieMingData = jieMingBean;
                if (jieMingData != null) {
                    // The WG_WUXING field of the score block becomes the user's overall element
                    // value.
                    userInfo.setWuxing(jieMingBean.getData().getZiLiao().getScore().getWG_WUXING());
                    fillPinyinAndWuxing();
                } else {
                    // 暂无数据
                    showEmptyDataDialog();
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<JieMingBean>() {
            // Results are handled in doOnNext above, so the main-thread consumer has nothing left
            // to do.
            @Override
            public void accept(JieMingBean jieMingBean) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any failure in the chain, including an exception thrown in doOnNext, shows a
                // toast and closes the activity.
                showRequestError();
            }
        });;
    }

    private void requestNameDetail() {
        // The surname and given name are stored as char arrays and are joined into plain strings
        // for the request.
        StringBuffer family = new StringBuffer();
        for (int i = 0; i < userInfo.name.familyName.length; i++) {
            family.append(userInfo.name.familyName[i]);
        }
        StringBuffer given = new StringBuffer();
        for (int i = 0; i < userInfo.name.givenName.length; i++) {
            given.append(userInfo.name.givenName[i]);
        }

        // Dividing by 1000 and multiplying back drops the milliseconds, e.g. 1234567 becomes
        // 1234000. This does not change the formatted date or hour.
        long timeInMillis = userInfo.birthDay.dateTime / 1000;
        int sex = userInfo.sex == 0 ? 1 : 0;
        HttpParams httpParams = new HttpParams();
        httpParams.put("dateType", "0");
        httpParams.put("sex", sex);
        // Both formats use the device's default time zone.
        httpParams.put("birthday", new SimpleDateFormat("yyyy-MM-dd").format(timeInMillis * 1000));
        httpParams.put("hour", new SimpleDateFormat("HH").format(timeInMillis * 1000));
        httpParams.put("family_name", family.toString());
        httpParams.put("given_name", given.toString());

        NetworkManager.getInstance().getNameDetail(JiemingDetailActivity.class.getName(), ApiUrls.NAME_DETAIL, httpParams).subscribeOn(Schedulers.io()).doOnNext(new Consumer<NameDetailBean>() {
            @Override
            public void accept(NameDetailBean nameDetailBean) {
                // The reply is only stored in userInfo; nothing on screen is refreshed here.
                userInfo.setNameDetail(nameDetailBean);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<NameDetailBean>() {
           @Override
           public void accept(NameDetailBean nameDetailBean) throws Exception {
           }
        }, new Consumer<Throwable>() {
           // Errors from this request are swallowed, so the page still opens without the name
           // detail.
           @Override
           public void accept(Throwable throwable) throws Exception {
           }
        });;
    }

    final void showEmptyDataDialog() {
        EmptyDataDialog dialog = new EmptyDataDialog(getActivity(), new EmptyDataDialog.Callback() {
            @Override
            public void onOkClick() {
                // Confirming the dialog is the only way out, and it closes the activity.
                getActivity().finish();
            }
        }, R.string.name_data_empty2);
        dialog.show();
    }

    final void showRequestError() {
        Toast.makeText(getActivity(), getString(R.string.name_web_request_error), Toast.LENGTH_SHORT).show();
        // The activity closes right after the toast, so the user returns to the previous screen.
        getActivity().finish();
    }

    private void saveFromCollection() {
        // Only when the caller marked the entry as coming from the collection is the stored record
        // replaced. Deleting and then inserting writes the newly filled pinyin and element arrays
        // back.
        Boolean booleanExtra = getIntent().getBooleanExtra("fromCollectionKey", false);
        if (booleanExtra) {
            userInfoDao.delete(userInfo);
            userInfoDao.insert(userInfo);
        }
    }

    final void fillPinyinAndWuxing() {
        // Runs only when the pinyin array is missing or the surname pinyin is empty, so values
        // already stored are kept.
        if (userInfo.getPingyins() == null || TextUtils.isEmpty(userInfo.getXingPinYin())) {
            // The array is sized by the per-character data list. Surname words fill the first
            // slots and given-name words follow at an offset of the surname length. For example,
            // one surname and two given characters fill slots 0, 1 and 2. The data list must be at
            // least that long, or the write goes out of range.
            String[] py = new String[jieMingData.getData().getZiXing().getData().size()];
            for (int index = 0; index < jieMingData.getData().getZiXing().getCommonInfo().getFamilyname().size(); index ++) {
                JieMingBean.DataBeanXXXX.ZiXingBean.CommonInfoBean.FamilynameBean ziXingBean = jieMingData.getData().getZiXing().getCommonInfo().getFamilyname().get(index);
                py[index] = ziXingBean.getWord();
            }
            for (int index = 0; index < jieMingData.getData().getZiXing().getCommonInfo().getGivenname().size(); index ++) {
                JieMingBean.DataBeanXXXX.ZiXingBean.CommonInfoBean.GivennameBean ziXingBean = jieMingData.getData().getZiXing().getCommonInfo().getGivenname().get(index);
                py[index + jieMingData.getData().getZiXing().getCommonInfo().getFamilyname().size ()] = ziXingBean.getWord();
            }
            userInfo.setPingyins(py);
        }
        if (userInfo.getWuxings() == null || TextUtils.isEmpty(userInfo.getXingWuXing())) {
            // Elements are copied in the order of the data list, one per character, using the same
            // layout as the pinyin array.
            String[] wx = new String[jieMingData.getData().getZiXing().getData().size()];
            for (int index = 0; index < jieMingData.getData().getZiXing().getData().size(); index ++) {
                JieMingBean.DataBeanXXXX.ZiXingBean.DataBean ziXingBean = jieMingData.getData().getZiXing().getData().get(index);
                wx[index] = ziXingBean.getTvWuxing();
            }
            userInfo.setWuxings(wx);
        }

        // Saving comes last, so the re-inserted record already carries both arrays.
        saveFromCollection();
    }

    public void initWaitView() {
        contentLayout = (LinearLayout) findViewById(R.id.lly_fragment_content);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        llParams.gravity = Gravity.CENTER;
        // Inflated without attaching, then inserted at child index 2. The content layout must
        // already hold at least two children, or addView throws.
        waitView = LayoutInflater.from(this).inflate(R.layout.name_layout_wait_progressbar, contentLayout, false);
        contentLayout.addView(waitView, 2, llParams);
    }

    @Override
    public void showWaitView() {
        // Once removeWaitView has nulled the view, show and hide do nothing.
        if (waitView != null) {
            waitView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideWaitView() {
        if (waitView != null) {
            waitView.setVisibility(View.GONE);
        }
    }

    public void removeWaitView() {
        if (waitView != null) {
            // Removal is permanent: the field is nulled, so the tab tip below is attempted at most
            // once per activity.
            contentLayout.removeView(waitView);
            waitView = null;
            showJiemingTabTip();
        }
    }

    private void initTitleButton() {
        setTitle(R.string.name_jie_ming);
        LinearLayout rightLayout = getTopBarView().getRightLayout();
        final Button btn = new Button(this);
        // The starting icon reflects the database state at creation time. Each click checks the
        // database again instead of trusting the icon.
        if (isCollected()) {
            styleButton(btn, getResources().getDrawable(R.drawable.name_icon_top_collect));
        } else {
            styleButton(btn, getResources().getDrawable(R.drawable.name_icon_top_collect_no));
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCollected()) {
                    userInfoDao.delete(userInfo);
                    Toast.makeText(getActivity(), R.string.name_cancel_collect, Toast.LENGTH_SHORT).show();
                    styleButton(btn, getResources().getDrawable(R.drawable.name_icon_top_collect_no));
                    // 没收集的时候才进行收集操作
                } else {
                    // The save time is stored in seconds, not milliseconds.
                    long saveTime = System.currentTimeMillis() / 1000;
                    userInfo.setSaveTime(saveTime);
                    userInfoDao.insert(userInfo);
                    styleButton(btn, getResources().getDrawable(R.drawable.name_icon_top_collect));
                    Toast.makeText(getActivity(), R.string.name_collected, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Index 0 puts the collect button before any views already in the top bar's right layout.
        rightLayout.addView(btn, 0);
    }

    private void styleButton(Button button, Drawable drawable) {
        // A transparent background and a right-side compound drawable make the button show only
        // its icon.
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setGravity(Gravity.CENTER);
        button.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public boolean isCollected() {
        if (userInfo != null) {
            // String.valueOf on a char array builds a string from its characters. The match is by
            // full name alone, so a stored record with the same name but another birth date also
            // counts as collected.
            String fullName = String.valueOf(userInfo.name.familyName) + String.valueOf(userInfo.name.givenName);
            // 从数据库读取资料
            userInfoDao = new CollectionDao(getActivity());

            // 获取收藏列表，遍历查看是否有重复？
            userInfoDao.getAll().clear();
            // A new DAO is made on each call and every stored record is scanned. On a match, that
            // record's save time is copied into userInfo.
            for (UserInfo info : userInfoDao.getAll()) {
                String fName = String.valueOf(info.name.familyName) + String.valueOf(info.name.givenName);
                if (fullName.equals(fName)) {
                    userInfo.setSaveTime(info.getSaveTime());
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void setupTopRightButton(Button btn) {
        // Turns the top-right button of the top bar into the share action.
        super.setupTopRightButton(btn);
        Drawable drawable = getResources().getDrawable(R.drawable.name_share);
        styleButton(btn, drawable);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    final void share() {
        StatisticsUtil.onEvent(getActivity(), "581_jieming_fenxiang", "581_解名页点击分享");
        final LoadingDialog loadingDialog = new LoadingDialog(this, R.style.name_loading_dialog);
        // The adapter returns the same fragment instances it created, so this is the live fragment
        // for the current page.
        Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        View fragmentView = fragment.getView();
        if (null != fragmentView) {
            // Sharing needs a view with id name_content_view inside the current page; without it,
            // or before the page has a view, only an error toast appears.
            View view = fragmentView.findViewById(R.id.name_content_view);
            if (null == view) {
                Toast.makeText(getActivity(), R.string.name_share_error, Toast.LENGTH_SHORT).show();
            } else {
                final ShareTask task = new ShareTask(getActivity(),
                        view,
                        new ShareTask.ScoreListeners() {
                            @Override
                            public void complete(boolean success) {
                            }

                            @Override
                            public void barcodeTouchEvent() {
                            }
                        },
                        new ShareTask.ShareCompleteListener() {

                            @Override
                            public void onShareStart() {
                                loadingDialog.show();
                                loadingDialog.setTipText(R.string.name_tips_share_loading);
                            }

                            @Override
                            public void onShareComplete() {
                                loadingDialog.dismiss();
                            }
                        }
                );
                // Dismissing the loading dialog, by the user or by onShareComplete, cancels the
                // task.
                loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // 当对话框取消的时候立马将分享的操作去掉
                        task.cancel(true);
                    }
                });
                loadingDialog.show();
                loadingDialog.setTipText(R.string.name_tips_share_loading);
                // The dialog is shown before execution, so the user sees progress at once and can
                // cancel right away.
                task.execute("");
            }
        } else {
            Toast.makeText(getActivity(), R.string.name_share_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.name_viewpager_jiming);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        TabLayoutUtil.setIndicator(tabLayout, 1, 1);
        // A limit of 4 with four pages keeps every page alive, so switching tabs does not rebuild
        // them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(this);
        // Icons are set only when the adapter supplied exactly four tabs.
        if (tabLayout.getTabCount() == 4) {
            tabLayout.getTabAt(0).setIcon(R.drawable.name_copy_jieming_tab1);
            tabLayout.getTabAt(1).setIcon(R.drawable.name_copy_jieming_tab2);
            tabLayout.getTabAt(2).setIcon(R.drawable.name_copy_jieming_tab3);
            tabLayout.getTabAt(3).setIcon(R.drawable.name_copy_jieming_tab4);
        }

        // 设置切换的页面
        int formWhichModule = getActivity().getIntent().getIntExtra("formWhichModule", 1);
        // Without the extra the pager starts on index 1, the second tab, not the first.
        viewPager.setCurrentItem(formWhichModule);

        //初始化评论提示的dialog
        if (!AppStateUtils.isCommented(this)) initCommentDialog();

        //去起名
        final LinearLayout goQimingLayout = (LinearLayout) findViewById(R.id.lly_go_qiming);
        String isShow = ConfigManager.getInstance().getValue(getActivity(), "isShowGoQiMing");
        // The button appears only when the config value is exactly "true"; otherwise the layout
        // keeps its default visibility.
        if (isShow.equals("true")) {
            goQimingLayout.setVisibility(View.VISIBLE);
            goQimingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToQimingDetail();
                }
            });
        }
    }

    //进入去起名详情
    public void goToQimingDetail() {
        // The clone is edited, so the name shown on this page is not changed.
        UserInfo userInfo2 = userInfo.clone();
        // The given name is reset to blank characters of the same length. A one-character name
        // stays single; any other length becomes two blanks with empty limits.
        if (userInfo2.name.givenName.length == 1) {
            userInfo2.name.givenName = new char[1];
            userInfo2.name.givenLimit = new char[1][];
            userInfo2.setSingleName(true);
        } else {
            userInfo2.name.givenName = new char[2];
            userInfo2.name.givenLimit = new char[2][];
            userInfo2.setSingleName(false);
        }
        // The clone's englishName field is filled with the surname characters.
        userInfo2.name.englishName = new String(userInfo2.name.familyName);
        Bundle bundle = new Bundle();
        bundle.putSerializable("user_info", userInfo2);

        String showWhichPost = ConfigManager.getInstance().getValue(getActivity(), "jiemingBtnEvent");
        int showWhichModule = 1;
        // Only the values "1", "2" or "3" are used; anything else, e.g. "5" or an empty value,
        // falls back to 1.
        if(!TextUtils.isEmpty(showWhichPost)  && (showWhichPost.equals("1") || showWhichPost.equals("2")|| showWhichPost.equals("3"))){
            showWhichModule = Integer.parseInt(showWhichPost);
        }
        bundle.putInt("showWhichModule", showWhichModule);
        Intent intent = new Intent(getActivity(), QimingDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void initCommentDialog() {
        commentGuideDialog = new CommentGuideDialog(this, new CommentGuideDialog.CommentWindowButtonListener() {
            @Override
            public void onOk() {
                StatisticsUtil.onEvent(getActivity(), "581_pinglunyindao_haop", "581_评论引导好评");
            }

            @Override
            public void onCancel() {
                StatisticsUtil.onEvent(getActivity(), "581_pinglunyindao_cha", "581_评论引导点叉");
            }

        });
        // Tapping outside or pressing back closes the dialog; the two buttons only record
        // statistics events.
        commentGuideDialog.setCancelable(true);
    }

    @SuppressLint("SetTextI18n")
    public View createNameScoreView(ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.name_layout_name_and_score, container, false);
        LinearLayout llyNameGrid = (LinearLayout) view.findViewById(R.id.lly_name_grid);
        TextView tvScore = (TextView) view.findViewById(R.id.tv_score);

        llyNameGrid.removeAllViews();
        // One cell is added per surname character, using pinyin and element slot i. The given-name
        // loop below uses slot surname length + i. For example, with one surname and two given
        // characters, the given cells read slots 1 and 2.
        for (int i = 0; i < userInfo.name.familyName.length; i++) {
            View singleName = LayoutInflater.from(getActivity()).inflate(R.layout.name_layout_item_single_name, null);
            TextView tvPingYin = (TextView) singleName.findViewById(R.id.txv_word1_pin_yin);
            TextView tvWord = (TextView) singleName.findViewById(R.id.txv_word1);
            TextView tvWuXing = (TextView) singleName.findViewById(R.id.txv_word1_wu_xing);

            if (userInfo.getPingyins() != null && userInfo.getWuxings() != null) {
                tvPingYin.setText(userInfo.getPingyins()[i]);
                tvWuXing.setText("[" + userInfo.getWuxings()[i] + "]");
            }
            // A zero character, such as the blanks made by goToQimingDetail, leaves the cell text
            // empty.
            if (userInfo.name.familyName[i] != 0) {
                tvWord.setText(userInfo.name.familyName[i] + "");
            }
            llyNameGrid.addView(singleName);
        }

        for (int i = 0; i < userInfo.name.givenName.length; i++) {
            View singleName = LayoutInflater.from(getActivity()).inflate(R.layout.name_layout_item_single_name, null);
            TextView tvPingYin = (TextView) singleName.findViewById(R.id.txv_word1_pin_yin);
            TextView tvWord = (TextView) singleName.findViewById(R.id.txv_word1);
            TextView tvWuXing = (TextView) singleName.findViewById(R.id.txv_word1_wu_xing);

            // The extra bound check skips pinyin and element text when the arrays are shorter than
            // the full name.
            if (userInfo.getPingyins() != null && userInfo.getWuxings() != null && userInfo.name.familyName.length + i < userInfo.getPingyins().length) {
                tvPingYin.setText(userInfo.getPingyins()[userInfo.name.familyName.length + i]);
                tvWuXing.setText("[" + userInfo.getWuxings()[userInfo.name.familyName.length + i] + "]");
            }
            if (userInfo.name.givenName[i] != 0) {
                tvWord.setText(userInfo.name.givenName[i] + "");
            }
            llyNameGrid.addView(singleName);
        }

        // The score comes from the analysis reply, so this method needs jieMingData to be loaded.
        String defaultScoreStr = String.valueOf(jieMingData.getData().getZiLiao().getScore().getScoreValue());
        int defaultScore = 0;
        if (!TextUtils.isEmpty(defaultScoreStr)) {
            defaultScore = Integer.parseInt(defaultScoreStr);
        }
        String descript = "";
        // Bands: 96–100, 91–95, 75–90, and below 75. For example, 93 selects the second band. A
        // score above 100 matches no band and leaves the description empty.
        if (defaultScore >= 96 && defaultScore <= 100) {
            descript = getActivity().getResources().getString(R.string.name_yunshi_daji);
        } else if (defaultScore >= 91 && defaultScore <= 95) {
            descript = getActivity().getResources().getString(R.string.name_yunshi_ji);
        } else if (defaultScore >= 75 && defaultScore <= 90) {
            descript = getActivity().getResources().getString(R.string.name_yunshi_yiban);
        } else if (defaultScore < 75) {
            descript = getActivity().getResources().getString(R.string.name_yunshi_xiong);
        }

        SpannableString ss = new SpannableString(descript);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        // Only the band text is red; the label appended before it keeps the default color.
        ss.setSpan(span, 0, descript.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(getString(R.string.name_zhonghe_fen));
        ssb.append(ss);
        tvScore.setText(ssb);
        return view;
    }

    @Override
    public void passXiYongShen(XiYongShenModel.XiYongShen xiyongshen) {
        // Page 1 is always the XiYongShenFragment created in the adapter, so the value reaches the
        // live instance.
        if (pagerAdapter.getItem(1) instanceof XiYongShenFragment) {
            XiYongShenFragment xiYongShenFragment = (XiYongShenFragment) pagerAdapter.getItem(1);
            xiYongShenFragment.setXiYongShen(xiyongshen);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setScrollListener(ObserveScrollView scrollView) {
        // The listener is attached only while the app is not yet marked as commented.
        if (!AppStateUtils.isCommented(getActivity()))
            scrollView.setBottomListener(new ObserveScrollView.BottomListener() {
                @Override
                public void onBottomChange(boolean isBottom) {
                    // The flag is set before calling showCommentGuide, so the guide is offered
                    // once per activity and the flag also satisfies the guide's own condition.
                    if (isBottom && !commentGuideShown) {
                        commentGuideShown = true;
                        showCommentGuide();
                    }
                }
            });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each tab switch is logged as a scan event named after the selected tab.
        ClickLogger.getInstance(getActivity()).addLog(
                new UserClickLog(UserClickLog.ActionPurpose.SCAN)
                        .setModuleType(UserClickLog.ButtonType.SWITCHOVER)
                        .setModuleName(LogTabHelper.getInstance(getActivity()).getTabName(position))
                        .scanLog.setTime(System.currentTimeMillis())
                        .toJson(getActivity()));

        // Page 0 follows firstPageLoading and all other pages follow otherPageLoading; nothing
        // happens after the wait view has been removed.
        if (waitView != null) {
            if (!otherPageLoading && position != 0) {
                showWaitView();
            } else if (otherPageLoading && position != 0) {
                hideWaitView();
            }
            if (!firstPageLoading && position == 0) {
                showWaitView();
            } else if (firstPageLoading && position == 0) {
                hideWaitView();
            }
        }
        Fragment f = pagerAdapter.getItem(position);
        // Lazy pages are told they became visible so they can load on first display.
        if (f != null && f instanceof LazyFragment) {
            ((LazyFragment) f).onPageShow();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public synchronized UserInfo getUserInfo() {
        // Falls back to the intent when the field is null, for example after onDestroy has cleared
        // it.
        if (userInfo == null) {
            userInfo = (UserInfo) getActivity().getIntent().getSerializableExtra("user_info");
        }
        return userInfo;
    }

    public void switchPage(int position) {
        viewPager.setCurrentItem(position);
    }

    // 显示解名tab提示
    public void showJiemingTabTip() {
        // The tip is keyed by the activity's class name, so FirstRunUtil decides whether it has
        // already appeared.
        if (!FirstRunUtil.isShown(getActivity(), getClass().getName())) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.name_tips_jieming_tab);
            ImageView imageView = new ImageView(getActivity());
            imageView.setImageBitmap(bitmap);

            // Measuring with UNSPECIFIED specs yields the bitmap's own size before it is laid out.
            imageView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int bitmapWidth = imageView.getMeasuredWidth();
            int bitmapHeight = imageView.getMeasuredHeight();

            DisplayMetrics outMetrics = getActivity().getResources().getDisplayMetrics();
            int screenWidth = outMetrics.widthPixels;
            int screenHeight = outMetrics.heightPixels;
            WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
            attributes.height = screenHeight;
            attributes.width = screenWidth;

            // The horizontal offset is a third of the free width, passed through dip2px. For
            // example, a 1080 screen and a 480 bitmap give 200 before conversion.
            int marginRight = (screenWidth - bitmapWidth) / 3;
            marginRight = HighLightView.dip2px(getActivity(), marginRight);

            final HighLightView highLightView = new HighLightView(this)
                    .setAnchor(tabLayout)
                    .setIntercept(true)
                    .setTipView(imageView)
                    .setLocationType(HighLightView.LOCATIONTYPE.TOP)
                    .setMaskType(HighLightView.MASK_TYPE.RECT)
                    .setOffsetX(marginRight)
                    .setOffsetY(-10)
                    .setOnHighLightClickListener(new HighLightView.HighLightClickListener() {
                        @Override
                        public void onClick(HighLightView.HighLightFlag ev) {
                        }
                    })
                    .show();

            // Tapping the tip image hides it and removes the highlight overlay.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setVisibility(View.GONE);
                    highLightView.remove();
                }
            });
        }
    }


    private void showShareTip() {
        // The counter counts entries to this screen under the class name plus "share". The tip
        // shows when the stored count is 3, the fourth entry; the count then becomes 4 and is
        // never raised again.
        int count = FirstRunUtil.getCount(getActivity(), getClass().getName() + "share");
        if (count == 3) {
            FirstRunUtil.setCount(getActivity(), getClass().getName() + "share", count + 1);
            // 第四次进入时显示分享提示
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.name_tips_jieming_share);
            final ImageView imageView = new ImageView(getActivity());
            imageView.setImageBitmap(bitmap);
            Button shareButton = (Button) findViewById(R.id.oms_mmc_top_right_btn);

            imageView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int bitmapWidth = imageView.getMeasuredWidth();

            // A negative offset of two thirds of the bitmap width moves the tip left under the
            // share button. For example, a width of 300 gives -200 before dip2px.
            int marginRight = -bitmapWidth * 2 / 3;
            marginRight = HighLightView.dip2px(getActivity(), marginRight);

            final HighLightView highLightView = new HighLightView(this)
                    .setAnchor(shareButton)
                    .setIntercept(true)
                    .setTipView(imageView)
                    .setLocationType(HighLightView.LOCATIONTYPE.BOTTOM)
                    .setMaskType(HighLightView.MASK_TYPE.RECT)
                    .setOffsetX(marginRight)
                    .setOffsetY(10)
                    .setOnHighLightClickListener(new HighLightView.HighLightClickListener() {
                        @Override
                        public void onClick(HighLightView.HighLightFlag ev) {
                        }
                    })
                    .show();

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setVisibility(View.GONE);
                    if (highLightView != null) {
                        highLightView.remove();
                    }
                }
            });

        } else if (count <= 3) {
            // Counts below 3 are only incremented; once the count reaches 4, neither branch runs.
            FirstRunUtil.setCount(getActivity(), getClass().getName() + "share", count + 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        QimingDetailActivity.showKefuButton(getActivity());

        // Each resume adds to the guide count while the guide is enabled and the app is not marked
        // as commented.
        if (AppStateUtils.isGuideEnabled(this) && !AppStateUtils.isCommented(this)) {
            AppStateUtils.addGuideCount(getActivity());
            if (AppStateUtils.isGuideReached(getActivity())) {
            }
        }
    }

    public void showCommentGuide() {
        String channel = ChannelUtils.getChannel(this);
        // Any value other than "false", including a missing one, enables the guide; the two checks
        // that follow set the same result.
        boolean isScroll = !"false".equals(ConfigManager.getInstance().getValue(this, "comment"));
        if ("true".equals(ConfigManager.getInstance().getValue(this, "comment"))) {
            isScroll = true;
        } else if ("false".equals(ConfigManager.getInstance().getValue(this, "comment"))) {
            isScroll = false;
        }
        // Distribution channels whose name contains a certain substring never get the guide.
        if (!AppStateUtils.isCommented(this) && isScroll && !channel.contains("huawei")) {
            // The guide shows once the bottom was reached or after more than two app opens, and
            // only if the dialog exists and is not already showing.
            if (commentGuideShown || AppStateUtils.getOpenCount(this) > 2) {
                if (null != commentGuideDialog && !commentGuideDialog.isShowing()) {
                    StatisticsUtil.onEvent(getActivity(), "581_pinglunyindao", "581_弹出评论引导");
                    commentGuideDialog.show();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The pending 60-second jump is removed first, so it cannot start a new screen after this
        // one is gone.
        if (qimingHandler != null) {
            qimingHandler.removeCallbacks(qimingRunnable);
        }
        super.onDestroy();
        userInfo = null;
        // Cancels both requests by the tag they were started with.
        NetworkManager.getInstance().cancel(JiemingDetailActivity.class.getName());
        AppStateUtils.setDetailOpened(getActivity(), false);
    }

    class TabPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The four pages are created once and reused, so getItem returns the same instance for
         * each position.
         */
        private List<Fragment> fragments = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(JiemingOverviewFragment.newInstance());
            fragments.add(XiYongShenFragment.newInstance());
            fragments.add(JiemingThirdFragment.newInstance());
            fragments.add(JiemingFourthFragment.newInstance());

        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The string array must hold at least four titles, one per page.
            String[] array = getResources().getStringArray(R.array.jieming_detail_top_tab);
            return array[position];
        }
    }
}
