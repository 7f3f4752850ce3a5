/*
 * Dialog that shows a launch promotion image with a close button over the given activity. The
 * constructor only stores the activity and launch info. onCreate sets the layout, finds both
 * images and logs the show event, then loads the bitmap and attaches listeners; the views must be
 * found first for that to work. Clicking the main image runs the stored action, and clicking the
 * close image only dismisses.
 */
package com.velviria.core.share.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;

import com.velviria.core.action.messagehandle.ActionMessageHandler;
import com.velviria.core.launch.R;
import com.velviria.core.share.MMCLaunchImageTools;
import com.velviria.core.share.launch.BitmapLoader;
import com.velviria.core.share.launch.LaunchImageInfo;
import com.velviria.core.share.util.LaunchMobEventUtil;

public class LaunchDialog extends Dialog {

    private ImageView mainImage;           // 主图
    private ImageView closeImage;          // 对话框的关闭按钮
    /**
     * Package-visible so the click listeners can use it as the context for event logging and
     * action handling.
     */
    Activity activity;
    private LaunchImageInfo launchInfo;

    // 显示主要的图片和相关的事件
    private void setupImageAndListeners() {
        BitmapLoader bitmapLoader = new BitmapLoader(activity);

        mainImage.setImageBitmap(bitmapLoader.loadBitmap(launchInfo.imageUrl));
        closeImage.setOnClickListener(new DialogCloseClickListener(this));
        mainImage.setOnClickListener(new DialogImageClickListener(this));
    }

    // 查找相关的View
    private void findViews() {
        closeImage = (ImageView) findViewById(R.id.mmc_launch_img_close);
        mainImage = (ImageView) findViewById(R.id.mmc_launch_img_main);
        LaunchMobEventUtil.logEvent(activity, LaunchMobEventUtil.Event.SHOW_DIALOG_IMAGE);
    }

    /**
     * Same routing as LaunchActivity.startAction, but the type and content come from the stored
     * LaunchImageInfo and the dialog's activity is the context.
     */
    final void reportAction(){
        ActionMessageHandler actionHandler = new ActionMessageHandler();
        actionHandler.setMessageHandler(MMCLaunchImageTools.getInstance().getMessageHandler());
        actionHandler.handleAction(activity, String.valueOf(launchInfo.actionType), launchInfo.actionContent);
    }

    public LaunchDialog(Activity context, LaunchImageInfo launchInfo) {
        super(context, R.style.MMC_Launcher_Activity_Dialog);
        this.activity = context;
        this.launchInfo = launchInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mmc_launch_guide_layout_dialog);

        findViews();
        setupImageAndListeners();
    }
}
