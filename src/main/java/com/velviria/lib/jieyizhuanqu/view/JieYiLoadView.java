/*
 * Image view that shows the loading picture and spins it with a resource animation using a linear
 * interpolator. The animation is started from the constructor and again on each attach. On detach,
 * a started animation is cancelled and dropped, so a view re-added to a window loads a fresh one.
 */
package com.velviria.lib.jieyizhuanqu.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.velviria.lib.jieyizhuanqu.R;

public class JieYiLoadView extends AppCompatImageView {

    private Context context;

    private Animation animation;

    public JieYiLoadView(Context context) {
        this(context, null);
    }

    public JieYiLoadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JieYiLoadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        startLoadingAnimation();
    }

    private void startLoadingAnimation() {
        setImageResource(R.drawable.jieyi_loading_pic);
        // The animation is loaded only while the field is null, and setAnimation binds it to this
        // view so it runs as the view draws.
        if (animation==null){
            animation = AnimationUtils.loadAnimation(context, R.anim.jieyi_loading_anim);
            LinearInterpolator lin = new LinearInterpolator();
            animation.setInterpolator(lin);
            setAnimation(animation);
        }

        // hasStarted keeps a second call, such as the attach after construction, from restarting a
        // running spin.
        if (animation!=null&&!animation.hasStarted()){
            animation.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoadingAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the field makes the next onAttachedToWindow load and start a new animation
        // rather than reuse the cancelled one.
        if (animation!=null&&animation.hasStarted()){
            animation.cancel();
            animation=null;
        }
    }
}
