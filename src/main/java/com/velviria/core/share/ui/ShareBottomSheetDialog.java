/*
 * Bottom sheet that lets the user pick a share platform from a grid. The constructor creates the
 * ShareSDK callback and the helper. setShareData stores the title, params, result listener and
 * "more" listener, which the package-level click listeners read straight from these fields, so
 * call it before show. initData uses the views that bindViews found, so bindViews must have run
 * first. Platform tiles start a share and dismiss, the "more" tile forwards to the caller, and the
 * close button only dismisses.
 */
package com.velviria.core.share.ui;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.framework.PlatformActionListener;

import com.velviria.core.share.R;
import com.velviria.core.share.dialog.BottomSheetDialog;
import com.velviria.core.share.adapter.ShareMoreDecorateAdapter;
import com.velviria.core.share.adapter.SharePlatformChooseAdapter;
import com.velviria.core.share.launch.ShareItem;
import com.velviria.core.share.launch.ShareParams;
import com.velviria.core.share.listener.MMCShareActionListener;
import com.velviria.core.share.utils.SharePlatformHelper;

import java.util.ArrayList;

/**
 * 调用说明：
 * 1. 构造函数中需要Activity的context
 * 2. 使用 show 显示对话框，在此之前应该已经通过 setShareData 进行数据初始化
 * 3. 对话框中使用的Adapter的，使用 装饰模式，实现直接展示可选平台和显示更多按钮
 */

public class ShareBottomSheetDialog extends BottomSheetDialog {

    /**
     * Set only by setShareData and passed with shareTitle to the platform helper when a tile is
     * clicked.
     */
    ShareParams shareParams;
    String shareTitle;
    MMCShareActionListener actionListener;

    // 外部传递进来的监听事件，当点击了 展开更多 按钮的时候回调此方法
    View.OnClickListener moreClickListener;

    // 默认展示的平台列表
    private RecyclerView platformRecycler;
    // 关闭按钮
    private ImageView closeButton;

    // 回调函数
    PlatformActionListener platformActionListener;

    Activity activity;

    SharePlatformHelper platformHelper;

    public ShareBottomSheetDialog(Activity context) {
        super(context);
        // A single callback per dialog; it reads actionListener on each event, so listeners
        // supplied later by setShareData still receive results.
        this.platformActionListener = new PlatformActionCallback(this);
        this.activity = context;
        this.platformHelper = new SharePlatformHelper();
    }

    /**
     * Gets the enabled list from the helper's static method using the dialog context; initData
     * calls it once per setup.
     */
    private ArrayList<ShareItem> getEnabledPlatforms() {
        return SharePlatformHelper.getEnableSharePlatform(getContext());
    }

    /**
     * 绑定view元素
     */
    @Override
    protected void bindViews(View view) {
        /**
         * 默认展示的平台列表
         */
        platformRecycler = (RecyclerView) view.findViewById(R.id.platform_choose_recycler_view);
        /**
         * 对话框的关闭按钮
         */
        closeButton = (ImageView) view.findViewById(R.id.close_share_dialog_iv);
    }

    /**
     * 分享的数据
     */
    public void setShareData(String title, ShareParams shareParams, MMCShareActionListener callback, View.OnClickListener moreClickListener) {
        this.shareTitle = title;
        this.shareParams = shareParams;
        this.actionListener = callback;
        this.moreClickListener = moreClickListener;
    }

    /**
     * 准备数据
     */
    @Override
    protected void initData() {

        /**
         * 创建GridLayout布局
         */
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        /**
         * 开启自动测量
         */
        layoutManager.setAutoMeasureEnabled(true);
        platformRecycler.setLayoutManager(layoutManager);
        SharePlatformChooseAdapter platformAdapter = new SharePlatformChooseAdapter();
        ShareMoreDecorateAdapter decorateAdapter = new ShareMoreDecorateAdapter(getContext(), platformAdapter);

        /**
         * 点击事件，对item列表中的元素分别进行设置点击事件
         */
        platformAdapter.setOnItemClickListener(new PlatformItemClickListener(this, platformAdapter));
        decorateAdapter.setOnClickMorePlatformItemListener(new MorePlatformClickListener(this));
        // The items go into the inner adapter before the decorator is attached, so the first
        // layout already shows them.
        platformAdapter.setItems(getEnabledPlatforms());
        /**
         * 最后设置适配器
         */
        platformRecycler.setAdapter(decorateAdapter);

        // 关闭对话框的事件
        closeButton.setOnClickListener(new ShareCloseClickListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_bottom_sheet_share_dialog;
    }
}
