/*
 * Removes the loading spinner and its background from PersonAnalyzeFragment.rootLayout. The three
 * references are captured at construction and used when the reactive chain started in
 * showLoadingThenHide emits.
 */
package oms.mmc.app.eightcharacters.fragment.gerenfenxi;

import android.view.View;

import com.velviria.lib.jieyizhuanqu.util.ViewUtils;

import io.reactivex.functions.Consumer;

class LoadingDismissConsumer implements Consumer<Long> {
    private final PersonAnalyzeFragment fragment;
    private final View loadingView;
    private final View loadingBg;

    LoadingDismissConsumer(PersonAnalyzeFragment fragment, View loadingView, View loadingBg) {
        this.fragment = fragment;
        this.loadingView = loadingView;
        this.loadingBg = loadingBg;
    }

    @Override
    public void accept(Long aLong) {
        // The emitted value is ignored. The spinner is removed through ViewUtils and the
        // background directly from rootLayout.
        ViewUtils.removeLoadingView(fragment.rootLayout, loadingView);
        fragment.rootLayout.removeView(loadingBg);
    }
}
