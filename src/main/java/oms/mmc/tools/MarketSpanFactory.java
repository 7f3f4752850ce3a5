/*
 * Turns "T" markers in text into clickable store links. The constructor reads the asset
 * datas/market_url.json once into a JSON object. createSpan picks an entry from its "datas" array
 * by a 1-based index, appends the channel from manifest metadata as a query parameter, and wraps
 * the URL in a ShopSpan. Clicking the span opens the URL in WebBrowserActivity and records an
 * analytics event labelled with the link text. The factory holds its context weakly, but each span
 * it returns holds the context strongly.
 */
package oms.mmc.tools;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import analytics.ClickTracker;

import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

import oms.mmc.R;
import oms.mmc.app.WebBrowserActivity;
import oms.mmc.util.DebugConfig;
import oms.mmc.util.MMCUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarketSpanFactory extends TextSpanFactory {
    /**
     * Weak reference, so the factory alone does not keep the context alive; createSpan returns
     * null once it has been collected.
     */
    private WeakReference<Context> contextRef;
    /**
     * Stays null if the asset is missing or not valid JSON; createSpan then fails inside its try
     * block and returns null.
     */
    private JSONObject marketConfig;

    public MarketSpanFactory(Context context) {
        this.contextRef = new WeakReference<Context>(context);

        AssetManager assets = context.getAssets();
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            is = assets.open("datas" + File.separator + "market_url.json");

            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            String line = null;
            StringBuilder sb = new StringBuilder();
            // Lines are joined with no separator, which JSON parsing does not need between tokens.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            marketConfig = new JSONObject(sb.toString());
        } catch (Exception e) {
            DebugConfig.logWarning(e.getMessage(), e);
        } finally {
            // Runs on success and on failure, so the reader chain is closed either way.
            MMCUtil.closeQuietly(br, isr, is);
        }
    }

    @Override
    public Object createSpan(String index, String title) {
        try {
            Context context = contextRef.get();
            if (context == null) {
                return null;
            }

            // The marker index is 1-based: "3" selects datas[2]. A non-numeric or out-of-range
            // index throws and ends in the catch below, so the span is null and the text stays
            // plain.
            int intIndex = Integer.parseInt(index);
            JSONArray ja = marketConfig.getJSONArray("datas");

            String storeUrl = ja.getJSONObject(intIndex - 1).getString("url").trim();
            String MMC_MARKET_CHANNEL = MMCUtil.getMetaData(context, "MMC_MARKET_CHANNEL");
            if (MMC_MARKET_CHANNEL != null) {
                storeUrl += ("?channel=" + MMC_MARKET_CHANNEL);
            } else {
                DebugConfig.logNotice("请在Manifest添加MMC_MARKET_CHANNEL");
            }

            return new ShopSpan(storeUrl, title, context);
        } catch (Exception e) {
            DebugConfig.logError(e.getMessage(), e);
        }
        return null;
    }

    /**
     * Key under which TextSpanParser registers this factory, so markers starting "$T" are routed
     * here.
     */
    public String getType() {
        return "T";
    }

    private static class ShopSpan extends ClickableSpan {
        String url, title;
        Context context;

        public ShopSpan(String url, String title, Context context) {
            super();
            this.url = url;
            this.title = title;
            this.context = context;
        }

        @Override
        public void onClick(View arg0) {
            ClickTracker.trackClick(arg0);
            WebBrowserActivity.start(context, url);
            // An empty title is replaced so the analytics event always carries a label.
            if (TextUtils.isEmpty(title)) {
                title = "unknown";
            }
            MobclickAgent.onEvent(context, "kaiyun_shop", title);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Link color comes from the library resources, with an underline to mark the text as
            // clickable.
            ds.setColor(context.getResources().getColor(R.color.oms_mmc_link_color));
            ds.setUnderlineText(true);
        }

    }
}
