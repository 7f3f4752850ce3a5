/*
 * Stage group for a dot chart that reads points under the key yunshi_piont and a margin from stage
 * extras. It then adds a fixed 5-row, 6-column grey dashed grid inset by margin, and a DotLayer
 * that plots the points on it. Nothing is added when the points extra is missing.
 */
package oms.mmc.app.eightcharacters.view;

import android.graphics.Color;

import oms.mmc.widget.graphics.drawing.ItemGroup;

public class YunshiChartView extends ItemGroup {

    int[] yunshiPoints;
    int margin;
    DashedGridDrawable gridLayer;

    private void addDotLayer() {
        addChild(new DotLayer(this));
    }

    private void addGridLayer() {
        gridLayer = new DashedGridDrawable(margin, margin, getStage().getWidth() - margin, getStage().getHeight() - margin);
        // Values are used as row indices, so 0 to 5 fall on the grid lines. Six columns give x
        // positions for indices 0 to 6, so seven points span the grid edge to edge.
        gridLayer.setRowCount(5);
        gridLayer.setColumnCount(6);
        gridLayer.setStrokeWidth(margin / 7f);
        gridLayer.setColor(0xffcfd0cd);
        getStage().addItem(gridLayer);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        getStage().setBackgroundColor(Color.WHITE);
        yunshiPoints = (int[]) getStage().getExtra("yunshi_piont");
        if (yunshiPoints == null) return;
        margin = getStage().getExtra("margin", 0);
        addGridLayer();
        addDotLayer();
    }
}
