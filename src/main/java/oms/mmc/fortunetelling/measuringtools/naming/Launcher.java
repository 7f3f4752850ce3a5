/*
 * Splash screen that shows the app version, prepares the database on a background thread and tries
 * to load an ad before opening NamingMain. The flags adLoaded, delayFinished and adClosed are
 * package-visible so that the helper task classes can share this state. The 1.5-second delay task
 * starts the timing, and onResume moves on to the main screen once both the ad and the delay are
 * done.
 */
package oms.mmc.fortunetelling.measuringtools.naming;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jason.measuringtools.naming.R;

import oms.mmc.ad.AdManager;
import oms.mmc.app.BaseMMCActivity;
import oms.mmc.init.AppInitializer;
import oms.mmc.naming.component.DatabaseManager;
import oms.mmc.naming.util.AppUtil;

public class Launcher extends BaseMMCActivity {

    TextView versionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.naming_activity_launcher);

        handler = new Handler();
        handler.postDelayed(delayTask, 1500);

        DatabaseManager dao = DatabaseManager.getInstance(this);
        // The update layout is shown only while the database is not ready, so the user sees
        // something during DatabaseInitThread's work.
        if (!dao.isReady()) {
            findViewById(R.id.update_layout).setVisibility(View.VISIBLE);
        }

        AppInitializer.init(this);

        String version = AppUtil.getVersionName(this);
        versionView = (TextView) findViewById(R.id.version);
        versionView.setText("V" + version);

        new DatabaseInitThread(this, dao).start();
    }

    Handler handler;
    boolean adLoaded = false;
    boolean delayFinished = false;
    Runnable jumpTask = new JumpTask(this);
    private Runnable delayTask = new DelayTask(this);
    boolean adClosed = false;

    void loadAd() {
        AdManager.getInstance().loadAd(this, "YOUR_AD_UNIT_ID", R.layout.naming_afp_adview, 3, 0, "");
        AdManager.getInstance().adListener = new AdCallback(this);
    }

    // Replaces the content around the version label with the ad view.
    void showAdView() {
        View view = getLayoutInflater().inflate(R.layout.naming_afp_adview, null);
        ViewGroup parent = (ViewGroup) versionView.getParent();
        // removeAllViews also takes the version label off the screen, leaving only the ad.
        parent.removeAllViews();
        parent.addView(view);
    }

    void goToMain() {
        startActivity(new Intent(this, NamingMain.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both runnables are removed so that neither can open the main screen after this activity
        // is destroyed.
        handler.removeCallbacks(delayTask);
        handler.removeCallbacks(jumpTask);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Covers a return to this screen after the ad has loaded and the delay has already run
        // out.
        if (adLoaded && delayFinished) {
            startActivity(new Intent(Launcher.this, NamingMain.class));
            finish();
        }
    }
}
