/*
 * Launch-image screen. onCreate reads the image link, action type, action content and display time
 * from the Intent extras. It shows the image with a click handler that runs the action, then
 * schedules LaunchTimeoutRunnable after the display time. initViews must run before
 * showLaunchImage, because that method uses the launchImage it finds. Back presses are swallowed,
 * so the screen ends through the click handler or the scheduled runnable.
 */
package com.velviria.core.share.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.velviria.core.action.messagehandle.ActionMessageHandler;
import com.velviria.core.launch.R;
import com.velviria.core.share.MMCLaunchImageTools;
import com.velviria.core.share.launch.BitmapLoader;
import com.velviria.core.share.util.LaunchMobEventUtil;

public class LaunchActivity extends Activity {

    private ImageView launchImage;          // 显示启动图的View

    private void initViews() {
        launchImage = (ImageView) findViewById(R.id.mmc_launch_img_main);
        LaunchMobEventUtil.logEvent(this, LaunchMobEventUtil.Event.SHOW_LAUNCH_IMAGE);
    }

    /**
     * Seconds become milliseconds: a show_time of 3 posts the runnable 3000 ms later, and a
     * missing extra gives 0, so it is posted with no delay. Nothing is posted if the activity is
     * already finishing.
     */
    private void scheduleFinish(int duration) {
        if (!this.isFinishing()) {
            new Handler().postDelayed(new LaunchTimeoutRunnable(this), duration * 1000);
        }
    }

    /**
     * Routes the action through an ActionMessageHandler wired to the shared message handler from
     * MMCLaunchImageTools. The type is passed as text, so type 2 becomes "2".
     */
    final void startAction(int actionType, String actionContent) {
        ActionMessageHandler handler = new ActionMessageHandler();
        handler.setMessageHandler(MMCLaunchImageTools.getInstance().getMessageHandler());
        handler.handleAction(this, String.valueOf(actionType), actionContent);
    }

    // 显示启动图信息
    private void showLaunchImage(int actionType, String actionContent, String imgUrl) {
        BitmapLoader bitmapLoader = new BitmapLoader(this);
        launchImage.setImageBitmap(bitmapLoader.loadBitmap(imgUrl));
        launchImage.setOnClickListener(new LaunchActionClickListener(this, actionType, actionContent));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String imgUrl = intent.getStringExtra("img_url");

        setContentView(R.layout.mmc_launch_guide_layout);

        initViews();
        showLaunchImage(intent.getIntExtra("action", 0),
                intent.getStringExtra("actioncontent"),
                imgUrl);

        scheduleFinish(intent.getIntExtra("show_time", 0));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is answered with false and never reaches super, so the default back handling
            // that would close the screen does not run.
            case KeyEvent.KEYCODE_BACK:
                return false;
        }

        return super.onKeyDown(keyCode, event);
    }
}
