/*
 * Draws the points of a YunshiChartView as a polyline with a filled, shadowed dot at each point,
 * both in the same colour. Like CurveLayer, it reads the owner's yunshiPoints and gridLayer in
 * onCreate, so the owner must set both first. Each value is treated as a grid row and its index as
 * a column. The line is added to the stage before the dots.
 */
package oms.mmc.app.eightcharacters.view;

import android.graphics.Paint;
import android.graphics.Path;

import oms.mmc.widget.graphics.drawing.DrawNode;

class DotLayer extends DrawNode {

    final YunshiChartView owner;
    ShadowCircleDrawable[] dotLayers;
    PathDrawable lineLayer;

    DotLayer(YunshiChartView owner) {
        this.owner = owner;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        Path p1 = new Path();
        Path p2 = new Path();
        lineLayer = new PathDrawable(p2);
        dotLayers = new ShadowCircleDrawable[owner.yunshiPoints.length];
        getStage().addItem(lineLayer);
        for(int i = 0;i<owner.yunshiPoints.length;i++) {
            dotLayers[i] = new ShadowCircleDrawable();
            // Dot radius scales with the owner's margin: margin 10 gives radius 8.
            dotLayers[i].setRadius(owner.margin * 0.8f);
            dotLayers[i].setStyle(Paint.Style.FILL);
            dotLayers[i].setColor(0xffd2a871);
            getStage().addItem(dotLayers[i]);
        }
        p1.moveTo(owner.gridLayer.getColumnX(0),owner.gridLayer.getRowY(0));
        for(int i = 0;i<owner.yunshiPoints.length;i++) {
            float x = owner.gridLayer.getColumnX(i);
            float y = owner.gridLayer.getRowY(owner.yunshiPoints[i]);
            p1.lineTo(x, y);
            // The first point gets a moveTo followed by a zero-length lineTo to itself, so the
            // line starts there.
            if(i==0){
                p2.moveTo(x, y);
            }
            p2.lineTo(x, y);

            dotLayers[i].setCenterX(x);
            dotLayers[i].setCenterY(y);
        }
        p1.lineTo(owner.gridLayer.getColumnX(owner.yunshiPoints.length-1),owner.gridLayer.getRowY(0));
        p1.close();

        lineLayer.setColor(0xffd2a871);
        lineLayer.setStyle(Paint.Style.STROKE);
        // Integer division of margin by 4, as in CurveLayer.
        lineLayer.setStrokeWidth(owner.margin / 4);

    }


    @Override
    protected void onDestroy() {
    }
}
