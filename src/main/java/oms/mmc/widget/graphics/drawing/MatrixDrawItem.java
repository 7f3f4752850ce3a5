/*
 * Keeps one Matrix per item to position its content. Subclasses supply the unscaled size, and the
 * center is the midpoint of that size mapped through the matrix.
 */
package oms.mmc.widget.graphics.drawing;

import android.graphics.Matrix;

public abstract class MatrixDrawItem extends DrawItem {
    private Matrix matrix;

    public MatrixDrawItem() {
        super();
        initMatrix();
    }

    private void initMatrix() {
        matrix = new Matrix();
    }

    public void setTranslateX(float x) {
        // Shifts by the gap between the mapped center and x. A 100-wide item at identity has
        // center x 50, so setTranslateX(200) posts a 150 shift, and repeating the call adds
        // nothing.
        float[] center = getCenter();
        matrix.postTranslate(x - center[0], 0);
    }

    public float[] getCenter() {
        float[] center = {getWidth() / 2f, getHeight() / 2f};
        return mapPoints(center);
    }

    public float[] mapPoints(float... center) {
        matrix.mapPoints(center);
        return center;
    }

    public abstract float getHeight();

    public void setTranslateY(float y) {
        float[] center = getCenter();
        matrix.postTranslate(0, y - center[1]);
    }

    protected Matrix getMatrix() {
        return matrix;
    }

    public abstract float getWidth();
}
