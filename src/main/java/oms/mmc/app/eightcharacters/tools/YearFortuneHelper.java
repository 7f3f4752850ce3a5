/*
 * Computes yearly fortune readings for a Lunar chart and a target year, and picks text from
 * Android string arrays. The numeric steps build on each other: getShiyeScore and getYunshiValue
 * each read SCORE_TABLE, and their pair is looked up in RELATION_TABLE. getLevelIndex folds that
 * result into 0, 1 or 2, which chooses the numbered array that the Liunian text methods read.
 * getGanqingText tries several codes in priority order, and year stems and branches always come
 * from getPillarPosition.
 */
package oms.mmc.app.eightcharacters.tools;

import android.content.Context;

import java.util.Calendar;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LuckCycles;
import oms.mmc.util.DebugConfig;

public class YearFortuneHelper {
    public static final String[] LEVEL_NAMES = {"大吉", "吉", "平", "差", "很差"};
    /**
     * Indexed as [level][stem element][branch element], each 0 to 4. Every value is also 0 to 4,
     * so a result can index RELATION_TABLE.
     */
    public static final int[][][] SCORE_TABLE = {
            new int[][]{
                    new int[]{0, 0, 0, 2, 0},
                    new int[]{0, 2, 2, 4, 2},
                    new int[]{0, 2, 2, 3, 2},
                    new int[]{2, 4, 3, 4, 3},
                    new int[]{0, 2, 2, 3, 1},
            },
            new int[][]{
                    new int[]{4, 3, 2, 2, 4},
                    new int[]{3, 0, 0, 1, 1},
                    new int[]{2, 0, 1, 2, 2},
                    new int[]{2, 1, 2, 2, 2},
                    new int[]{4, 1, 2, 2, 3},
            },
            new int[][]{
                    new int[]{1, 2, 0, 2, 3},
                    new int[]{2, 2, 1, 2, 3},
                    new int[]{0, 1, 0, 2, 3},
                    new int[]{2, 2, 2, 3, 4},
                    new int[]{3, 3, 3, 4, 4},
            },
            new int[][]{
                    new int[]{2, 2, 4, 1, 3},
                    new int[]{2, 1, 3, 0, 2},
                    new int[]{4, 3, 4, 4, 3},
                    new int[]{1, 0, 4, 0, 1},
                    new int[]{3, 2, 3, 1, 2},
            },
            new int[][]{
                    new int[]{2, 3, 2, 2, 0},
                    new int[]{3, 4, 4, 2, 3},
                    new int[]{2, 4, 3, 1, 1},
                    new int[]{2, 2, 1, 2, 0},
                    new int[]{0, 3, 1, 0, 0},
            },
    };
    /**
     * The row is the chart's day stem and the column is the target year's stem. Each row is a
     * permutation of 0 to 9, so getCaifuIndex always yields 0 to 9.
     */
    final static int[][] STEM_BRANCH_MAP = new int[][]{
            new int[]{8, 9, 6, 7, 3, 2, 1, 0, 5, 4},
            new int[]{9, 8, 7, 6, 2, 3, 0, 1, 4, 5},
            new int[]{5, 4, 8, 9, 6, 7, 3, 2, 1, 0},
            new int[]{4, 5, 9, 8, 7, 6, 2, 3, 0, 1},
            new int[]{1, 0, 5, 4, 8, 9, 6, 7, 3, 2},
            new int[]{0, 1, 4, 5, 9, 8, 7, 6, 2, 3},
            new int[]{3, 2, 1, 0, 5, 4, 8, 9, 6, 7},
            new int[]{2, 3, 0, 1, 4, 5, 9, 8, 7, 6},
            new int[]{6, 7, 3, 2, 1, 0, 5, 4, 8, 9},
            new int[]{7, 6, 2, 3, 0, 1, 4, 5, 9, 8},
    };
    /**
     * Rows come from getShiyeScore and columns from getYunshiValue; getLevelIndex reduces the 0 to
     * 6 result to a level.
     */
    final static int[][] RELATION_TABLE = new int[][]{
            new int[]{0, 0, 1, 3, 2},
            new int[]{0, 1, 3, 2, 4},
            new int[]{1, 3, 2, 5, 6},
            new int[]{3, 2, 4, 6, 6},
            new int[]{2, 4, 5, 6, 6},
    };

    /**
     * Builds the array name from a fixed prefix plus level, so level 1 looks up the "_1" array in
     * the app package. The _0 default remains only if getIdentifier throws, and that error is
     * logged. The other two ...ArrayId methods follow the same pattern with their own prefixes.
     */
    private static int getShiyeArrayId(Context context, int level) {
        int id = R.array.eightcharacters_2017_shiye_0;
        try {
            id = context.getResources().getIdentifier("eightcharacters_2017_shiye_" + level, "array", context.getPackageName());
        } catch (Exception e) {
            DebugConfig.logError("info", "没有找到改资源", e);
        }
        return id;
    }

    /**
     * Delegates to LunarNumberCalculator; the result is used as SCORE_TABLE's first index, so it
     * must be in 0 to 4.
     */
    public static int getShiyeLevel(Context context, Lunar lunar) {
        LunarNumberCalculator calculator = new LunarNumberCalculator(lunar, context);
        return calculator.getLevel();
    }

    /**
     * Combines the level with the element codes of the luck cycle that covers year.
     */
    public static int getShiyeScore(Context context, Lunar lunar, int gender, int year) {
        int level = getShiyeLevel(context, lunar);
        int[] stemBranch = getShiyeStemBranch(context, lunar, gender, year);
        int i = stemBranch[0];
        int sub = stemBranch[1];
        return SCORE_TABLE[level][i][sub];
    }

    final static String[] RATING_NAMES = new String[]{"大吉", "吉", "平", "较好", "不好", "差", "很差"};

    public static int getYearBranchIndex(Lunar lunar) {
        return Lunar.getDiZhiIndex(lunar.getCyclicalYear());
    }

    /**
     * Compares the target year's branch with the chart's day branch, and the first matching test
     * wins. A difference of 6 gives 4. A difference of 4 either way gives 3, where adding 8 wraps
     * past 0. The listed pairs, each written in both orders, give 2 or 5, and anything else gives
     * -1. For example, year branch 1 and day branch 9 miss the first test; 1 - 4 then wraps to 9,
     * so the result is 3.
     */
    public static int getRelationCode(Lunar lunar, int liunianYear) {
        int arrAsStem[] = getPillarPosition(liunianYear);
        int ziwei = getDayBranchIndex(lunar);
        if (arrAsStem[1] == ziwei - 6 || ziwei == arrAsStem[1] - 6) {
            return 4;
        }
        if (arrAsStem[1] == (ziwei - 4 >= 0 ? ziwei - 4 : ziwei + 8)
                || ziwei == (arrAsStem[1] - 4 >= 0 ? arrAsStem[1] - 4 : arrAsStem[1] + 8)) {
            return 3;
        }
        if (arrAsStem[1] == 5 && ziwei == 8
                || arrAsStem[1] == 0 && ziwei == 1
                || arrAsStem[1] == 2 && ziwei == 11
                || arrAsStem[1] == 3 && ziwei == 10
                || arrAsStem[1] == 4 && ziwei == 9
                || arrAsStem[1] == 6 && ziwei == 7

                || arrAsStem[1] == 8 && ziwei == 5
                || arrAsStem[1] == 1 && ziwei == 0
                || arrAsStem[1] == 11 && ziwei == 2
                || arrAsStem[1] == 10 && ziwei == 3
                || arrAsStem[1] == 9 && ziwei == 4
                || arrAsStem[1] == 7 && ziwei == 6) {
            return 2;
        }
        if (arrAsStem[1] == 0 && ziwei == 7
                || arrAsStem[1] == 1 && ziwei == 6
                || arrAsStem[1] == 2 && ziwei == 5
                || arrAsStem[1] == 3 && ziwei == 4
                || arrAsStem[1] == 8 && ziwei == 11
                || arrAsStem[1] == 9 && ziwei == 10

                || arrAsStem[1] == 7 && ziwei == 0
                || arrAsStem[1] == 6 && ziwei == 1
                || arrAsStem[1] == 5 && ziwei == 2
                || arrAsStem[1] == 4 && ziwei == 3
                || arrAsStem[1] == 11 && ziwei == 8
                || arrAsStem[1] == 10 && ziwei == 9) {
            return 5;
        }
        if (arrAsStem[1] == 0 && ziwei == 9
                || arrAsStem[1] == 6 && ziwei == 3
                || arrAsStem[1] == 4 && ziwei == 1
                || arrAsStem[1] == 10 && ziwei == 7
                || arrAsStem[1] == 9 && ziwei == 0
                || arrAsStem[1] == 3 && ziwei == 6
                || arrAsStem[1] == 1 && ziwei == 4
                || arrAsStem[1] == 7 && ziwei == 10) {
            return 5;
        }
        return -1;
    }

    /**
     * Returns 0 only for gender 0 with caifu index 0 or 1, and 1 only for gender 1 with index 2 or
     * 3; everything else gives -1. getGanqingText uses the 0 or 1 as a text index.
     */
    public static int getCaifuLevel(Lunar lunar, int gender, int age) {
        int result = -1;
        int caifuIndex = getCaifuIndex(lunar, age);
        if (gender == 0) {
            if (caifuIndex == 0 || caifuIndex == 1) {
                result = 0;
            }
        } else if (gender == 1) {
            if (caifuIndex == 2 || caifuIndex == 3) {
                result = 1;
            }
        }
        return result;
    }

    /**
     * The caifu array needs at least ten entries, since the index ranges over 0 to 9.
     */
    public static String getCaifuText(Context context, Lunar lunar, int age) {
        int caifuIndex = getCaifuIndex(lunar, age);
        String[] stringArray = context.getResources().getStringArray(R.array.eightcharacters_2017_caifu);
        return stringArray[caifuIndex];
    }

    /**
     * Treats the argument as a calendar year and returns that year's {stem index, branch index}.
     */
    public static int[] getPillarPosition(int cycleIndex) {
        int[] god = {PillarIndexes.getStemByCycle(cycleIndex), PillarIndexes.getBranchByCycle(cycleIndex)};
        int arrAsStem[] = {god[0], god[1]};
        return arrAsStem;
    }

    private static int getLiunianShenshaArrayId(Context context, int level) {
        int id = R.array.eightcharacters_2017_liunianshensha_0;
        try {
            id = context.getResources().getIdentifier("eightcharacters_2017_liunianshensha_" + level, "array", context.getPackageName());
        } catch (Exception e) {
            DebugConfig.logError("info", "没有找到改资源", e);
        }
        return id;
    }

    public static int getDayStemIndex(Lunar lunar) {
        return Lunar.getTianGanIndex(lunar.getCyclicalDay());
    }

    /**
     * age goes straight to getPillarPosition, so it is read as a year rather than a count of
     * years.
     */
    public static int getCaifuIndex(Lunar lunar, int age) {
        int dayStem = getDayStemIndex(lunar);
        int[] stemBranchIndexes = getPillarPosition(age);
        return STEM_BRANCH_MAP[dayStem][stemBranchIndexes[0]];
    }

    /**
     * Three specific year values each have their own array, and any other year falls back to the
     * default one. The entry is chosen by the chart's year branch, so each array needs twelve
     * entries.
     */
    public static String getJiankangText(Context context, Lunar lunar, int year) {
        String result = "";
        int branchIndex = getYearBranchIndex(lunar);
        if (year == 2017) {
            String[] stringArray = context.getResources().getStringArray(R.array.eightcharacters_2017_jiankang);
            result = stringArray[branchIndex];
        } else if (2018 == year) {
            String[] stringArray = context.getResources().getStringArray(R.array.eightcharacters_2018_jiankang);
            result = stringArray[branchIndex];
        }else if(2019==year){
            String[] stringArray = context.getResources().getStringArray(R.array.eightcharacters_2019_jiankang);
            result = stringArray[branchIndex];
        } else {
            String[] stringArray = context.getResources().getStringArray(R.array.eightcharacters_2016_jiankang);
            result = stringArray[branchIndex];
        }

        return result;
    }

    /**
     * These hold the same values as PillarIndexes' element tables, mapping a stem or branch index
     * to an element code 0 to 4.
     */
    private static final int[] STEM_INDEX_MAP = {1, 1, 3, 3, 4, 4, 0, 0, 2, 2};
    private static final int[] BRANCH_INDEX_MAP = {2, 4, 1, 1, 4, 3, 3, 4, 0, 0, 4, 2};

    public static int[] getStemBranchIndexes(int age) {
        int[] arrAsStem = getPillarPosition(age);
        return new int[]{STEM_INDEX_MAP[arrAsStem[0]], BRANCH_INDEX_MAP[arrAsStem[1]]};
    }

    /**
     * Finds the luck cycle covering year: cycle i when its start is at or below year and the next
     * start is above it, or, for the last cycle, year within start to start + 9. For example, with
     * starts {3, 13, 23}, year 15 gives 1, year 32 gives 2, and year 33 matches nothing, so index
     * 0 is kept.
     */
    public static int[] getShiyeStemBranch(Context context, Lunar lunar, int gender, int year) {
        LuckCycles shiye = new LuckCycles(lunar, gender);
        int[] yuanbaoAges = shiye.getStartYears();
        int ageIndex = 0;
        for (int i = 0; i < yuanbaoAges.length; i++) {
            if (i < yuanbaoAges.length - 1 && yuanbaoAges[i] <= year && yuanbaoAges[i + 1] > year) {
                ageIndex = i;
            } else if (i == yuanbaoAges.length - 1 && yuanbaoAges[i] <= year && yuanbaoAges[i] + 9 >= year) {
                ageIndex = i;
            }
        }
        int[] numerologies = shiye.getCyclicalValues();
        return new int[]{STEM_INDEX_MAP[Lunar.getTianGanIndex(numerologies[ageIndex])], BRANCH_INDEX_MAP[Lunar.getDiZhiIndex(numerologies[ageIndex])]};
    }

    /**
     * Java's % keeps the sign, so 1 to 12 map to 0 to 11, 13 wraps to 0, and 0 gives -1, which the
     * caller clamps.
     */
    public static int getNormalizedIndex(int idx) {
        return (idx - 1) % 12;
    }

    private static int getLiunianYunshiArrayId(Context context, int level) {
        int id = R.array.eightcharacters_2017_liunianyunshi_0;
        try {
            id = context.getResources().getIdentifier("eightcharacters_2017_liunianyunshi_" + level, "array", context.getPackageName());
        } catch (Exception e) {
            DebugConfig.logError("info", "没有找到改资源", e);
        }
        return id;
    }

    /**
     * Uses the same level as getShiyeScore, but with the element codes of the target year's own
     * pillar instead of a luck cycle.
     */
    public static int getYunshiValue(Context context, Lunar lunar, int age) {
        int levelIndex = getShiyeLevel(context, lunar);
        int[] idx = getStemBranchIndexes(age);
        return SCORE_TABLE[levelIndex][idx[0]][idx[1]];
    }

    /**
     * 月支、日支或时支与流年地支在对照表中所对之支相同时返回 6，否则返回 -1
     */
    public static int getGanqingCode(Lunar lunar, int liunianYear) {
        int monthBranch = PillarIndexes.getMonthBranchIndex(lunar);
        int dayBranch = getDayBranchIndex(lunar);
        int timeBranch = PillarIndexes.getTimeBranchIndex(lunar);
        int arrAsStem[] = getPillarPosition(liunianYear);
        int chong = BranchClashTable.CLASHES[arrAsStem[1]];
        if (monthBranch == chong || dayBranch == chong || timeBranch == chong) {
            return 6;
        }
        return -1;
    }

    public static int getDayBranchIndex(Lunar lunar) {
        return Lunar.getDiZhiIndex(lunar.getCyclicalDay());
    }

    /**
     * Returns the first code that is not -1: caifu level (0 or 1), then relation code (2 to 5),
     * then ganqing code (6), and finally 7. The array therefore needs at least eight entries.
     */
    public static String getGanqingText(Context context, Lunar lunar, int gender, int age) {
        String[] texts = context.getResources().getStringArray(R.array.eightcharacters_2017_ganqing);
        int caifuCode = getCaifuLevel(lunar, gender, age);
        if (caifuCode != -1) {
            return texts[caifuCode];
        }
        int relation = getRelationCode(lunar, age);
        if (relation != -1) {
            return texts[relation];
        }
        int ganqing = getGanqingCode(lunar, age);
        if (ganqing != -1) {
            return texts[ganqing];
        }
        return texts[7];
    }

    /**
     * Counts the birth year as 1, so a year 29 after the lunar year gives 30. A chart whose lunar
     * year is after the current calendar year always gets 1; otherwise a year before the lunar
     * year yields 0 or less.
     */
    public static int getAge(Lunar bazi, int year) {
        Lunar lunar = bazi;
        int lunanYear = lunar.getLunarYear();
        int nowYear = Calendar.getInstance().get(Calendar.YEAR);
        if (lunanYear > nowYear) {
            return 1;
        }
        int age = year - lunanYear + 1;
        return age;
    }

    /**
     * The level 0 to 2 chooses the array and the caifu index 0 to 9 chooses the entry.
     */
    public static String getLiunianShenshaText(Context context, Lunar liunian, int gender, int age) {
        int levelIndex = getLevelIndex(context, liunian, gender, age);
        int idx = getCaifuIndex(liunian, age);
        int arrayId = getShiyeArrayId(context, levelIndex);
        String[] texts = context.getResources().getStringArray(arrayId);
        return texts[idx];
    }

    /**
     * The entry is the age passed through getNormalizedIndex and clamped to 0 to 11, so age 14
     * gives index 1.
     */
    public static String getLiunianYunshiText(Context context, Lunar liunian, int gender, int age) {
        int levelIndex = getLevelIndex(context, liunian, gender, age);
        int idx = getNormalizedIndex(getAge(liunian, age));
        int arrayId = getLiunianShenshaArrayId(context, levelIndex);
        String[] texts = context.getResources().getStringArray(arrayId);
        if (idx < 0) {
            idx = 0;
        }
        return texts[idx > 11 ? 11 : idx];
    }

    public static String getLiunianDescText(Context context, Lunar liunian, int gender, int age) {
        int levelIndex = getLevelIndex(context, liunian, gender, age);
        int idx = getCaifuIndex(liunian, age);
        int arrayId = getLiunianYunshiArrayId(context, levelIndex);
        String[] texts = context.getResources().getStringArray(arrayId);
        return texts[idx];
    }

    /**
     * For example, SCORE_TABLE results 2 and 3 read RELATION_TABLE[2][3] = 5, which gives level 2.
     * Values 0, 1 and 3 give 0, and only 2 keeps level 1.
     */
    public static int getLevelIndex(Context context, Lunar lunar, int gender, int age) {
        int shiye = getShiyeScore(context, lunar, gender, age);
        int yunshi_value = getYunshiValue(context, lunar, age);
        int rel = RELATION_TABLE[shiye][yunshi_value];
        int levelmater = 1;
        if (rel == 4 || rel == 5 || rel == 6) {
            levelmater = 2;
        } else if (rel == 0 || rel == 1 || rel == 3) {
            levelmater = 0;
        }
        return levelmater;
    }
}
