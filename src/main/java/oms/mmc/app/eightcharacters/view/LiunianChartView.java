/*
 * Stage group for a line chart configured from stage extras: points under the key yunshi_piont,
 * margin, row and column counts, and an isLiunian flag that selects stepped lines. onCreate builds
 * a dashed grid inset by margin, then adds a CurveLayer, which reads both the points and
 * gridLayer.
 */
package oms.mmc.app.eightcharacters.view;

import android.graphics.Color;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.widget.graphics.drawing.ItemGroup;

public class LiunianChartView extends ItemGroup {

    int[] points;
    int margin;
    DashedGridDrawable gridLayer;

    private void addGridLayer(int rowCount,int columnCount){
        gridLayer = new DashedGridDrawable(margin,margin,getStage().getWidth()-margin,getStage().getHeight()-margin);
        gridLayer.setRowCount(rowCount);
        gridLayer.setColumnCount(columnCount);
        // Grid lines are one seventh of margin as a float: margin 14 gives 2 pixels.
        gridLayer.setStrokeWidth(margin/7f);
        gridLayer.setColor(getContext().getResources().getColor(R.color.eightcharacters_color_line));
        getStage().addItem(gridLayer);
    }

    private void addCurveLayer(boolean stepped) {
        addChild(new CurveLayer(this, stepped));
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        getStage().setBackgroundColor(Color.WHITE);
        points = (int[]) getStage().getExtra("yunshi_piont");
        // Without points nothing further is read and no grid or curve is added, leaving a plain
        // white stage.
        if (points == null) return;
        margin = getStage().getExtra("margin", 0);
        final int rowCount = (int)getStage().getExtra("row");
        final int columnCount = (int)getStage().getExtra("column");
        final boolean isLiunian = (boolean)getStage().getExtra("isLiunian");
        addGridLayer(rowCount, columnCount);
        addCurveLayer(isLiunian);
    }
}
