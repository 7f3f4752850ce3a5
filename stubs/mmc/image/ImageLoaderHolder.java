package mmc.image;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Stand-in for the maker SDK's image loader holder (mmc.image.ImageLoaderHolder; the package has no
 * file in the first commit): one instance that hands each call on to the ImageLoader the app set
 * (setImageLoader). Without one, nothing is shown and callbacks hear the load failed.
 */
public class ImageLoaderHolder {
    private static final ImageLoaderHolder INSTANCE = new ImageLoaderHolder();

    private ImageLoader imageLoader;

    public static ImageLoaderHolder getInstance() {
        return INSTANCE;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void displayImage(Activity activity, String url, ImageView view, int placeholder) {
        if (imageLoader != null) {
            imageLoader.displayImage(activity, url, view, placeholder);
        }
    }

    /** The same as displayImage: the picture at url into view (the cashier's channel icons). */
    public void loadImage(Activity activity, String url, ImageView view, int placeholder) {
        displayImage(activity, url, view, placeholder);
    }

    /** The picture at url, cut to a circle, into view (the user's avatar). */
    public void loadCircleImage(Activity activity, String url, ImageView view, int placeholder) {
        if (imageLoader != null) {
            imageLoader.displayCircleImage(activity, url, view, placeholder);
        }
    }

    public void loadImage(Activity activity, String url, LoadImageCallback callback) {
        if (imageLoader != null) {
            imageLoader.loadImage(activity, url, callback);
        } else if (callback != null) {
            callback.onFail();
        }
    }
}
