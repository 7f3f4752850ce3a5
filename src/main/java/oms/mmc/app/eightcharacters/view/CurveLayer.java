/*
 * Draws one data series of a LiunianChartView on its grid: a filled area under the points, a line
 * through them, and a bitmap marker at each point. In onCreate it reads the owner's points and
 * gridLayer, so the owner must set both before adding this node. Each value in points is used as a
 * grid row index, and its array position as a column index. The stepped flag chooses between a
 * staircase line and straight segments between neighbouring points.
 */
package oms.mmc.app.eightcharacters.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Path;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.widget.graphics.drawing.BitmapSprite;
import oms.mmc.widget.graphics.drawing.DrawNode;

class CurveLayer extends DrawNode {

    final boolean stepped ;
    final LiunianChartView owner;
    BitmapSprite[] pointDrawables;
    PathDrawable fillLayer;
    PathDrawable lineLayer;

    CurveLayer(LiunianChartView owner, boolean stepped) {
        this.owner = owner;
        this.stepped = stepped;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Path p1 = new Path();
        Path p2 = new Path();
        fillLayer = new PathDrawable(p1);
        lineLayer = new PathDrawable(p2);
        // One marker per point, all sharing the single bitmap decoded below.
        pointDrawables = new BitmapSprite[owner.points.length];
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.eightcharacters_point);
        getStage().addItem(fillLayer);
        getStage().addItem(lineLayer);
        for(int i = 0 ;i<owner.points.length;i++){
            pointDrawables[i] = new BitmapSprite(bitmap);
            getStage().addItem(pointDrawables[i]);
        }
        // The fill outline starts on the baseline (row 0) under the first column. After the points
        // it returns to the baseline under the last column before closing, so it encloses the area
        // under the curve.
        p1.moveTo(owner.gridLayer.getColumnX(0),owner.gridLayer.getRowY(0));
        for(int i = 0 ;i<owner.points.length;i++) {
            float x = owner.gridLayer.getColumnX(i);
            float y = owner.gridLayer.getRowY(owner.points[i]);
            p1.lineTo(x, y);
            if(stepped) {
                if (i == 0) {
                    p2.moveTo(x, y);
                } else {
                    //阶梯线: 数值变化时先画竖线
                    if (owner.points[i - 1] != owner.points[i]) {
                        // The line runs level at the previous value to the new column, then up or
                        // down to the new value. For points {2,4} it goes from (col 0,row 2) to
                        // (col 1,row 2) to (col 1,row 4); equal neighbours give only a level
                        // segment.
                        p2.lineTo(x, owner.gridLayer.getRowY(owner.points[i - 1]));
                        y = owner.gridLayer.getRowY(owner.points[i]);
                    }
                    p2.lineTo(x, y);
                }
            }else{
                // In straight mode the first point gets a moveTo plus a zero-length lineTo to
                // itself.
                if(i==0){
                    p2.moveTo(x, y);
                }
                p2.lineTo(x, y);
            }
            pointDrawables[i].setTranslateX(x);
            pointDrawables[i].setTranslateY(y);

        }
        p1.lineTo(owner.gridLayer.getColumnX(owner.points.length-1),owner.gridLayer.getRowY(0));
        p1.close();

        fillLayer.setColor(getContext().getResources().getColor(R.color.oms_mmc_transparent_background));
        fillLayer.setStyle(Paint.Style.FILL);
        lineLayer.setColor(getContext().getResources().getColor(R.color.eightcharacters_color_line));
        lineLayer.setStyle(Paint.Style.STROKE);
        // Integer division: a margin of 10 gives a 2-pixel line.
        lineLayer.setStrokeWidth(owner.margin / 4);

    }

    @Override
    protected void onDestroy() {
    }

}
