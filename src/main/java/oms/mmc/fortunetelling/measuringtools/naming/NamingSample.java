/*
 * Sample screen that fills a Gallery from SampleGalleryAdapter, gives touch handling to
 * SampleGalleryTouchListener, and closes through onBack.
 */
package oms.mmc.fortunetelling.measuringtools.naming;

import android.os.Bundle;
import android.view.View;
import android.widget.Gallery;

import oms.mmc.app.BaseActivity;
import oms.mmc.fortunetelling_lib.measuringtools.naming.R;

/**
 * 提供姓名分析的示例界面
 * 
 */
public class NamingSample extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.naming_activity_sample);

		Gallery gallery = (Gallery) this.findViewById(R.id.glr_sample);

		gallery.setAdapter(new SampleGalleryAdapter(this));
		gallery.setOnTouchListener(new SampleGalleryTouchListener(this));
	}

	/**
	 * Public and taking a View, matching the signature a layout's android:onClick attribute needs;
	 * it only finishes the activity.
	 */
	public void onBack(View v) {
		this.finish();
	}
}
