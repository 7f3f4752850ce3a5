/*
 * Runs the rate-the-app prompt in the personality section. startHaoPing opens the store page,
 * records the time and sets a waiting flag. A later finishHaoPing call checks that flag, shows a
 * success or failure toast, and on success saves "is_haoping_success" in preferences and hides the
 * prompt. refreshHaoPingView reads that same flag, so the prompt stays hidden on later visits.
 */
package oms.mmc.app.eightcharacters.fragment.gerenfenxi.xinggefenxi.presenter;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.scroll.ShiLiScrollHelper;
import oms.mmc.app.eightcharacters.fragment.gerenfenxi.xinggefenxi.View.IXingGeView;
import oms.mmc.app.eightcharacters.fragment.gerenfenxi.xinggefenxi.model.IXingGeModel;
import oms.mmc.app.eightcharacters.fragment.gerenfenxi.xinggefenxi.model.XingGeModelImpl;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.util.MMCUtil;

public class XingGePresenter extends ShiLiScrollHelper {

    private IXingGeModel model;
    private IXingGeView view;
    /**
     * Set by startHaoPing and cleared by finishHaoPing, so each trip to the store is handled once.
     */
    private boolean waitingForHaoPing;
    private long startTime;

    public XingGePresenter(Activity activity, IXingGeView view) {
        super(activity);
        this.view = view;
        model = new XingGeModelImpl(activity);
    }

    /**
     * 点击好评按钮进行好评
     */
    public void startHaoPing() {
        MMCUtil.openMarketForRating(context);
        // 记录当前的时间
        startTime = System.currentTimeMillis();
        waitingForHaoPing = true;
        MobclickAgent.onEvent(context, "grrentab_xgfxwxhpdj");
    }

    /**
     * 刷新好评按钮的显示与隐藏
     */
    public void refreshHaoPingView() {
        // preferences is inherited and may not exist yet, so it is created here on first need.
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }

        boolean pingHao = preferences.getBoolean("is_haoping_success", false);

        // The prompt is shown only while no rating has been recorded and the user is not a VIP.
        view.showHaoPingView(!pingHao && !UserTools.isVip(context));
    }

    public void finishHaoPing() {
        // A call without an earlier startHaoPing does nothing.
        if (waitingForHaoPing == true) {
            waitingForHaoPing = false;
            //两次时间比较，得到时间差
            long timespan = System.currentTimeMillis() - startTime;
            //判断是否大于0
            if (timespan > 0) {
                //确定完成好评
                Toast.makeText(
                        context,
                        R.string.bazi_perosn_analyze_xinggefenxi_haoping_success,
                        Toast.LENGTH_SHORT).show();
                //隐藏好评条
                preferences.edit().putBoolean("is_haoping_success", true).apply();
                view.showHaoPingView(false);
            } else {
                Toast.makeText(
                        context,
                        R.string.bazi_perosn_analyze_xinggefenxi_haoping_fail,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

}
