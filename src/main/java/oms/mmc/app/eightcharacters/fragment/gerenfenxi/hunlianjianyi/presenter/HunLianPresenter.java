/*
 * Drives the marriage-and-love advice section. It decides which of four paid sections are open,
 * from the VIP flag and the activity's purchase status, and orders their views. It starts
 * purchases through the inherited pay config and receives the results as a VersionPayListener.
 * Texts come from HunLianModel through RxJava chains. Each chain ends in a small consumer class
 * that writes into the view field this presenter shares with them. The fields context, activity,
 * config and preferences are not declared here; they come from ShiLiScrollHelper.
 */
package oms.mmc.app.eightcharacters.fragment.gerenfenxi.hunlianjianyi.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.scroll.ShiLiScrollHelper;
import oms.mmc.app.eightcharacters.config.BaziPayHelper;
import oms.mmc.app.eightcharacters.fragment.gerenfenxi.hunlianjianyi.model.HunLianModel;
import oms.mmc.app.eightcharacters.fragment.gerenfenxi.hunlianjianyi.model.IHunLianModel;
import oms.mmc.app.eightcharacters.fragment.gerenfenxi.hunlianjianyi.view.IHunLianView;
import oms.mmc.app.eightcharacters.order.PurchaseStatus;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.versionhelper.VersionPayListener;

public class HunLianPresenter extends ShiLiScrollHelper implements VersionPayListener {

    private IHunLianModel model;
    /**
     * Package-private so the consumer classes in this package can write results into the view.
     */
    IHunLianView view;

    @Override
    public void onPaySuccess(String itemKey) {
        // The key at SERVICE_KEYS[1][0] opens all four sections at once. Any other key re-reads
        // the purchase status and then explicitly shows the section it bought, so that section
        // stays visible even if the status read here does not list it yet. An unmatched key only
        // does the refresh.
        if (itemKey.equals(BaziPayHelper.SERVICE_KEYS[1][0])) {
            showDefaultContent(false);
        } else {
            PurchaseStatus status = activity.getPurchaseStatus();
            updateContentByAnalysis(status);
            if (itemKey.equals(BaziPayHelper.SERVICE_KEYS[1][1])) {
                view.showQingGanFenXiContent(true);
            } else if (itemKey.equals(BaziPayHelper.SERVICE_KEYS[1][2])) {
                view.showGanQingFaZhanContent(true);
            } else if (itemKey.equals(BaziPayHelper.SERVICE_KEYS[1][3])) {
                view.showLianAiShiJiContent(true);
            } else if (itemKey.equals(BaziPayHelper.SERVICE_KEYS[1][4])) {
                view.showHunYinShiJiContent(true);
            }
        }
    }

    /**
     * Cancel and failure leave the current display as it is.
     */
    @Override
    public void onPayCancel() {

    }

    @Override
    public void onPayFailture() {

    }

    public HunLianPresenter(Activity activity, IHunLianView view) {
        super(activity);
        this.view = view;
        model = new HunLianModel(activity);
    }

    public void requestAnalysis(int position) {
        context.getString(R.string.bazi_person_analyze_hunlian_fenxi_qinggan);
        ContactWrapper beanWrapper = activity.getCurrentContact();
        // The pay config is fetched from the activity on first use and reused after that.
        if (config == null) {
            config = activity.getPayConfig();
        }
        // Registering on every request routes the pay result back to this presenter's
        // onPaySuccess.
        config.setPayListener(this);
        // Positions 0 to 3 each unlock one section; every other position, negative ones included,
        // falls through to the whole-analysis unlock.
        if (position == 0) {
            config.unlockEmotionFortune(beanWrapper);
        } else if (position == 1) {
            context.getString(R.string.bazi_person_analyze_hunlian_fenxi_ganqingdep);
            config.unlockEmotionDevelopment(beanWrapper);
        } else if (position == 2) {
            context.getString(R.string.bazi_person_analyze_hunlian_fenxi_lianai);
            config.unlockLoveOpportunity(beanWrapper);
        } else if (position == 3) {
            context.getString(R.string.bazi_person_analyze_hunlian_fenxi_hunyin);
            config.unlockMarriageOpportunity(beanWrapper);
        } else {
            // 【婚恋建议 最后一个位置】
            context.getString(R.string.bazi_person_analyze_hunlian_fenxi_yijian);
            config.unlockEmotionAnalysis(beanWrapper);
        }
    }

    /**
     * 加载婚恋建议底部的tips
     */
    public void loadHunYinTip() {
        // The model call is an argument, so it runs on the caller's thread before the chain is
        // built. The chain then passes the result to HunYinTipConsumer, using the Android
        // main-thread scheduler.
        io.reactivex.e.a(model.loadHunYinTipContent())
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .b(new HunYinTipConsumer(this));

    }

    /**
     * 加载第一个建议文章
     */
    public void loadFirstSubmitText() {
        // Same pattern as loadHunYinTip; FirstSubmitTextConsumer puts the text into the view.
        io.reactivex.e.a(model.loadFirstSubmitText())
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .b(new FirstSubmitTextConsumer(this));
    }

    /**
     * 加载第二个建议文章
     */
    public void loadSecondSubmitText() {
        io.reactivex.e.a(model.loadSecondSubmitText())
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .b(new SecondSubmitTextConsumer(this));
    }

    /**
     * 加载第3个建议文章
     */
    public void loadThirdSubmitText() {
        io.reactivex.e.a(model.loadThirdSubmitText())
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .b(new ThirdSubmitTextConsumer(this));
    }

    /**
     * 加载最后一个建议文章
     */
    public void loadFourthSubmitText() {
        io.reactivex.e.a(model.loadFourthSubmitText())
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .b(new FourthSubmitTextConsumer(this));
    }


    /**
     * 分析内容的加载
     */
    public void loadAnalysisContent() {
        // A VIP, or a non-VIP who owns all four sections, gets every section shown. The only
        // difference is the share button: it is hidden for a VIP and shown otherwise.
        boolean isVip = UserTools.isVip(context);
        if (!isVip) {
            PurchaseStatus status = activity.getPurchaseStatus();
            if (!status.hasAllGroupOne()) {
                updateContentByAnalysis(status);
                return;
            }
        }
        showDefaultContent(isVip);
    }

    private void updateContentByAnalysis(PurchaseStatus status) {
        // The pay button is shown first and hidden again below as soon as any section is owned, so
        // it stays only when nothing is bought.
        view.showYiJianPayButton(true);

        // The order is fixed: index 0 to 3 matches the four show calls here and the branches in
        // addContentViews.
        boolean[] booleen = new boolean[]{
                status.hasGroupOneFirst(),
                status.hasGroupOneSecond(),
                status.hasGroupOneThird(),
                status.hasGroupOneFourth()};

        view.showQingGanFenXiContent(booleen[0]);
        view.showGanQingFaZhanContent(booleen[1]);
        view.showLianAiShiJiContent(booleen[2]);
        view.showHunYinShiJiContent(booleen[3]);// 婚恋建议
        addContentViews(booleen);
        // Sharing is offered only when all four are owned.
        boolean is = booleen[0] && booleen[1]
                && booleen[2] && booleen[3];
        view.showShareButton(is);
        // Example: [true, false, true, false] counts 2, so the pay button is hidden and sharing
        // stays off.
        int index = 0;
        for (boolean b : booleen) {
            if (b) {
                index++;
            }
        }
        if (index > 0) {
            view.showYiJianPayButton(false);
        }
    }

    private void showDefaultContent(boolean isVip) {
        // 显示前个模块的内容
        view.showQingGanFenXiContent(true);
        view.showGanQingFaZhanContent(true);
        view.showLianAiShiJiContent(true);
        view.showHunYinShiJiContent(true);// 婚恋建议
        // 隐藏一键支付按钮
        view.showYiJianPayButton(false);
        // The share button is shown only for a non-VIP.
        view.showShareButton(!isVip);
    }

    private void addContentViews(boolean[] booleen) {

        LinearLayout contentLayout = view.getContentView();
        // The same four view objects are added again on every call. An Android view that still has
        // a parent throws IllegalStateException when added, so the old children must be removed
        // first.
        contentLayout.removeAllViews();
        // 已解锁的部分排在前面
        for (int i = 0; i < booleen.length; i++) {
            if (booleen[i]) {
                View v;
                if (i == 0) {
                    v = view.getQingGanFenXiView();
                } else if (i == 1) {
                    v = view.getGanQingFaZhanView();
                } else if (i == 2) {
                    v = view.getLianAiShiJiView();
                } else {
                    // Every index other than 0 to 2 maps to the marriage view, which holds only
                    // because the array has exactly four entries.
                    v = view.getHunYinShiJiView();
                }
                contentLayout.addView(v);
            }
        }

        // 把后面的部分添加进去
        for (int i = 0; i < booleen.length; i++) {
            if (!booleen[i]) {
                View v;
                if (i == 0) {
                    v = view.getQingGanFenXiView();
                } else if (i == 1) {
                    v = view.getGanQingFaZhanView();
                } else if (i == 2) {
                    v = view.getLianAiShiJiView();
                } else {
                    v = view.getHunYinShiJiView();
                }
                contentLayout.addView(v);
            }
        }
    }
}
