/*
 * Loads personality-analysis texts for the current user from bundled XML data files. The
 * constructor keeps the application context and runs loadData, which reads the user's Lunar and
 * derives one string key and three integer type codes from it. Each public load method calls
 * loadData again before its query, so every result uses the user stored at call time. The key or
 * code then selects the matching entry in the data file, and the named fields are returned.
 */
package oms.mmc.app.eightcharacters.fragment.gerenfenxi.xinggefenxi.model;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;

import oms.mmc.app.eightcharacters.tools.BaZiDataReader;
import oms.mmc.app.eightcharacters.tools.ElementMath;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.app.eightcharacters.tools.PillarIndexes;
import oms.mmc.numerology.Lunar;

public class XingGeModelImpl implements IXingGeModel
{
    private Context appContext;

    private String xingGeKey;

    private int realYouType;

    private int yinXiangType;

    private int youShiType;

    public XingGeModelImpl(Activity activity)
    {
        appContext = activity.getApplicationContext();
        loadData();
    }

    /**
     * Builds the key by joining the decimal text of the day-stem element and the zodiac animal
     * with no separator; for example, element 3 and animal 11 give "311".
     */
    public static String buildKey(Lunar lunar)
    {
        int gydy = PillarIndexes.getDayStemElement(lunar);
        int hszt = lunar.getAnimal();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(String.valueOf(gydy));
        builder.append(String.valueOf(hszt));
        return builder.toString();
    }

    private void loadData()
    {
        // The user is read fresh on each call, so the fields below always describe whoever is
        // current now.
        Lunar lunar = UserTools.getUserLunar(appContext);
        xingGeKey = buildKey(lunar);
        // 真实的你
        realYouType = PillarIndexes.getMonthBranchIndex(lunar);

        // 别人印象
        yinXiangType = PillarIndexes.getDayStemIndex(lunar);

        // 我的优势
        int yueganIndex = PillarIndexes.getMonthStemIndex(lunar);
        // The advantage type is not read from the chart directly; it comes from relationIndex
        // applied to the day-stem and month-stem indexes.
        youShiType = ElementMath.relationIndex(yinXiangType, yueganIndex);
    }

    @Override
    public String[] loadRealYou()
    {
        // Recomputes all fields first, so a user change between calls is picked up without
        // recreating this model.
        loadData();
        return BaZiDataReader.queryValues(appContext, "paipan_data_xg_zhenshidenin.xml", String.valueOf(realYouType),
                "biaoti", "fenxi", "biaoxian", "jianyi");
    }

    @Override
    public String loadXingGe()
    {
        loadData();
        // Only the first value stored under the combined key is returned, not a set of fields.
        return BaZiDataReader.queryFirstValue(appContext, "paipan_data_xg_xinggefenxi.xml", xingGeKey);
    }

    @Override
    public String[] loadYinXiang()
    {
        loadData();
        return BaZiDataReader.queryValues(appContext, "paipan_data_xg_bierenyinxiang.xml", String.valueOf(yinXiangType),
                "biaoti", "kanfa", "biaoxian", "jianyi");
    }

    @Override
    public String[] loadYouShi()
    {
        loadData();
        // This file holds two fields per entry, unlike the four-field files used by loadRealYou
        // and loadYinXiang.
        return BaZiDataReader.queryValues(appContext, "paipan_data_xg_wodeyoushi.xml", String.valueOf(youShiType),"youshi","jianyi");
    }
}
