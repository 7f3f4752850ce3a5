package oms.mmc.factory.load.factory;

import android.view.View;

/**
 * Stand-in for the maker's SDK interface oms.mmc.factory.load.factory.ILoadViewFactory (not to be
 * had): makes the view that puts a list's loading, empty and error states in place of the list.
 */
public interface ILoadViewFactory {

    ILoadView madeLoadView();

    interface ILoadView {
        /**
         * targetView is the view the states stand in for; listener is the error view's retry
         */
        void init(View targetView, View.OnClickListener listener);

        /**
         * 恢复显示 targetView
         */
        void restore();

        void showEmpty();

        void showError();

        void showLoading();

        /**
         * 已有内容时加载失败的提示
         */
        void tipFail();
    }
}
