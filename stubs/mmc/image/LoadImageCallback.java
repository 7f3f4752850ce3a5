package mmc.image;

import android.graphics.Bitmap;

/**
 * Stand-in for the maker SDK's image-load callback (mmc.image.LoadImageCallback; the package has no
 * file in the first commit): the picture as a bitmap, or that it could not be had.
 */
public interface LoadImageCallback {

    void onSuccess(Bitmap bitmap);

    void onFail();
}
