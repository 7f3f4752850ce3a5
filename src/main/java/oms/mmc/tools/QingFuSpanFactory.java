/*
 * Turns "F" markers in text into clickable spans that launch a charm activity. The constructor
 * queries activities matching ACTION_MAIN plus a custom category and fills a static map with at
 * most four intents keyed selfIntent, gmIntent, mmIntent and plugIntent. Because each match
 * overwrites its key, the last matching activity of each kind wins. On click a span picks an
 * intent in priority order, fills a Bundle from its numeric index (category type and offset from
 * toCategoryIndex, plus list position), logs an analytics event and starts the activity. Any
 * failure on that path opens the store page for the gmpay package instead.
 */
package oms.mmc.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import analytics.ClickTracker;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oms.mmc.R;
import oms.mmc.util.DebugConfig;
import oms.mmc.util.DeviceIdProvider;
import oms.mmc.util.MMCUtil;

public class QingFuSpanFactory extends TextSpanFactory {
    /**
     * Static and replaced by each new factory, so spans from an earlier factory launch intents
     * from the latest map.
     */
    private static Map<String, Intent> intentMap;
    private Context context;
    private PackageManager packageManager;

    public QingFuSpanFactory(Context context) {
        packageManager = context.getPackageManager();
        this.context = context;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory("oms.mmc.intent.category.QINGFU");
        List<ResolveInfo> info = packageManager.queryIntentActivities(intent, 0);
        intentMap = new HashMap<String, Intent>();
        for (ResolveInfo resolve : info) {
            String packageName = resolve.activityInfo.packageName;
            String appName = resolve.loadLabel(packageManager).toString();
            String activityName = resolve.activityInfo.name;
            String realPackage = context.getPackageName();
            // The self entry is checked on its own, so a matching self activity is also stored
            // under one of the keys in the if/else below.
            if (packageName.equals(realPackage)
                    && (
                    activityName.equals("oms.mmc.fu.QingActivity") ||
                            activityName.equals("oms.mmc.fu.core.ui.FyLingFuActivity") ||
                            activityName.equals("oms.mmc.fu.ui.FyLingFuActivity")
            )
                    ) {
                String key = "selfIntent";
                DebugConfig.logMessage(key);
                Intent selfIntent = new Intent();
                selfIntent.setClassName(packageName, activityName);
                intentMap.put(key, selfIntent);
            }


            // isGmPay does not depend on the resolved activity, so when it is true every match is
            // stored as gmIntent and the last one found is kept.
            if (isGmPay(context)) {
                String key = "gmIntent";
                DebugConfig.logMessage(key);
                Intent gmIntent = new Intent();
                gmIntent.setClassName(packageName, activityName);
                intentMap.put(key, gmIntent);
            } else if (packageName.contains("mmpay") && realPackage.contains("mmpay")) {
                String key = "mmIntent";
                DebugConfig.logMessage(key);
                Intent mmIntent = new Intent();
                mmIntent.setClassName(packageName, activityName);
                intentMap.put(key, mmIntent);
            } else {
                String key = "plugIntent";
                DebugConfig.logMessage(key);
                Intent plugIntent = new Intent();
                plugIntent.setClassName(packageName, activityName);
                intentMap.put(key, plugIntent);
            }
        }
    }

    @Override
    public Object createSpan(String index, String fuzhouName) {
        // The index is not checked here; it is parsed only when the span is clicked.
        return new QingFuSpan(index, fuzhouName, context);
    }

    public String getType() {
        return "F";
    }

    private static boolean isGmPay(Context context) {
        // Any nonzero pay type counts as the gm build.
        return MMCUtil.getPayType(context) != 0;
    }

    private static class QingFuSpan extends ClickableSpan {
        String index, fuzhouName;
        Context context;

        public QingFuSpan(String index, String fuzhouName, Context context) {
            super();
            this.index = index;
            this.fuzhouName = fuzhouName;
            this.context = context;
        }

        /**
         * Maps a charm number from 1 to 52 to {categoryType, offsetInCategory}. For example, 13
         * falls in 11 to 17 and gives {2, 2}, 37 gives {7, 0}, and 52 is placed as the second
         * entry of type 7, {7, 1}. Numbers outside 1 to 52, such as 0 or 53, match no range and
         * give {1, 0}.
         */
        private int[] toCategoryIndex(int i) {
            int categoryIndex = 0;
            int categoryType = 1;
            if (i >= 1 && i <= 10) {
                categoryIndex = i - 1;
            }
            if (i >= 11 && i <= 17) {
                categoryIndex = i - 11;
                categoryType = 2;
            }
            if (i >= 18 && i <= 20) {
                categoryType = 3;
                categoryIndex = i - 18;
            }
            if (i >= 21 && i <= 26) {
                categoryType = 4;
                categoryIndex = i - 21;
            }
            if (i >= 27 && i <= 34) {
                categoryType = 5;
                categoryIndex = i - 27;
            }
            if (i >= 35 && i <= 36) {
                categoryType = 6;
                categoryIndex = i - 35;
            }
            if (i == 37) {
                categoryType = 7;
                categoryIndex = i - 37;
            }
            if (i >= 38 && i <= 39) {
                categoryType = 8;
                categoryIndex = i - 38;
            }
            if (i >= 40 && i <= 51) {
                categoryType = 9;
                categoryIndex = i - 40;
            }
            if (i == 52) {
                categoryType = 7;
                categoryIndex = 1;
            }
            return new int[]{categoryType, categoryIndex};
        }

        @Override
        public void onClick(View arg0) {
            ClickTracker.trackClick(arg0);
            // The activity is launched from the clicked view's context; the span's own context
            // field is used only for drawing.
            Context context = arg0.getContext();

            DebugConfig.logMessage("F====" + index + " fuzhouName: " + fuzhouName);

            if (context == null) {
                return;
            }
            try {
                // When this app has its own charm activity it is used directly; otherwise a
                // package name containing ".gm" or "_gm", or a nonzero pay type, sends the user to
                // the store page.
                Intent intent = intentMap.get("selfIntent");
                if (intent == null) {
                    if (context.getPackageName().contains(".gm") || isGmPay(context)) {
                        MMCUtil.openMarket(context, "oms.mmc.fortunetelling.gmpay.fu");
                        return;
                    } else if (context.getPackageName().contains("_gm") || isGmPay(context)) {
                        MMCUtil.openMarket(context, "oms.mmc.fortunetelling.gmpay.fu");
                        return;
                    }
                }
                // Fallback order is mmIntent, then gmIntent, then plugIntent. If none exists, the
                // putExtras call below throws and the catch opens the store page.
                if (intent == null) {
                    intent = intentMap.get("mmIntent");
                    DebugConfig.logMessage("mmIntent");
                }
                if (intent == null) {
                    intent = intentMap.get("gmIntent");
                    DebugConfig.logMessage("gmIntent");
                }
                if (intent == null) {
                    intent = intentMap.get("plugIntent");
                    DebugConfig.logMessage("plugIntent");
                }
                PackageManager packageManager = context.getPackageManager();
                // The label of the launching app is passed as "appname".
                String appName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(), 0)).toString();
                Bundle bundle = new Bundle();
                bundle.putString("appname", appName);
                bundle.putString("title", fuzhouName);
                // A non-numeric index throws here and ends in the store page fallback.
                int intIndex = Integer.parseInt(index);
                // Computed from the original index, before the shift by 30 below.
                int[] categoryIndex = toCategoryIndex(intIndex);
                boolean istianshi = true;
                // Indexes above 30 are shifted down by 30 and flagged as not "tianshi". For
                // example, 35 gives position 4 with istianshi false, and 12 gives position 11 with
                // istianshi true.
                if (intIndex > 30) {
                    intIndex -= 30;
                    istianshi = false;
                }

                // ext_data carries the category type and ext_data_1 the offset within that
                // category.
                bundle.putInt("ext_data", categoryIndex[0]);
                bundle.putInt("ext_data_1", categoryIndex[1]);
                bundle.putInt("ext_flag", 1);

                bundle.putString("appsource", context.getClass().getName());
                // The same zero-based position is sent under two keys.
                bundle.putInt("position", intIndex - 1);
                bundle.putInt("hushenposition", intIndex - 1);
                bundle.putString("subject", fuzhouName);

                bundle.putBoolean("istianshi", istianshi);
                intent.putExtras(bundle);

                // An empty charm name is logged as "SDK" so the event always has a label; this
                // happens after the Bundle is filled, so the extras keep the original name.
                if (DeviceIdProvider.isEmpty(fuzhouName)) {
                    fuzhouName = "SDK";
                }
                MobclickAgent.onEvent(context, "kaiyun_qingfu", fuzhouName);
                context.startActivity(intent);
            } catch (Exception e) {
                // Covers a missing intent, a bad index, a failed name lookup and a missing target
                // activity alike.
                MMCUtil.openMarket(context, "oms.mmc.fortunetelling.gmpay.fu");
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Same underlined link color as the market spans.
            ds.setColor(context.getResources().getColor(R.color.oms_mmc_link_color));
            ds.setUnderlineText(true);
        }

    }

}
