package oms.mmc.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import oms.mmc.R;
import oms.mmc.app.fragment.BaseWebFragment;
import oms.mmc.app.fragment.WebFragment;
import oms.mmc.web.WebIntentParams;
import oms.mmc.widget.MMCTopBarView;

/**
 * Stand-in for the maker SDK's in-app browser (oms.mmc.app.WebBrowserActivity, not to be had): a
 * screen holding one WebFragment (top bar with close button and title over the page, whose
 * JavaScript reaches the app's bridge) on the address it was opened with. The cashier opens web
 * charge pages in it, and shop links in texts open here. Subclasses shape the screen through the
 * SDK's hooks: setupTopBarView gets the screen's MMCTopBarView (hidden, since the page's fragment
 * draws its own bar), setupFragment puts the page's fragment (webFragment) in the frame
 * com_velviria_frame_container through showFragment. Ads are not rebuilt: requestAds shows
 * nothing.
 */
public class WebBrowserActivity extends BaseActivity {

    protected Fragment webFragment;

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
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        MMCTopBarView topBarView = new MMCTopBarView(this);
        topBarView.setVisibility(View.GONE);
        root.addView(topBarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.com_velviria_frame_container);
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        WebIntentParams params = getIntent().getParcelableExtra(WebIntentParams.COM_MMC_WEB_INTENT_PARAMS);
        if (params == null) {
            finish();
            return;
        }
        setupTopBarView(topBarView);
        if (savedInstanceState == null) {
            setupFragment(params);
        }
    }

    protected void setupTopBarView(MMCTopBarView topBarView) {
    }

    protected void setupFragment(WebIntentParams params) {
        webFragment = WebFragment.newInstance(params);
        showFragment(R.id.com_velviria_frame_container, webFragment);
    }

    protected void showFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    public void requestAds(boolean show) {
    }

    @Override
    public void onBackPressed() {
        for (android.support.v4.app.Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseWebFragment && ((BaseWebFragment) f).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }
}
