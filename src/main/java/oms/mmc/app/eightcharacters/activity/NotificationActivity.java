/*
 * Opens from a notification intent and never sets a layout. For the action_zaixian action it logs
 * analytics events and opens the given URL in WebBrowserActivity through startBaziWeb, and it
 * finishes whatever the action is. startBaziWeb is static, so other code can open the same web
 * page with the same fixed channel, price and product settings.
 */
package oms.mmc.app.eightcharacters.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.umeng.analytics.MobclickAgent;

import oms.mmc.app.eightcharacters.BaseApplication;
import oms.mmc.app.fragment.BaseMMCFragmentActivity;
import oms.mmc.web.WebIntentParams;

public class NotificationActivity extends BaseMMCFragmentActivity {


    /**
     * 打开八字排盘
     */
    public static void startBaziWeb(Context context, String url, boolean showActionBar) {
        WebIntentParams params = new WebIntentParams();
        params.setChannel("cn_bazipaipan");
        params.setUseWebTitle(showActionBar);
        params.setPrice("200");
        params.setAppSpell("bazipaipan");
        params.setUrl(url);//链接
        params.setProductId("10026");
        params.setPayVersion(3);
        params.setWxV3(true);
        params.setEnabUnionPay(true);
        // The user id is set only when LoginMsgHandler returns a non-empty one; otherwise the
        // params carry no user id.
        if (!TextUtils.isEmpty(LoginMsgHandler.getInstance().getUserId2())) {
            params.setUserId(LoginMsgHandler.getInstance().getUserId2());
        }

        // True only on Android 5.0 (API 21) and older.
        params.setUseAndroidM(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP);

        WebBrowserActivity.start(context, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if ("action_zaixian".equals(intent.getAction())) {
            String url = intent.getStringExtra("url");
            // A missing tongji extra gives -1. Like any value above 4, it matches no branch below,
            // so only the bdtxpushdj event is logged.
            int tongji = intent.getIntExtra("tongji",-1);
            if (tongji == 0){
                MobclickAgent.onEvent(BaseApplication.getAppInstance(),"yctab_mryctjdj","财运推荐点击数（≤60分）");
            }else if (tongji == 1){
                MobclickAgent.onEvent(BaseApplication.getAppInstance(),"yctab_mryctjdj","事业推荐点击数（≤60分）");
            }else if (tongji == 2){
                MobclickAgent.onEvent(BaseApplication.getAppInstance(),"yctab_mryctjdj","爱情推荐点击数（≤60分）");
            }else if (tongji == 3){
                MobclickAgent.onEvent(BaseApplication.getAppInstance(),"yctab_mryctjdj","爱情推荐点击数（60-70分）");
            }else if (tongji == 4){
                MobclickAgent.onEvent(BaseApplication.getAppInstance(),"yctab_mryctjdj","爱情推荐点击数（≥80分）");
            }
            MobclickAgent.onEvent(BaseApplication.getAppInstance(),"bdtxpushdj");
            startBaziWeb(getActivity(), url, false);
        }
        // Runs for every action, so this activity never stays on screen.
        finish();
    }
}
