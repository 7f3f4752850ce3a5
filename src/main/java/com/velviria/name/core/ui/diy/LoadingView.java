/*
 * A LinearLayout holding one loading indicator: both constructors inflate the loading layout and
 * start a rotation on its image.
 */
package com.velviria.name.core.ui.diy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velviria.name.core.R;

/**
 * <pre>
 *     desc   : 加载view
 *
 * </pre>
 */
public class LoadingView extends LinearLayout {

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(createLoadingView(context));
    }

    public LoadingView(Context context) {
        super(context);
        addView(createLoadingView(context));
    }

    public View createLoadingView(Context context) {
        // Inflated without a parent and then added by the constructor, so the root's own layout
        // attributes are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.name_layout_dialog_loading, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.name_loading_in);
        Animation animation = AnimationUtils.loadAnimation(context, R.animator.name_loading_rotate);
        // Replaces any interpolator from the animation resource so the spin runs at a constant
        // speed.
        animation.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(animation);
        return view;
    }

}
