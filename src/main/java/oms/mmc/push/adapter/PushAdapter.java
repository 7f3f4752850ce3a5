/*
 * Turns a push notice into the PendingIntent that fires when its notification is tapped. Each
 * actionN method takes the target intent, optionally rewrites it, and stores it as the
 * enter_intent extra of a service intent tagged for PushRedirectAdapter. A tap therefore first
 * reaches the redirect service, which then starts the real target. Subclasses override the actionN
 * hooks to retarget intents and getPluginId to supply a fallback. The plugin id itself comes from
 * the manifest meta-data of RemindReceiver.
 */
package oms.mmc.push.adapter;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;

import oms.mmc.encode.Base64Codec;
import oms.mmc.push.RemindReceiver;
import oms.mmc.push.SystemUpdateService;

/**
 * Push行为根据
 * 
 * 
 */
public class PushAdapter {

    public PendingIntent action1(final Intent intent, Context context) {
        return getDefaultPendingIntent(intent, context);
    }

    public PendingIntent action2(final Intent intent, Context context) {
        return getDefaultPendingIntent(intent, context);
    }

    /**
     * Mutates the caller's intent into a download service request before wrapping it, so the
     * redirect later starts SystemUpdateService instead of an activity.
     */
    public PendingIntent action3(final Intent intent, Context context) {
        gotoDownload(intent, context);
        return getDefaultPendingIntent(intent, context);
    }

    public PendingIntent action4(final Intent intent, Context context) {
        return getDefaultPendingIntent(intent, context);
    }

    public PendingIntent action5(final Intent intent, Context context) {
        return getDefaultPendingIntent(intent, context);
    }
    
    private PendingIntent getDefaultPendingIntent(final Intent intent, Context context) {
        Intent i = new Intent();
        PushRedirectAdapter.setPostIntent(context, i);
        i.putExtra("enter_intent", intent);
        // The request code comes from the clock so each call gets its own PendingIntent; with one
        // fixed code, FLAG_UPDATE_CURRENT would overwrite the extras of the previous
        // notification's intent.
        return PendingIntent.getService(context, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    protected void gotoDownload(Intent intent, Context context) {
        // Naming SystemUpdateService makes RedirectAdapter see a Service subclass and call
        // startService. The DownloadAdapter tag added at the end marks which adapter should
        // process the start.
        intent.setClass(context, SystemUpdateService.class);
        String actionContent = intent.getStringExtra("action_content");
        // action_content holds the download URL and must be non-null, because getUrlFileName reads
        // its length.
        intent.putExtra("name", getUrlFileName(actionContent));
        intent.putExtra("title", intent.getStringExtra("push_title"));
        intent.putExtra("url", actionContent);
        intent.putExtra("version", "1");
        DownloadAdapter.setPostIntent(context, intent);
    }

    private String getUrlFileName(String url) {
        // Shrinks the URL by averaging neighbouring characters until at most 16 remain. Each pass
        // halves the length and drops an odd last character, e.g. 40 chars become 20 and then 10.
        // The pair 'a' (97) and 'c' (99) gives 'b' (98).
        while (url.length() > 16) {
            String result = "";
            for (int i = 0; i < url.length() / 2; i++) {
                result += (char) ((url.charAt(i * 2) + url.charAt(i * 2 + 1)) / 2);
            }
            url = result;
        }
        // Base64 output can contain '=', '/' and '+', which are swapped for letters so the result
        // can serve as a file name.
        return Base64Codec.encode(url.getBytes()).replace('=', 'a').replace('/', 'b').replace('+', 'c');
    }

    protected void openMMMarket(Intent intent, Context context) {
        String actionContent = intent.getStringExtra("action_content");
        PackageManager packageManager = context.getPackageManager();

        intent.setAction("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            // Each market app is used only if its package lists the expected activity. A missing
            // activity is turned into NameNotFoundException so control falls through to the next
            // candidate.
            PackageInfo packageInfo = packageManager.getPackageInfo("com.aspire.mm", PackageManager.GET_ACTIVITIES);
            boolean found = false;
            for (int i = 0; i < packageInfo.activities.length; i++) {
                if ("com.aspire.mm.app.HotSaleActivity".equals(packageInfo.activities[i].name)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                throw new PackageManager.NameNotFoundException();
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName("com.aspire.mm", "com.aspire.mm.app.HotSaleActivity");
            intent.setData(Uri.parse("market://details?id=" + actionContent));
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo("oms.mmarket", PackageManager.GET_ACTIVITIES);
                boolean found = false;
                for (int i = 0; i < packageInfo.activities.length; i++) {
                    if ("oms.mmarket.plugin.view.MarketInPluginActivtiy".equals(packageInfo.activities[i].name)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    throw new PackageManager.NameNotFoundException();
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClassName("oms.mmarket", "oms.mmarket.plugin.view.MarketInPluginActivtiy");
                intent.setData(Uri.parse("market://details?id=" + actionContent));
            } catch (android.content.pm.PackageManager.NameNotFoundException ex) {
                // Last resort is a web page, pinned to the first activity that can view it; with
                // no handler, no package is set.
                intent.setData(Uri.parse("http://a.10086.cn/pams2/l/s.do?gId=100002825101377100000572388300000863435&c=1427&j=l&p=72&blockId=17589&ver=2"));
                List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : list) {
                    intent.setPackage(resolveInfo.activityInfo.packageName);
                    break;
                }
            }
        }
    }

    public String getPluginId(Context context) {
        // Returns null when the receiver has no meta-data or no pluginId entry.
        Bundle bundle = getMetaData(context, RemindReceiver.class);
        if (bundle != null) {
            return bundle.getString("pluginId");
        }
        return null;
    }

    public static Bundle getMetaData(Context context, Class<?> receiver) {
        ComponentName cn = new ComponentName(context, receiver);
        try {
            // GET_META_DATA is required, otherwise metaData is not filled in on the returned info.
            ActivityInfo ai = context.getPackageManager().getReceiverInfo(cn, PackageManager.GET_META_DATA);
            if (ai != null) {
                return ai.metaData;
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
