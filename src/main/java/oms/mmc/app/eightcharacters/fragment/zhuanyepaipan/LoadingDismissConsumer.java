/*
 * Runs when the manager's two-second loading timer fires and takes the loading animation and its
 * background off the root layout.
 */
package oms.mmc.app.eightcharacters.fragment.zhuanyepaipan;

import com.velviria.lib.jieyizhuanqu.util.ViewUtils;

import io.reactivex.functions.Consumer;

class LoadingDismissConsumer implements Consumer<Long> {
    final PaiPanManagerFragment fragment;

    LoadingDismissConsumer(PaiPanManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Long aLong) {
        // Both views must still be attached to rootLayout here.
        ViewUtils.removeLoadingView(fragment.rootLayout, fragment.loadingAnimView);
        fragment.rootLayout.removeView(fragment.loadingBgView);
    }
}
