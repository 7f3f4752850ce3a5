/*
 * Ends the hosting WXService on click by calling stopSelf; the listener keeps no other state.
 */
package com.velviria.name.main.service;

import android.view.View;

/**
 * 关闭提示：停掉服务，onDestroy 里移除悬浮窗。
 */
class TipCloseListener implements View.OnClickListener {
    final WXService service;

    TipCloseListener(WXService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        service.stopSelf();
    }
}
