/*
 * On click, copies the account id string to the clipboard, shows a toast, opens the messaging app
 * when it is installed, and stops the service either way.
 */
package com.velviria.name.main.service;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velviria.name.main.R;

/**
 * 复制公众号到剪贴板，打开微信（已安装时），然后关闭提示。
 */
class TipCopyListener implements View.OnClickListener {
    final WXService service;

    TipCopyListener(WXService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("weixin", service.getString(R.string.name_social_follow_weixin_id)));
        Toast.makeText(service, R.string.name_social_follow_weixin_copied, Toast.LENGTH_SHORT).show();

        // getLaunchIntentForPackage returns null when that package is not installed, so the launch
        // is skipped in that case.
        Intent weixin = service.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (weixin != null) {
            // Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK; without
            // it startActivity throws.
            weixin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(weixin);
        }
        service.stopSelf();
    }
}
