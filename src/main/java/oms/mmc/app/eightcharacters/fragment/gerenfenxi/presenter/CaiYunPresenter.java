/*
 * Drives the wealth analysis view from purchase state. refreshViewState maps VIP and subscription
 * flags to lock overlays, share and pay buttons, and the order of two child views. requestPay
 * registers this presenter as the pay listener, so a successful purchase re-runs refreshViewState.
 * The submit counts come from the model through Observables, and the package-private view and
 * model fields let the helper source and consumer classes reach them.
 */
package oms.mmc.app.eightcharacters.fragment.gerenfenxi.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.scroll.ShiLiScrollHelper;
import oms.mmc.app.eightcharacters.fragment.gerenfenxi.caiyunfenxi.model.CaiYunModel;
import oms.mmc.app.eightcharacters.fragment.gerenfenxi.caiyunfenxi.model.ICaiYunModel;
import oms.mmc.app.eightcharacters.fragment.gerenfenxi.caiyunfenxi.view.ICaiYunView;
import oms.mmc.app.eightcharacters.order.PurchaseStatus;
import oms.mmc.app.eightcharacters.tools.StringUtils;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.versionhelper.VersionPayListener;

public class CaiYunPresenter extends ShiLiScrollHelper implements VersionPayListener {
    ICaiYunView view;
    ICaiYunModel model;
    /**
     * useState records which arrangement the layout is in: 0 or 1 keep the moved child at index 1,
     * and 2 puts it at index 0.
     */
    private int useState = 0; // 当前子视图的排列状态

    public CaiYunPresenter(Activity mContext, ICaiYunView view) {
        super(mContext);
        this.view = view;
        this.model = new CaiYunModel(mContext);
    }



    /**
     * Finds the child by the current state, removes it, then re-inserts it at the index for the
     * new state. Example: going from 0 to 2 takes the child at index 1 and inserts it at index 0.
     * A value outside 0–2 removes the child without re-adding it.
     */
    private void switchView(int useState) {
        LinearLayout thisView = view.getThisView();
        View child = thisView.getChildAt(this.useState == 0 || this.useState == 1 ? 1 : 0);
        thisView.removeView(child);
        if (useState == 0 || useState == 1) {
            thisView.addView(child, 1);
        } else if (useState == 2) {
            thisView.addView(child, 0);
        }

        this.useState = useState;
    }

    public void refreshViewState() {
        // VIP unlocks everything and hides the share button, even when subscriptions would have
        // shown it.
        if (UserTools.isVip(context)) { // vip全部解锁
            refreshButtonView(false, false, false);
            view.showShareButton(false);
            switchView(0);
            return;
        }
        PurchaseStatus anyServiceState = activity.getUserState();
        if (anyServiceState.hasBothFirstSubs()) { // 底部 顶部都解锁
            refreshButtonView(false, false, false);
            view.showShareButton(true);
            switchView(0);
        } else if (anyServiceState.hasFirstSub()) { // 底部锁定
            refreshButtonView(true, false, false);
            view.showShareButton(false);
            switchView(1);
        } else if (anyServiceState.hasSecondSub()) { // 顶部锁定
            refreshButtonView(false, true, false);
            view.showShareButton(false);
            switchView(2);
        } else {// 什么都没解锁
            refreshButtonView(true, true, true);
            view.showShareButton(false);
        }
    }

    private void refreshButtonView(boolean bottomLocked, boolean topLocked, boolean payVisible) {
        view.showBottomLockView(bottomLocked);
        view.showTopLockView(topLocked);
        view.showBottomPayButton(payVisible);
    }


    /**
     * Type 0 pays for everything, 1 for the first part and 2 for the second. Any other value
     * registers the listener but starts no payment.
     */
    public void requestPay(int type) {
        StringUtils.getString(R.string.bazi_person_analyze_caiyun_fufei_title);
        ContactWrapper mContact = activity.getContact();
        // config is taken from the activity's module helper on first use and reused afterwards.
        if(config == null){
            config = activity.getModuleHelper();
        }
        config.setPayListener(this);
        if (type == 0) {
            config.payWealthAll(mContact);
        } else if (type == 1) {
            StringUtils.getString(R.string.bazi_person_analyze_caiyun_fufei_title1);
            config.payWealthFirst(mContact);
        } else if (type == 2) {
            StringUtils.getString(R.string.bazi_person_analyze_caiyun_fufei_yijian);
            config.payWealthSecond(mContact);
        }
    }

    /**
     * 加载 趋势图
     */
    public void loadTrendChart(View view) {
        model.loadCaiYunQuShi(this.view.getSimpleAnimView(view));
    }

    public void loadBottomSubmitCount() {
        Observable.a(model.loadBottomSubmitNumber()).b(Schedulers.b()).a(io.reactivex.android.b.b.a())
                .b(new BottomSubmitConsumer(this));
    }

    /**
     * On subscription, TopSubmitSource reads the count from the model, and TopSubmitConsumer
     * writes it to the view.
     */
    public void loadTopSubmitCount() {
        Observable.create(new TopSubmitSource(this))
                .b(Schedulers.b())
                .a(io.reactivex.android.b.b.a())
                .b(new TopSubmitConsumer(this));
    }

    @Override
    public void onPaySuccess(String key) {
        refreshViewState();
    }

    /**
     * A failed or cancelled payment leaves the view state unchanged.
     */
    @Override
    public void onPayFailture() {

    }

    @Override
    public void onPayCancel() {

    }
}
