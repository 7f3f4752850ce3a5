/*
 * Overlay that shows one of three inflated panels (loading, failure or empty) over a white
 * background, and hides itself once content is ready. Each show method makes the view visible,
 * sets exactly one panel visible and starts or stops the loading animation to match. switchState
 * maps an integer state onto these calls and toggles a separate content view so the overlay and
 * the content are never shown together. reinflateLayout swaps in an alternate layout and rebinds
 * the panel fields, so later show calls act on the new views.
 */
package com.talvavan.pay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class LoadStateView extends FrameLayout {
    private ViewGroup loadingLayout;
    private ViewGroup failLayout;
    private ViewGroup emptyLayout;
    private AnimationDrawable loadingAnimation;
    private ImageView emptyImage;
    private TextView emptyText;

    public LoadStateView(@NonNull Context context) {
        this(context, null);
    }

    public LoadStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadStateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.pay_loadstatus_view, this);
        // Child lookups must follow inflation, since they search the views just added.
        initChildViews(false);
    }

    /**
     * isDefault is true only from reinflateLayout; in that case the loading image's background is
     * not read, so no AnimationDrawable cast is made on the alternate layout.
     */
    private void initChildViews(boolean isDefault) {
        setBackgroundColor(Color.WHITE);
        loadingLayout = (ViewGroup) findViewById(R.id.pay_wait_loading_layout);
        if (!isDefault) {
            ImageView loadingImage = (ImageView) findViewById(R.id.pay_wait_loading_img);
            // The image background in this layout must be an AnimationDrawable, or the cast fails.
            loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        }
        failLayout = (ViewGroup) findViewById(R.id.pay_wait_fail_layout);
        emptyLayout = (ViewGroup) findViewById(R.id.pay_wait_none_layout);
        emptyImage = (ImageView) findViewById(R.id.pay_wait_empty_img);
        emptyText = (TextView) findViewById(R.id.pay_wait_empty_text);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        loadingLayout.setVisibility(VISIBLE);
        // Starting only when not already running keeps repeated showLoading calls from restarting
        // the animation.
        if (loadingAnimation != null && !loadingAnimation.isRunning()) {
            loadingAnimation.start();
        }
        failLayout.setVisibility(GONE);
        emptyLayout.setVisibility(GONE);
    }

    /**
     * Only changes the empty panel's text and image; it does not make the panel visible.
     */
    public void setEmptyContent(@StringRes int text, @DrawableRes int image) {
        emptyText.setText(text);
        emptyImage.setImageResource(image);
    }

    public void showEmpty() {
        setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
        failLayout.setVisibility(GONE);
        emptyLayout.setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void reinflateLayout() {
        // Existing children are removed first so the lookups in initChildViews find only the new
        // layout's views.
        removeAllViews();
        inflate(getContext(), R.layout.pay_loadstatus_view2, this);
        initChildViews(true);
    }

    public void setFail(OnClickListener onClickListener) {
        setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
        failLayout.setVisibility(VISIBLE);
        // The retry listener covers the whole failure panel, so a tap anywhere on it retries.
        failLayout.setOnClickListener(onClickListener);
        emptyLayout.setVisibility(GONE);
    }


    /**
     * State 2 shows failure with retryListener, 3 the empty panel, and 4 hides the overlay and
     * shows showViewAfterLoading; 1 and any unknown value show loading. Every case but 4 reaches
     * the last line and hides the content view, e.g. state 3 leaves the empty panel visible and
     * the content GONE.
     */
    public static void switchState(View showViewAfterLoading, LoadStateView loadingView, int state, OnClickListener retryListener) {
        switch (state) {
            case 2:
                loadingView.setFail(retryListener);
                break;
            case 3:
                loadingView.showEmpty();
                break;
            case 4:
                loadingView.hide();
                showViewAfterLoading.setVisibility(View.VISIBLE);
                return;
            case 1:
            default:
                loadingView.showLoading();
                break;
        }
        showViewAfterLoading.setVisibility(View.GONE);
    }
}
