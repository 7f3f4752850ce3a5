/*
 * Shows the app's icon and version name on a version screen: onCreate inflates the layout and then
 * bindAppInfo fills both views. The icon comes from the package manager, and the bundled icon is
 * used instead when there is no manager or when the lookup throws.
 */
package oms.mmc.app.eightcharacters.activity;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import oms.mmc.app.BaseMMCActionBarActivity;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.tools.DensityUtil;

/**
 * 程序版本说明
 */
public class VersonSmActivity extends BaseMMCActionBarActivity {

	/**
	 * 应用图标显示区域
	 */
	private ImageView appIconView;

	/**
	 * 应用版本显示区域
	 */
	private TextView versionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_version);
		bindAppInfo();
	}

	@Override
	protected void setupTitle(TextView textView) {
		// The title comes from a string resource rather than fixed text.
		textView.setText(R.string.bazi_version_sm);
	}

	private void bindAppInfo() {
		appIconView = (ImageView) findViewById(R.id.bazi_appicon_iv);
		versionView = (TextView) findViewById(R.id.bazi_appversion_tv);
		Drawable appIcon = null;
		PackageManager packageManager = getActivity().getPackageManager();
		if (packageManager == null) {
			appIconView.setImageResource(R.drawable.eightcharacters_icon);
		} else {
			// If the lookup for this app's own package fails, the bundled icon is shown and the
			// stack trace is printed.
			try {
				appIcon = packageManager.getApplicationIcon(this.getActivity().getPackageName());
				appIconView.setImageDrawable(appIcon);
			} catch (Exception e) {
				appIconView.setImageResource(R.drawable.eightcharacters_icon);
				e.printStackTrace();
			}
		}
		// The version name from DensityUtil.getVersionName fills the placeholder in the format
		// string.
		versionView.setText(String.format(getResources().getString(R.string.bazi_version_tip1) ,DensityUtil.getVersionName(getBaseContext())));
	}
}
