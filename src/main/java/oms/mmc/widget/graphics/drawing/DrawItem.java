/*
 * Base type for items the manager paints, in list order, onto each canvas.
 */
package oms.mmc.widget.graphics.drawing;

import android.graphics.Canvas;

public abstract class DrawItem {
    private String name = "";

    protected abstract void draw(Canvas canvas);
}
