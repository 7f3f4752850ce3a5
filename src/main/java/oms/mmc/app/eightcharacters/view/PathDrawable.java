/*
 * Draws a single Path with its own anti-aliased Paint, whose colour, style and stroke width the
 * owner sets.
 */
package oms.mmc.app.eightcharacters.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import oms.mmc.widget.graphics.drawing.DrawItem;

/**
 * 图形，要画出一条路径
 */
public class PathDrawable extends DrawItem{
    private Path path;

    private Paint paint;

    public PathDrawable(Path path){
        // Keeps the caller's Path object, so points added to it after construction, as CurveLayer
        // does, still get drawn.
        this.path = path;
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public void setStrokeWidth(float width){
        paint.setStrokeWidth(width);
    }

    public void setColor(int color){
        paint.setColor(color);
    }

    @Override
    protected void draw(Canvas canvas) {
        canvas.drawPath(path,paint);
    }

    public void setStyle(Paint.Style stroke) {
        paint.setStyle(stroke);
    }
}
