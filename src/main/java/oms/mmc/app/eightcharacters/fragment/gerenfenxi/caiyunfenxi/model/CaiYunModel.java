/*
 * Builds the data for the wealth-fortune section. Each text loader reads a lunar date through
 * UserTools, turns it into a key (a computed stem-branch key, a branch index or a two-number id)
 * and looks that key up in a bundled XML table through BaZiDataReader. The trend loader does not
 * return data; it fills the given chart's DrawManager with layout settings and a LiunianChartView
 * item. The two purchase counts come from the default shared preferences. Apart from the context
 * and preferences, no state is kept between calls, so the loaders may be called in any order.
 */
package oms.mmc.app.eightcharacters.fragment.gerenfenxi.caiyunfenxi.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import oms.mmc.app.eightcharacters.tools.BaZiDataReader;
import oms.mmc.app.eightcharacters.tools.GanZhiHelper;
import oms.mmc.app.eightcharacters.tools.LunarNumberCalculator;
import oms.mmc.app.eightcharacters.tools.PillarIndexes;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.app.eightcharacters.view.LiunianChartView;
import oms.mmc.numerology.Lunar;
import oms.mmc.util.MMCUtil;
import oms.mmc.widget.graphics.SimpleAnimView;
import oms.mmc.widget.graphics.drawing.DrawManager;

public class CaiYunModel implements ICaiYunModel {

    private Context context;
    private SharedPreferences preferences;

    public CaiYunModel(Context ctx) {
        // Keeps the application context instead of ctx, so holding this model does not also hold
        // the activity that was passed in.
        this.context = ctx.getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public String loadTopSubmitNumber() {
        // When the key was never written, the built-in fallback string is returned; the value
        // stays text and is never parsed here.
        return preferences.getString("caiyunTop_buy_persons", "153255");
    }

    @Override
    public String loadBottomSubmitNumber() {
        return preferences.getString("caiyunBottom_buy_persons", "86536");
    }

    @Override
    public String[] loadXianTianCaiYun() {
        Lunar lunar = UserTools.getLunar(context);
        LunarNumberCalculator numberCalculation = new LunarNumberCalculator(lunar, context);
        // The calculator's result x is combined with the same lunar date to form the lookup key
        // into the innate-wealth table.
        int x = numberCalculation.calculate();
        String ganzhi = GanZhiHelper.getGanZhiKey(lunar, x);
        return BaZiDataReader.queryValues(context, "paipan_data_caiyun_xiantiancaiyun.xml", ganzhi, "caiyun");
    }

    @Override
    public String[] loadLiunianCaiyunZhuYi() {
        Lunar lunar = UserTools.getLunar(context);
        // Only the earthly-branch index of the year pillar is used, so all years sharing a branch
        // read the same entry; the two field names choose which values come back.
        int yearzhi = Lunar.getDiZhiIndex(lunar.getCyclicalYear());
        return BaZiDataReader.queryValues(context, "paipan_data_caiyun_liuniancaiyun.xml", String.valueOf(yearzhi), "zongti", "shixiang");
    }

    @Override
    public String[] loadLicaixintaiTouZi() {
        Lunar lunar = UserTools.getLunar(context);

        // The key is the month-branch index as decimal text, for example 3 becomes "3".
        int monthZhiIndex = PillarIndexes.getMonthBranchIndex(lunar);
        return BaZiDataReader.queryValues(context, "paipan_data_caiyun_licaitouzi.xml", String.valueOf(monthZhiIndex), "xintai", "fangxiang");
    }

    @Override
    public void loadCaiYunQuShi(SimpleAnimView chartView) {
        Lunar lunar = UserTools.getLunar(context);
        // The heavenly-stem index of the day pillar chooses the set of trend points.
        int index = Lunar.getTianGanIndex(lunar.getCyclicalDay());
        DrawManager drawManager = chartView.getDrawManager();
        // Clearing and resetting first keeps items and settings from an earlier call out of this
        // chart.
        drawManager.clear();
        drawManager.reset();

        int margin = MMCUtil.dipToPx(context, 9.0F);
        drawManager.put2("margin", margin);
        drawManager.put2("row", 5);
        drawManager.put2("column", 6);
        drawManager.put2("isLiunian", false); // 是否流年
        String[] strArr = GanZhiHelper.getYunShiPoints(index);
        drawManager.put2("yunshi_piont", strArr);
        drawManager.addItem(new LiunianChartView());
    }

    @Override
    public String loadCaiYunFangWei() {
        int[] wangshuaiArray = GanZhiHelper.getWangShuai(8);
        // The leading empty literal makes + join the two numbers as text: [3, 12] gives the id
        // "312", where plain addition would give 15.
        String id = "" + wangshuaiArray[0] + wangshuaiArray[1];
        return BaZiDataReader.queryFirstValue(context, "paipan_data_jr_yunshifangwei.xml", id);
    }
}
