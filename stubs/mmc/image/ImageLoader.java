package mmc.image;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Stand-in for the maker SDK's image loader type (mmc.image.ImageLoader; the package has no file in
 * the first commit): what ImageLoaderHolder hands its work on to. The app's loader
 * (com.talvavan.lib.base.utils.GlideImgLoader) does it with Glide.
 */
public interface ImageLoader {

    /** Shows the picture at url in view; placeholder (0 for none) until it is there. */
    void displayImage(Activity activity, String url, ImageView view, int placeholder);

    /** As displayImage, the picture cut to a circle. */
    void displayCircleImage(Activity activity, String url, ImageView view, int placeholder);

    /** Loads the picture at url and hands it to callback. */
    void loadImage(Activity activity, String url, LoadImageCallback callback);
}
