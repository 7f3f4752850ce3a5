/*
 * Splits a rectangle into rowCount rows and columnCount columns and draws a horizontal dashed line
 * at each of the rowCount+1 row boundaries. It also maps row and column indices to pixel
 * coordinates for the chart layers. Row and column counts must be set before getRowY, getColumnX
 * or draw are used, since those divide by them.
 */
package oms.mmc.app.eightcharacters.view;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import oms.mmc.widget.graphics.drawing.DrawItem;

/**
 * 在给定区域内按行数绘制水平虚线,并提供行列对应的坐标
 */
public class DashedGridDrawable extends DrawItem{
    private RectF bounds;
    private int columnCount;
    private int rowCount;
    private Paint paint;
    public DashedGridDrawable(int left,int top,int right,int bottom){
        bounds = new RectF(left,top,right,bottom);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
    }
    public float getColumnX(int column){
        // Columns run left to right in equal steps: bounds 10 to 310 with 6 columns give a step of
        // 50, so column 2 maps to x 110 and column 6 to the right edge.
        return bounds.left + bounds.width()/columnCount*column ;
    }

    /*设置画笔宽度*/
    public void setStrokeWidth(float width){
        paint.setStrokeWidth(width);
    }

    @Override
    protected void draw(Canvas canvas) {
        for(int i = 0 ;i < rowCount+1 ;i++){
            float rowY = getRowY(i);
            Path p = new Path();
            p.moveTo(bounds.left,rowY);
            p.lineTo(bounds.right,rowY);
            // Dash pattern of 5 pixels on and 5 off, with phase 1; it is rebuilt for every line.
            DashPathEffect effects = new DashPathEffect(new float[]{5,5,5,5},1);
            paint.setPathEffect(effects);
            canvas.drawPath(p,paint);
        }
    }
    public float getRowY(int row){
        // Row 0 is the bottom edge and rows count upward: bottom 210, height 200 and 5 rows put
        // row 2 at y 130.
        return bounds.bottom - bounds.height()/rowCount*row;
    }
    public void setColumnCount(int columnCount){
        this.columnCount = columnCount;
    }
    public void setColor(int color){
        paint.setColor(color);
    }
    public void setRowCount(int rowCount){
        this.rowCount = rowCount;
    }
}
