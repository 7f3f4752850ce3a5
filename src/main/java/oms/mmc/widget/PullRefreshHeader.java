/*
 * Header view for pull-to-refresh lists that shows a label, an arrow and a progress bar. The
 * owning refresh view calls showPulling, showReleasing, showRefreshing and showIdle as the gesture
 * moves between states. Each call sets the matching label and either flips the arrow or swaps it
 * for the progress bar. The setters only change stored labels, so a new label appears at the next
 * state call.
 */
package oms.mmc.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import oms.mmc.R;

public class PullRefreshHeader extends FrameLayout {

	private final ImageView arrowView;
	private final ProgressBar progressBar;
	private final TextView labelView;

	private String pullLabel;
	private String refreshingLabel;
	private String releaseLabel;

	/**
	 * Both flips keep their end rotation through fillAfter, so the arrow stays where the last flip
	 * left it.
	 */
	private final Animation flipUp;
	private final Animation flipDown;

	public PullRefreshHeader(Context context, int mode, String releaseLabel,
			String pullLabel, String refreshingLabel) {
		super(context);
		final LayoutInflater inflater = LayoutInflater.from(context);

		ViewGroup header = (ViewGroup) inflater.inflate(R.layout.oms_mmc_pull_refresh_header,
				this);
		labelView = (TextView) header
				.findViewById(R.id.oms_mmc_pull_to_refresh_text);
		arrowView = (ImageView) header
				.findViewById(R.id.oms_mmc_pull_to_refresh_image);
		progressBar = (ProgressBar) header
				.findViewById(R.id.oms_mmc_pull_to_refresh_progress);

		final Interpolator interpolator = new LinearInterpolator();
		// Rotates the arrow from 0 to -180 degrees about its centre in 150 ms; flipDown runs the
		// same path back.
		flipUp = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		flipUp.setInterpolator(interpolator);
		flipUp.setDuration(150);
		flipUp.setFillAfter(true);

		flipDown = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		flipDown.setInterpolator(interpolator);
		flipDown.setDuration(150);
		flipDown.setFillAfter(true);

		this.releaseLabel = releaseLabel;
		this.pullLabel = pullLabel;
		this.refreshingLabel = refreshingLabel;

		// Mode 2 starts with the up arrow, and every other mode uses the down arrow.
		switch (mode) {
		case 2:
			arrowView.setImageResource(R.drawable.oms_mmc_pull_refresh_up);
			break;
		default:
			arrowView.setImageResource(R.drawable.oms_mmc_pull_refresh_down);
			break;
		}
	}

	public void showPulling() {
		labelView.setText(pullLabel);
		// Clearing first stops any running flip, so the new flip starts from its own start angle.
		arrowView.clearAnimation();
		arrowView.startAnimation(flipDown);
	}

	public void showRefreshing() {
		labelView.setText(refreshingLabel);
		arrowView.clearAnimation();
		// The arrow is hidden as INVISIBLE rather than GONE, so it keeps its space while the
		// progress bar shows.
		arrowView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}

	public void showReleasing() {
		labelView.setText(releaseLabel);
		arrowView.clearAnimation();
		arrowView.startAnimation(flipUp);
	}

	public void showIdle() {
		labelView.setText(pullLabel);
		// Undoes showRefreshing by bringing back the arrow and hiding the progress bar.
		arrowView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	
	public void setPullLabel(String pullLabel) {
		this.pullLabel = pullLabel;
	}

	public void setRefreshingLabel(String refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}
	
	public void setReleaseLabel(String releaseLabel) {
		this.releaseLabel = releaseLabel;
	}
	
	public void setTextColor(int color){
		labelView.setTextColor(color);
	}
}
