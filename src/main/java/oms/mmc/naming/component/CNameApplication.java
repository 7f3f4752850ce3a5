/*
 * Registers version-manager classes under string keys after the parent's module setup, copies the
 * naming product id into the Fu config, wakes the notice module with a broadcast and starts the
 * data manager. On creation it fills the view-pager settings only while they have not yet been
 * shown, then starts push messaging with a callback and the global debug flag. openTreasury opens
 * the treasury screen from whatever context the caller passes.
 */
package oms.mmc.naming.component;

import android.content.Context;
import android.content.Intent;

import oms.mmc.fortunetelling.cn.treasury.BaoKuActivity;
import oms.mmc.fortunetelling.independent.ziwei.provider.ZiweiPayVersionManager;

public class CNameApplication extends NameApplication {
    @Override
    protected final void initModules() {
        // The parent's module setup runs first, so the keys below are added after whatever it
        // registers; each key maps to the class the registry uses for it.
        super.initModules();

        oms.mmc.version.VersionRegistry versionManager = this.versionRegistry;
        versionManager.register("main_ui_version_manager_key", MainUiVersionManager.class);
        versionManager.register("ui_version_manager_key", UiVersionManager.class);
        versionManager.register("pay_version_manager_key", PayVersionManager.class);
        versionManager.register("ziwei_pay_version_manager", ZiweiPayVersionManager.class);

        // The chained assignment writes NamingConfig.productId into FuConfig.productId, and
        // productId holds that same value for the log text built below.
        String productId = oms.mmc.fu.core.FuConfig.productId = NamingConfig.productId;
        versionManager.register("fy_ver_pay", FyPayVersionManager.class);
        versionManager.register("fy_ver_price", oms.mmc.fu.core.module.price.PriceVersionManager.class);
        new StringBuilder("[dadeconfig] procuctid= ").append(productId).append(", changed= ").append(oms.mmc.fu.core.FuConfig.productId);
        oms.mmc.fu.core.module.notice.NoticeManager noticeManager = oms.mmc.fu.core.module.notice.NoticeManager.getInstance(this);
        // The wake broadcast carries only its action, no extras, and is sent through the notice
        // manager's own context.
        Intent intent = new Intent();
        intent.setAction("oms.mmc.ACTION_NOTICE_WAKE");
        noticeManager.context.sendBroadcast(intent);
        oms.mmc.fu.core.module.data.DataManager.getInstance(this).init();
    }
    
    @Override
    public final void openTreasury(Context context) {
        try {
            Intent intent = new Intent(context, BaoKuActivity.class);
            // NEW_TASK lets a non-Activity context, such as the application, start the screen; any
            // launch failure is printed and swallowed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onCreate() {
        super.onCreate();

        oms.mmc.viewpaper.model.ViewPaperSettings instance;
        // Once the settings report they have been shown, this block is skipped and the stored
        // settings stay as they are.
        if (!oms.mmc.viewpaper.model.ViewPaperSettings.hasShown(this)) {
            oms.mmc.viewpaper.init.ViewPaperInitializer.init(this);
            instance = oms.mmc.viewpaper.model.ViewPaperSettings.getInstance();
            instance.iconResId = 2130837927;
            instance.configValue = "ZGMxOWEyNjI5YzAwOTcz";
            instance.defaultImageResIds = new int[]{2130837924, 2130837925, 2130837926};
            instance.checkedImageResIds = new int[]{2130837968, 2130837969};
            instance.enabled = true;
        }
        
        com.velviria.push.core.PushManager.getInstance();
        // Push is initialised with the application context and a fixed package string, and the
        // callback is attached only after init.
        com.velviria.push.core.PushManager.init(getApplicationContext(), "com.example.measuringtools.naming");
        com.velviria.push.core.PushManager.getInstance().callback = new PushCallback();
        com.velviria.push.core.util.PushUtil.setDebug(getApplicationContext(), oms.mmc.config.MMCConfig.debug);
    }
}
