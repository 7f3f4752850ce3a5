// Stand-in for MobTools' com.mob.tools.gui.AsyncImageView (not served): an ImageView that shows a
// placeholder, loads a picture from an address off the main thread (okhttp) and shows it, or the
// error picture when loading fails, with optionally rounded corners.
package com.mob.tools.gui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AsyncImageView extends ImageView {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private float radius;
    /** The address being loaded; a later call replaces it, and an older answer is dropped. */
    private String url;

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Corner radius in pixels; 0 draws square corners. */
    public void setRound(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setBitmap(Bitmap bitmap) {
        url = null;
        setImageBitmap(bitmap);
    }

    /**
     * Shows defaultRes at once, then the picture at address; errorRes if it can't be loaded. A null
     * or empty address just shows defaultRes.
     */
    public void execute(final String address, int defaultRes, final int errorRes) {
        url = address;
        setImageResource(defaultRes);
        if (TextUtils.isEmpty(address)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    Response response = CLIENT.newCall(new Request.Builder().url(address).build()).execute();
                    try {
                        if (response.isSuccessful()) {
                            byte[] bytes = response.body().bytes();
                            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        }
                    } finally {
                        response.close();
                    }
                } catch (Exception ignored) {
                    // shown as errorRes below
                }
                final Bitmap loaded = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!address.equals(url)) {
                            return;
                        }
                        if (loaded != null) {
                            setImageBitmap(loaded);
                        } else {
                            setImageResource(errorRes);
                        }
                    }
                });
            }
        }, "AsyncImageView").start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius <= 0) {
            super.onDraw(canvas);
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
