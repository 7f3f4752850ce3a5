/*
 * Draws a bitmap through the inherited matrix with a default Paint. Its size is the bitmap's pixel
 * size, which the matrix center calculations use.
 */
package oms.mmc.widget.graphics.drawing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class BitmapSprite extends MatrixDrawItem {
    private Paint paint;
    private Bitmap bitmap;

    public BitmapSprite(Bitmap bitmap) {
        super();
        initPaint();
        setBitmap(bitmap);
    }

    private void initPaint() {
        paint = new Paint();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    protected void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, getMatrix(), paint);
    }

    @Override
    public float getHeight() {
        // Width and height come from the current bitmap, so setBitmap changes the center used by
        // later translations.
        return bitmap.getHeight();
    }

    @Override
    public float getWidth() {
        return bitmap.getWidth();
    }
}
