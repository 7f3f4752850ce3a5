/*
 * Assembles a Bazi chart object from a birth timestamp. buildBazi is reached through createBazi
 * and the lazily created singleton. It converts the time to a Lunar value and fills each Bazi
 * field through a private helper or a tool class. Most helpers read the stem and branch indexes of
 * the four pillars and render them either as resource strings or as spans. A span's color and
 * optional icon come from the wuxing found through tianGanWuxing or diZhiWuxing, which indexes the
 * parallel wuxingColors and wuxingIcons arrays. The dayun helpers take eight base values from
 * LunarNumbers and expand each into ten yearly stem-branch cells and ten-god strings.
 */
package oms.mmc.app.eightcharacters.factory;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import java.lang.reflect.Array;
import java.util.Calendar;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.urls.YesNo;
import oms.mmc.app.eightcharacters.entity.Bazi;
import oms.mmc.app.eightcharacters.tools.BaZiTextUtils;
import oms.mmc.app.eightcharacters.tools.GanZhiNames;
import oms.mmc.app.eightcharacters.tools.HiddenStems;
import oms.mmc.app.eightcharacters.tools.LunarNumberCalculator;
import oms.mmc.app.eightcharacters.tools.MinggongCalculator;
import oms.mmc.app.eightcharacters.tools.PillarIndexes;
import oms.mmc.app.eightcharacters.tools.RizhuStrength;
import oms.mmc.app.eightcharacters.tools.ShishenNameLookup;
import oms.mmc.app.eightcharacters.tools.ShishenPairs;
import oms.mmc.app.eightcharacters.tools.WuxingProgress;
import oms.mmc.app.eightcharacters.tools.ZhishenNames;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarCalendarUtil;
import oms.mmc.numerology.LunarNumbers;
import oms.mmc.numerology.ShishenNameProvider;

/**
 * Holds no per-chart state apart from the singleton reference; every method works from its
 * arguments and the static tables, so one instance serves all charts.
 */
public class BaziFactory {

    // 天干索引 -> 五行序号
    public static final int[] tianGanWuxing = {1, 1, 3, 3, 4, 4, 0, 0, 2, 2};

    // 地支索引 -> 五行序号
    private static final int[] diZhiWuxing = {2, 4, 1, 1, 4, 3, 3, 4, 0, 0, 4, 2};

    public static final int[] wuxingOrder = {0, 1, 2, 3, 4};

    public static final int[] indexTable = {};

    public static final int[] secondIndexTable = {};

    public static final int[][] indexPairTable = {};

    /**
     * Indexed by wuxing order: 0 gold, 1 wood, 2 water, 3 fire, 4 earth. So tianGanWuxing maps
     * stems in pairs to wood, fire, earth, gold and water, and diZhiWuxing maps branch 0 to water
     * and branches 2 and 3 to wood.
     */
    private static final int[] wuxingIcons = {
            R.drawable.eightcharacters_gold_small,
            R.drawable.eightcharacters_wood_small,
            R.drawable.eightcharacters_water_small,
            R.drawable.eightcharacters_fire_small,
            R.drawable.eightcharacters_earth_small
    };
    /**
     * Parallel to wuxingIcons, so the same wuxing order picks a color resource, which is resolved
     * through the Context's resources each time a span is built.
     */
    private static final int[] wuxingColors = {
            R.color.eightcharacters_color_gold,
            R.color.eightcharacters_color_wood,
            R.color.eightcharacters_color_water,
            R.color.eightcharacters_color_fire,
            R.color.eightcharacters_color_earth
    };
    /**
     * Indexed by the animal number from Lunar.getAnimal in buildBazi; the selected entry is handed
     * to Bazi as its zodiac photo id.
     */
    private static final int[] zodiacPhotoIds = {};

    // 地势, 日主天干索引, 地支索引
    private static final int[][] dishiTable = {};

    // 旺相休囚死, 按农历月份排列的五行索引
    private static final int[][] wangxiangTable = {};

    /**
     * Set once inside getInstance's synchronized block; being package-private, code in the same
     * package can also read or replace it.
     */
    static BaziFactory instance = null;

    /**
     * Private so that instances come only from getInstance.
     */
    private BaziFactory() {
    }


    /**
     * Builds the di zhi text colored by its wuxing, optionally followed by the wuxing icon.
     */
    private SpannableString buildDiZhiSpan(Context c, int n, boolean isShowIcon) {
        String mDiZhi = Lunar.getDiZhiString(c, n);
        SpannableString p;
        // Branch index n must be 0..11; it selects the wuxing whose color and icon are applied.
        int wx_order = diZhiWuxing[n];
        if (isShowIcon) {
            // The appended space is the placeholder character that the ImageSpan below replaces
            // with the icon.
            p = new SpannableString(mDiZhi + " ");
            int mColorId = wuxingColors[wx_order];
            int mWx_iconId = wuxingIcons[wx_order];

            int colorStart = 0;
            // Unlike buildTianGanSpan, the color span here runs through the trailing space as
            // well.
            int colorEnd = p.length();
            int nIndex = mDiZhi.length();
            p.setSpan(new ForegroundColorSpan(c.getResources().getColor(mColorId)), colorStart, colorEnd, p.SPAN_EXCLUSIVE_EXCLUSIVE);
            // nIndex is the position of the appended space, so the icon covers exactly that one
            // character.
            p.setSpan(new ImageSpan(c, mWx_iconId), nIndex, nIndex + 1, p.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            p = new SpannableString(mDiZhi);
            int mColorId = wuxingColors[wx_order];
            p.setSpan(new ForegroundColorSpan(c.getResources().getColor(mColorId)), 0, mDiZhi.length(), p.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return p;
    }

    private SpannableStringBuilder buildPillarText(Context c, Lunar l, boolean isShowIcon, int pillarIndex) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        int n1, n2;
        n1 = n2 = 0;
        // Pillar 0 is year, 1 month, 2 day, 3 time; any other value leaves both indexes at 0,
        // rendering the first stem over the first branch.
        if (pillarIndex == 0) {
            n1 = PillarIndexes.getYearStemIndex(l);
            n2 = PillarIndexes.getYearBranchIndex(l);
        } else if (pillarIndex == 1) {
            n1 = PillarIndexes.getMonthStemIndex(l);
            n2 = PillarIndexes.getMonthBranchIndex(l);
        } else if (pillarIndex == 2) {
            n1 = PillarIndexes.getDayStemIndex(l);
            n2 = PillarIndexes.getDayBranchIndex(l);
        } else if (pillarIndex == 3) {
            n1 = PillarIndexes.getTimeStemIndex(l);
            n2 = PillarIndexes.getTimeBranchIndex(l);
        }

        SpannableString ts = buildTianGanSpan(c, n1, isShowIcon);
        sb.append(ts);
        // Stem and branch are stacked on two lines inside one cell.
        sb.append("\n");
        SpannableString ds = buildDiZhiSpan(c, n2, isShowIcon);
        sb.append(ds);

        return sb;
    }

    private String buildMinggong(Context c, Calendar calendarselected) {
        return MinggongCalculator.calculate(c, calendarselected);
    }

    public static BaziFactory getInstance() {
        // Locking on the class object means concurrent first calls still create only one instance.
        synchronized (BaziFactory.class) {
            if (instance == null) {
                instance = new BaziFactory();
            }
            return instance;
        }
    }

    /**
     * 八步大运的起始数值
     *
     * @param lSex 性别
     */
    private int[] computeBaziNumbers(Context c, Lunar l, int lSex) {
        // Copies the first eight values, so getYearNumbers must return at least eight or the loop
        // throws ArrayIndexOutOfBoundsException. A new LunarNumbers is built on every call, and
        // buildBazi reaches this method three times.
        int[] nums = new int[8];
        l.getSolarYear();
        int[] dayun = new LunarNumbers(l, lSex).getYearNumbers();
        for (int i = 0; i < nums.length; i++) {
            nums[i] = dayun[i];
        }
        return nums;
    }

    /**
     * Return two rows, four columns field
     */
    private SpannableStringBuilder[] buildQianzaoKunzaos(Context c, Lunar l, boolean isShowIcon) {
        // Cells come out in pillar order: year, month, day, time.
        SpannableStringBuilder[] v = new SpannableStringBuilder[4];
        for (int i = 0; i < v.length; i++) {
            v[i] = buildPillarText(c, l, isShowIcon, i);
        }
        return v;
    }

    /**
     * 地势的计算
     * 按日主天干索引与各柱地支索引查表。
     */
    private String[] getDishis(Context c, Lunar l) {
        String[] sv = new String[4];

        // The day stem selects the row of dishiTable and each pillar's branch selects the column;
        // the cell value indexes the eightcharacters_dishis string array.
        int n0 = PillarIndexes.getDayStemIndex(l);
        int n1 = PillarIndexes.getYearBranchIndex(l);
        int n2 = PillarIndexes.getMonthBranchIndex(l);
        int n3 = PillarIndexes.getDayBranchIndex(l);
        int n4 = PillarIndexes.getTimeBranchIndex(l);
        int[] sd = {n1, n2, n3, n4};

        for (int i = 0; i < sv.length; i++) {
            int j = sd[i];
            int k = dishiTable[n0][j];
            sv[i] = c.getResources().getStringArray(R.array.eightcharacters_dishis)[k];
        }

        return sv;
    }


    /**
     * Return a span with tiangan text colored by its wuxing, optionally followed by the wuxing image.
     */
    private SpannableString buildTianGanSpan(Context c, int i, boolean isShowIcon) {
        String mTianGan = Lunar.getTianGanString(c, i);
        SpannableString p;
        // Stem index i must be 0..9. For example, index 2 gives tianGanWuxing 3, so the fire color
        // and fire icon are used.
        int wx_order = tianGanWuxing[i];
        if (isShowIcon) {
            p = new SpannableString(mTianGan + " ");

            int mColorId = wuxingColors[wx_order];
            int mWx_iconId = wuxingIcons[wx_order];

            int colorStart = 0;
            // Only the stem text is colored; the trailing space at nIndex carries the icon
            // instead.
            int colorEnd = mTianGan.length();
            int nIndex = mTianGan.length();
            p.setSpan(new ForegroundColorSpan(c.getResources().getColor(mColorId)), colorStart, colorEnd, p.SPAN_EXCLUSIVE_EXCLUSIVE);
            p.setSpan(new ImageSpan(c, mWx_iconId), nIndex, nIndex + 1, p.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            p = new SpannableString(mTianGan);
            int mColorId = wuxingColors[wx_order];
            p.setSpan(new ForegroundColorSpan(c.getResources().getColor(mColorId)), 0, mTianGan.length(), p.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return p;
    }


    /**
     * This is the bridge for outside world to obtain a bazi object
     */
    public static Bazi createBazi(Context c, String name, int lsex, long solar, boolean isShowIcon, ContactWrapper contact) {
        // Static entry point that delegates to the shared instance, so callers never hold a
        // factory themselves.
        return getInstance().buildBazi(c, name, lsex, solar, isShowIcon, contact);
    }

    /**
     * Fill the dayun cyclical year fields
     */
    private SpannableStringBuilder[] buildDayunCyclicaYears(Context c, Lunar l, int lSex) {
        // Sized for eight dayun steps. If getCyclicalNumbers returns fewer values, the remaining
        // cells stay null; more than eight would throw ArrayIndexOutOfBoundsException.
        SpannableStringBuilder[] dycy = new SpannableStringBuilder[8];

        int[] dayun = new LunarNumbers(l, lSex).getCyclicalNumbers();

        for (int i = 0; i < dayun.length; i++) {
            // Each value is a sexagenary cycle number that Lunar splits into stem and branch
            // indexes; these cells never show icons, whatever the caller's setting.
            int mTianganIndex = Lunar.getTianGanIndex(dayun[i]);
            int mDizhiIndex = Lunar.getDiZhiIndex(dayun[i]);
            SpannableStringBuilder sb = new SpannableStringBuilder();
            SpannableString ts = buildTianGanSpan(c, mTianganIndex, false);
            sb.append(ts);
            sb.append("\n");
            SpannableString ds = buildDiZhiSpan(c, mDizhiIndex, false);
            sb.append(ds);
            dycy[i] = sb;
        }

        return dycy;
    }

    /**
     * 纳音
     */
    private String[] getNayins(Context c, Lunar l) {
        // One na yin string per cyclical value, in pillar order year, month, day, time.
        return new String[]{
                Lunar.getNaYingWuXingFromCyclica(c, l.getCyclicalYear()),
                Lunar.getNaYingWuXingFromCyclica(c, l.getCyclicalMonth()),
                Lunar.getNaYingWuXingFromCyclica(c, l.getCyclicalDay()),
                Lunar.getNaYingWuXingFromCyclica(c, l.getCyclicalTime())
        };
    }

    private String getNianKong(Context c, Lunar l) {
        // Passes the stem and branch of the year's cyclical value to GanZhiNames; getYueKong,
        // getRiKong and getShiKong do the same for month, day and time.
        return GanZhiNames.getGanZhi(c, Lunar.getTianGanIndex(l.getCyclicalYear()), Lunar.getDiZhiIndex(l.getCyclicalYear()));
    }

    /**
     * 起大运详解
     *
     * @param c     context
     * @param l     阴历
     * @param lSex  性别
     */
    private String getQiDayun(Context c, Lunar l, int lSex) {
        // A fresh LunarNumbers with the same sex yields the years and months before the first
        // dayun, which fill the resource's two format arguments in that order.
        LunarNumbers nl = new LunarNumbers(l, lSex);
        int year = nl.getQiYears();
        int month = nl.getQiMonths();
        return String.format(c.getString(R.string.eightcharacters_qi_dayun_message),
                year, month);
    }

    /**
     * 日空，日的旬空
     */
    private String getRiKong(Context c, Lunar l) {
        return GanZhiNames.getGanZhi(c, Lunar.getTianGanIndex(l.getCyclicalDay()), Lunar.getDiZhiIndex(l.getCyclicalDay()));
    }

    private String getShiKong(Context c, Lunar l) {
        return GanZhiNames.getGanZhi(c, Lunar.getTianGanIndex(l.getCyclicalTime()), Lunar.getDiZhiIndex(l.getCyclicalTime()));
    }


    /**
     * 十神的计算
     * 正官，偏官，比肩，劫财，正印，偏印，伤官，食神，正财，偏财
     */
    private String[] getShishens(Context c, Lunar l) {
        int n0 = PillarIndexes.getYearStemIndex(l);
        int n1 = PillarIndexes.getMonthStemIndex(l);
        int n2 = PillarIndexes.getDayStemIndex(l);
        int n3 = PillarIndexes.getTimeStemIndex(l);
        // Each stem is named relative to the day stem n2; the day pillar itself gets the fixed
        // riyuan label instead of a ten-god name.
        String[] sv = new String[4];
        sv[0] = ShishenNameProvider.getShishenName(c, n2, n0);
        sv[1] = ShishenNameProvider.getShishenName(c, n2, n1);
        sv[2] = c.getString(R.string.eightcharacters_riyuan);
        sv[3] = ShishenNameProvider.getShishenName(c, n2, n3);
        return sv;
    }


    private String getTaiyuan(Context c, Lunar l) {
        int tian = Lunar.getTianGanIndex(l.getCyclicalMonth());
        int di = Lunar.getDiZhiIndex(l.getCyclicalMonth());

        // The stem moves forward one step and wraps, so 9 becomes 0 and 4 becomes 5.
        tian = tian == 9 ? 0 : tian + 1;

        // The branch moves forward three steps modulo 12: 9, 10 and 11 wrap to 0, 1 and 2, and 4
        // becomes 7. A month of stem 9 and branch 10 therefore gives stem 0 and branch 1.
        if (di == 11) {
            di = 2;
        } else if (di == 10) {
            di = 1;
        } else if (di == 9) {
            di = 0;
        } else {
            di = di + 3;
        }
        return c.getResources().getStringArray(R.array.oms_mmc_tian_gan)[tian] + c.getResources().getStringArray(R.array.oms_mmc_di_zhi)[di];
    }

    /**
     * 旺相休囚死
     */
    private String getWangxiangxiuqiusi(Context c, Lunar l) {
        int month = l.getLunarMonth();
        // Lunar months above 12 are reduced by 12 before the 1-based month picks a row, so month
        // 14 selects row 1, the same row as month 2; the result must end up in 1..12.
        if (month > 12) {
            month = month - 12;
        }
        int[] wx = wangxiangTable[month - 1];
        String str = "";
        // Each index in the row picks one name from the wuxing array, and the names are
        // concatenated without separators in row order.
        for (int i : wx) {
            str += c.getResources().getStringArray(R.array.eightcharacters_bazi_wangxiangxiuqiusi_wuxing)[i];
        }
        return str;
    }

    /**
     * 喜用神的计算
     */
    private String getXiyongShen(Context c, Lunar l) {
        // Delegates the whole xi yong shen evaluation to LunarNumberCalculator, which receives
        // both the Lunar value and the Context.
        LunarNumberCalculator lnc = new LunarNumberCalculator(l, c);
        return lnc.compute();
    }

    private String getYueKong(Context c, Lunar l) {
        return GanZhiNames.getGanZhi(c, Lunar.getTianGanIndex(l.getCyclicalMonth()), Lunar.getDiZhiIndex(l.getCyclicalMonth()));
    }

    /**
     * 地支藏干
     */
    private SpannableStringBuilder[] getZanggans(Context c, Lunar l) {
        // Branches are read through PillarIndexes in year, month, day, time order.
        int n1 = PillarIndexes.getYearBranchIndex(l);
        int n2 = PillarIndexes.getMonthBranchIndex(l);
        int n3 = PillarIndexes.getDayBranchIndex(l);
        int n4 = PillarIndexes.getTimeBranchIndex(l);

        int[] ns = new int[]{n1, n2, n3, n4};

        SpannableStringBuilder[] vs = new SpannableStringBuilder[ns.length];

        for (int i = 0; i < vs.length; i++) {
            int n = ns[i];
            int[] array = HiddenStems.getHiddenStems(n);

            SpannableStringBuilder sb = new SpannableStringBuilder();
            // All hidden stems of one branch go into a single cell with no separator, each colored
            // by its own wuxing and shown without icons.
            for (int j = 0; j < array.length; j++) {
                SpannableString ts = buildTianGanSpan(c, array[j], false);
                sb.append(ts);
            }

            vs[i] = sb;
        }

        return vs;
    }

    /**
     * 地支藏干的十神
     */
    private String[] getZhishens(Context c, Lunar l) {

        // The day stem and the four branches come straight from the cyclical values rather than
        // PillarIndexes; each branch's hidden stems are then named against that day stem.
        int n0 = Lunar.getTianGanIndex(l.getCyclicalDay());
        int n1 = Lunar.getDiZhiIndex(l.getCyclicalYear());
        int n2 = Lunar.getDiZhiIndex(l.getCyclicalMonth());
        int n3 = Lunar.getDiZhiIndex(l.getCyclicalDay());
        int n4 = Lunar.getDiZhiIndex(l.getCyclicalTime());
        int[] vs1 = HiddenStems.getHiddenStems(n1);
        int[] vs2 = HiddenStems.getHiddenStems(n2);
        int[] vs3 = HiddenStems.getHiddenStems(n3);
        int[] vs4 = HiddenStems.getHiddenStems(n4);


        String[] vs = new String[4];
        vs[0] = ZhishenNames.getZhishens(c, n0, vs1);
        vs[1] = ZhishenNames.getZhishens(c, n0, vs2);
        vs[2] = ZhishenNames.getZhishens(c, n0, vs3);
        vs[3] = ZhishenNames.getZhishens(c, n0, vs4);

        return vs;
    }

    public Bazi buildBazi(Context c, String name, int lsex, long solar, boolean isShowIcon, ContactWrapper contact) {
        // Initialize an calendar object with the chosen time stamp
        Calendar cal = Calendar.getInstance();
        // Calendar.getInstance uses the device's default time zone, so the same millis can yield a
        // different chart under another zone.
        cal.setTimeInMillis(solar);

        Lunar l = LunarCalendarUtil.fromCalendar(cal);

        Bazi bz = new Bazi();

        bz.setName(name);

        // Only 0 and 1 set a sex; any other value leaves it unset, while lsex is still passed on
        // to the dayun calculations.
        if (lsex == 0) {
            bz.setSex(c.getString(R.string.eightcharacters_female));
        } else if (lsex == 1) {
            bz.setSex(c.getString(R.string.eightcharacters_male));
        }

        bz.setBirthYear(l.getLunarYear());
        bz.setGongli(BaZiTextUtils.formatGongli(c, solar, contact));

        // contact must be non-null because its default-hour value is read here; YesNo parses that
        // value into the flag passed to formatNongli.
        bz.setNongli(LunarCalendarUtil.formatNongli(c, cal, YesNo.parseYesNo(contact.getDefaultHour())));


        // The animal number both indexes zodiacPhotoIds for the image and goes back to Lunar to
        // look up its name.
        int zd = l.getAnimal();
        bz.setZodiacPhotoId(zodiacPhotoIds[zd]);
        bz.setZodiac(Lunar.getAnimal(c, zd));

        bz.setShishens(getShishens(c, l));
        bz.setQianzaoKunzaos(buildQianzaoKunzaos(c, l, isShowIcon));
        bz.setZanggans(getZanggans(c, l));
        bz.setZhishens(getZhishens(c, l));
        bz.setNayins(getNayins(c, l));
        bz.setDishis(getDishis(c, l));
        // Each element's progress value and progress text are computed directly from the Lunar
        // value by WuxingProgress.
        bz.setGoldProgress(WuxingProgress.goldProgress(l));
        bz.setWoodProgress(WuxingProgress.woodProgress(l));
        bz.setWaterProgress(WuxingProgress.waterProgress(l));
        bz.setFireProgress(WuxingProgress.fireProgress(l));
        bz.setEarthProgress(WuxingProgress.earthProgress(l));
        bz.setGoldProgressStr(WuxingProgress.goldProgressStr(l));
        bz.setWoodProgressStr(WuxingProgress.woodProgressStr(l));
        bz.setWaterProgressStr(WuxingProgress.waterProgressStr(l));
        bz.setFireProgressStr(WuxingProgress.fireProgressStr(l));
        bz.setEarthProgressStr(WuxingProgress.earthProgressStr(l));
        bz.setXiyongShen(getXiyongShen(c, l));
        bz.setTaiyuan(getTaiyuan(c, l));

        // Minggong is the one field computed from the Calendar rather than from the Lunar value.
        bz.setMinggong(buildMinggong(c, cal));
        bz.setNiankong(getNianKong(c, l));
        bz.setYuekong(getYueKong(c, l));
        bz.setRikong(getRiKong(c, l));
        bz.setShikong(getShiKong(c, l));
        bz.setQidayun(getQiDayun(c, l, lsex));
        bz.setWangxiangxiuqiusi(getWangxiangxiuqiusi(c, l));

        String rizhuwangruo = RizhuStrength.evaluate(c, l);
        bz.setRizhuWangruo(rizhuwangruo);


        // computeBaziNumbers also runs inside both builders below, so the ages and those two
        // tables share the same eight base values.
        bz.setDayunAges(computeBaziNumbers(c, l, lsex));
        bz.setDayunCyclicaYears(buildDayunCyclicaYears(c, l, lsex));

        bz.setQianzaoKunzaos10Year(buildQianzaoKunzaos10Year(c, cal, l, lsex, isShowIcon));
        bz.setDayunShishen(buildDayunShishen(c, cal, l, lsex, isShowIcon));

        return bz;
    }

    /**
     * 从年月字段中查找月的干支信息。大运流年的
     */
    public SpannableStringBuilder[] buildMonthPillars(Context c, int year) {
        // 默认的月份是12个，其他的没考虑
        SpannableStringBuilder[] months = new SpannableStringBuilder[12];

        int jie = 0;
        for (int i = 0; i < 12; i++) {
            // Reads the day of every other solar term, term i*2 for month i, always in the year as
            // passed in.
            jie = Lunar.getSolarTermDay(year, i * 2);

            // For the first month only, year is raised by one for the index formula and restored
            // at the end of that iteration, so later terms read the original year.
            if (i == 0) {
                year = year + 1;
            }

            // 节气日在10号之后时，月干支取前一个序号
            int cyclicalIndex = (10 < jie ? (year - 1900) * 12 + i + 12 : (year - 1900) * 12 + i + 13) % 60;

            int tianganIndex = Lunar.getTianGanIndex(cyclicalIndex);
            // The extra remainders keep the indexes within the 10 stems and 12 branches.
            tianganIndex = tianganIndex % 10;

            int dizhiIndex = Lunar.getDiZhiIndex(cyclicalIndex);
            dizhiIndex = dizhiIndex % 12;

            SpannableStringBuilder sb = new SpannableStringBuilder();
            SpannableString ts = buildTianGanSpan(c, tianganIndex, false);
            sb.append(ts);
            sb.append("\n");
            SpannableString ds = buildDiZhiSpan(c, dizhiIndex, false);
            sb.append(ds);


            months[i] = sb;

            if (i == 0) {
                year = year - 1;
            }

        }
        return months;
    }

    /**
     * 后10年干支
     */
    public SpannableStringBuilder[][] buildQianzaoKunzaos10Year(Context c, Calendar cal, Lunar l, int lunarYuanInt, boolean isShowIcon) {
        // Rows follow the eight dayun base values and columns the ten consecutive years of each
        // step; Array.newInstance builds the rectangular array in one call.
        int[] numbys = computeBaziNumbers(c, l, lunarYuanInt);
        int[] ints = new int[]{numbys.length, 10};
        SpannableStringBuilder[][] v = (SpannableStringBuilder[][]) Array.newInstance(SpannableStringBuilder.class, ints);
        for (int i = 0; i < numbys.length; i++) {
            for (int j = 0; j < 10; j++) {
                // Year j of step i is the base value plus j, converted by Lunar.getCyclicalYear
                // before being split into stem and branch.
                int cyclicalYear = numbys[i] + j;
                SpannableStringBuilder sb = new SpannableStringBuilder();
                int tianganIndex = Lunar.getTianGanIndex(Lunar.getCyclicalYear(cyclicalYear));
                tianganIndex = tianganIndex % 10;
                int dizhiIndex = Lunar.getDiZhiIndex(Lunar.getCyclicalYear(cyclicalYear));
                dizhiIndex = dizhiIndex % 12;
                // Unlike buildDayunCyclicaYears, these cells honor isShowIcon.
                SpannableString ts = buildTianGanSpan(c, tianganIndex, isShowIcon);
                sb.append(ts);
                sb.append("\n");
                SpannableString ds = buildDiZhiSpan(c, dizhiIndex, isShowIcon);
                sb.append(ds);

                v[i][j] = sb;
            }
        }

        return v;
    }

    /**
     * 大运流年十神
     */
    public String[][] buildDayunShishen(Context c, Calendar cal, Lunar l, int lunarYuanInt, boolean isShowIcon) {
        // The fixed 8-by-10 shape matches the eight values from computeBaziNumbers and ten years
        // per step.
        int[] ints = new int[]{8, 10};

        String[][] v = (String[][]) Array.newInstance(String.class, ints);
        int[] numbys = computeBaziNumbers(c, l, lunarYuanInt);
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 10; j++) {
                int n = numbys[i] + j;
                int dizhiIndex = Lunar.getDiZhiIndex(Lunar.getCyclicalYear(n));
                dizhiIndex = dizhiIndex % 12;
                // The hidden stems of that year's branch are paired against the day stem;
                // ShishenPairs must return at least two entries, with the second non-null.
                int[] dizhicangGan = HiddenStems.getHiddenStems(dizhiIndex);
                String[] shishens = ShishenPairs.getPairs(c, PillarIndexes.getDayStemIndex(l), dizhicangGan);
                String str;
                // When the second pair entry is empty the first is used, otherwise the second.
                // Either way it is appended, with no separator, to the ten-god name of that year's
                // own stem relative to the day stem.
                if (shishens[1].equals("")) {
                    str = ShishenNameLookup.getShishenName(c, PillarIndexes.getDayStemIndex(l), Lunar.getTianGanIndex(Lunar.getCyclicalYear(n)) % 10) + "" + shishens[0];
                } else
                    str = ShishenNameLookup.getShishenName(c, PillarIndexes.getDayStemIndex(l), Lunar.getTianGanIndex(Lunar.getCyclicalYear(n)) % 10) + "" + shishens[1];
                v[i][j] = str;
            }
        }

        return v;
    }

}
