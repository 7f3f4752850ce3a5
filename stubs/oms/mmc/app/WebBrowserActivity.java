package oms.mmc.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import oms.mmc.R;
import oms.mmc.app.fragment.WebFragment;
import oms.mmc.web.WebIntentParams;

/**
 * Stand-in for the maker SDK's in-app browser (oms.mmc.app.WebBrowserActivity, not to be had): a
 * screen holding one WebFragment (top bar with close button and title over the page, whose
 * JavaScript reaches the app's bridge) on the address it was opened with. The cashier opens web
 * charge pages in it, and shop links in texts open here.
 */
public class WebBrowserActivity extends BaseActivity {

    public static void start(Context context, String url) {
        openUrl(context, url, null, null);
    }

    /**
     * @param productId the product the page belongs to (empty when none)
     */
    public static void openUrl(Context context, String url, String productId, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WebIntentParams params = new WebIntentParams();
        params.setUrl(url);
        params.setTitle(title);
        params.setProductId(productId);
        Intent intent = new Intent(context, WebBrowserActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(WebIntentParams.COM_MMC_WEB_INTENT_PARAMS, params);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.web_browser_container);
        setContentView(container);
        WebIntentParams params = getIntent().getParcelableExtra(WebIntentParams.COM_MMC_WEB_INTENT_PARAMS);
        if (params == null) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), WebFragment.newInstance(params))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        for (android.support.v4.app.Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof WebFragment && ((WebFragment) f).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }
}
