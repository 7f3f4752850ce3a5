/*
 * Draws a filled or stroked circle, with a second copy drawn underneath in shadowColor and offset
 * down by shadowOffset. The caller sets centre, radius, colour and style; DotLayer uses it for
 * chart dots. shadowColor defaults to 0, which is fully transparent, and shadowOffset has no
 * setter, so as shown the copy sits exactly under the circle.
 */
package oms.mmc.app.eightcharacters.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import oms.mmc.widget.graphics.drawing.DrawItem;

/**
 * 带阴影的圆形.
 */
public class ShadowCircleDrawable extends DrawItem{
    private Paint paint;

    private float centerX;
    private float centerY;
    private float radius;//半径.
    int shadowColor = 0;
    private float shadowOffset;//阴影的垂直偏移

    public ShadowCircleDrawable(){
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setColor(int white){
        paint.setColor(white);
    }


    @Override
    protected void draw(Canvas canvas) {
        // The shadow paint copies style and anti-aliasing from the main paint and changes only the
        // colour; drawing it first lets the circle cover it.
        Paint shadowPaint = new Paint(paint);
        shadowPaint.setColor(shadowColor);
        canvas.drawCircle(
                centerX,centerY+shadowOffset, radius, shadowPaint); //阴影
        canvas.drawCircle(centerX,centerY, radius, paint); /*这个要放在阴影的后面进行绘制*/
    }

    public void setStyle(Paint.Style fill) {
        paint.setStyle(fill);
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }
}
