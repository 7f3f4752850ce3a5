/*
 * Classifies relations between pillars of Lunar charts and encodes them as short digit strings.
 * Stem and branch indexes come from PillarIndexes. Branch pairs are tested by mapping each index 0
 * to 11 to a letter and checking whether both letters fall in one letter group, with containsAll
 * doing the set test through a bit mask. getRelationCode combines stem scores from ElementMath
 * with a month-type digit. The three ...Relation methods each compare one branch of the first
 * chart with the month branch of the second.
 */
package oms.mmc.app.eightcharacters.tools;

import android.content.res.Resources;

import oms.mmc.app.eightcharacters.BaseApplication;
import oms.mmc.numerology.Lunar;

public class PairRelations {

    // 地支索引 0-11 依次对应 A-L
    static String[] LETTERS = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L"};
    static String[] DIGIT_PAIRS = new String[]{"06", "17", "28", "39", "410", "510"};
    static String[] FIVE_PAIRS = new String[]{"AF", "BG", "CH", "DI", "EJ"};
    static String[] TEN_PAIRS = new String[]{"AE", "BF", "CG", "DH", "EI", "FJ", "GA", "HB", "IC", "JD"};
    static String[] COMBO_PAIRS = new String[]{"AG", "BH", "CI", "DJ", "EK", "FL"};
    /**
     * Each entry holds three letters, so containsAll matches any two distinct members of a group,
     * not one fixed pair.
     */
    static String[] CLASH_PAIRS = new String[]{"LDH", "CGK", "FJB", "IAE"};

    static String[] SIX_HARMONY_PAIRS = new String[]{"AB", "CL", "DK", "EJ", "FI", "GH"};//地支六合

    static String[] HARM_PAIRS = new String[]{"AH", "BG", "CF", "DE", "IL", "JK"};//地支六害

    /**
     * Pairs the day stem of the first chart with the month branch of the second, passing the stem
     * first.
     */
    public static int getElementScore(Lunar day, Lunar month) {
        int dayStemIndex = PillarIndexes.getDayStemIndex(day);
        int monthBranchIndex = PillarIndexes.getMonthBranchIndex(month);
        return ElementMath.stemBranchScore(dayStemIndex, monthBranchIndex); // 日柱的天干和月柱的地支
    }

    /**
     * Resolves the string through BaseApplication's app instance rather than a Context passed in.
     */
    public static String getString(int resId) {
        Resources res = BaseApplication.getAppInstance().getResources();
        return res.getString(resId);
    }

    /**
     * Four specific (combine, element) score pairs get their own codes 10 to 13, and any other
     * pair falls back to the combine score alone. A monthtype of 1 or 0 is appended as one more
     * digit, and any other value adds nothing. For example, scores 9 and 3 with monthtype 1 give
     * "101", and scores 5 and 4 with monthtype 0 give "50".
     */
    public static String getRelationCode(Lunar day, Lunar month, int monthtype) {
        int combinescore = getCombineScore(day, month);
        int elementscore = getElementScore(day, month);
        StringBuilder builder = new StringBuilder();
        if (combinescore == 9 && elementscore == 3) {
            builder.append(10);
        } else if (combinescore == 2 && elementscore == 6) {
            builder.append(11);
        } else if (combinescore == 6 && elementscore == 2) {
            builder.append(12);
        } else if (combinescore == 3 && elementscore == 9) {
            builder.append(13);
        } else {
            builder.append(combinescore);
        }
        if (monthtype == 1) {
            builder.append(1);
        } else if (monthtype == 0) {
            builder.append(0);
        }
        return builder.toString();
    }

    /**
     * Both indexes must be in 0 to 11 because they index LETTERS; equal indexes are never a combo.
     */
    public static boolean isCombo(int a, int b) {
        if (a == b) {
            return false;
        }
        String letters = LETTERS[a] + LETTERS[b];
        for (int i = 0; i < COMBO_PAIRS.length; i++) {
            if (containsAll(COMBO_PAIRS[i], letters)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit (c - 'A') for each letter of basket, then fails on the first letter of others whose
     * bit is clear. For example, basket "AG" sets bits 0 and 6, so others "GA" passes and "GB"
     * fails at B. Letter order in either string does not matter.
     */
    private static boolean containsAll(String basket, String others) {
        int mask = 0;
        for (int i = 0; i < basket.length(); i++) {
            char c = basket.charAt(i);
            int byte_index = c - 'A';
            mask |= (1 << byte_index);
        }
        for (int i = 0; i < others.length(); i++) {
            char c = others.charAt(i);
            int byte_index = c - 'A';
            int predict = (1 << byte_index);
            if ((predict & mask) == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取 日柱的天干和 月柱的天干的合数
     */
    public static int getCombineScore(Lunar day, Lunar month) {
        int dayStemIndex = PillarIndexes.getDayStemIndex(day);
        int monthStemIndex = PillarIndexes.getMonthStemIndex(month);
        return ElementMath.stemPairScore(dayStemIndex, monthStemIndex);
    }

    public static boolean isSixCombo(int a, int b) {
        if (a == b) {
            return false;
        }
        String letters = LETTERS[a] + LETTERS[b];
        for (int i = 0; i < SIX_HARMONY_PAIRS.length; i++) {
            if (containsAll(SIX_HARMONY_PAIRS[i], letters)) {
                return true;
            }
        }
        return false;
    }

    public static int getPairScore(Lunar day, Lunar month) {
        return getCombineScore(day, month);
    }

    public static boolean isClash(int a, int b) {
        if (a == b) {
            return false;
        }
        String letters = LETTERS[a] + LETTERS[b];
        for (int i = 0; i < CLASH_PAIRS.length; i++) {
            if (containsAll(CLASH_PAIRS[i], letters)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The result is "0" followed by one digit. The tests run in order and the first hit wins:
     * combo gives 0, six-harmony 1, clash 1, harm 2 and none 3. For example, branches 0 and 6 form
     * "AG", a COMBO_PAIRS entry, so the result is "00".
     */
    public static String getDayRelation(Lunar day, Lunar month) {
        int x = PillarIndexes.getDayBranchIndex(day);
        int y = PillarIndexes.getMonthBranchIndex(month);
        StringBuilder builder = new StringBuilder("");
        builder.append(0);
        if (isCombo(x, y)) {
            builder.append(0);
        } else if (isSixCombo(x, y)) {
            builder.append(1);
        } else if (isClash(x, y)) {
            builder.append(1);
        } else if (isHarm(x, y)) {
            builder.append(2);
        } else {
            builder.append(3);
        }
        return builder.toString();
    }

    public static boolean isHarm(int x, int y) {
        String letters = LETTERS[x] + LETTERS[y];
        if (x == y) {
            return false;
        }
        for (int i = 0; i < HARM_PAIRS.length; i++) {
            if (containsAll(HARM_PAIRS[i], letters)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same digit rules as getDayRelation with prefix "1", taking the year branch of day
     * against the month branch of month.
     */
    public static String getYearRelation(Lunar day, Lunar month) {
        int d = PillarIndexes.getYearBranchIndex(day);
        int m = PillarIndexes.getMonthBranchIndex(month);
        StringBuilder builder = new StringBuilder("");
        builder.append(1);
        if (isCombo(d, m)) {
            builder.append(0);
        } else if (isSixCombo(d, m)) {
            builder.append(1);
        } else if (isClash(d, m)) {
            builder.append(1);
        } else if (isHarm(d, m)) {
            builder.append(2);
        } else {
            builder.append(3);
        }
        return builder.toString();
    }

    /**
     * Uses the same digit rules with prefix "2", taking the time branch of day.
     */
    public static String getTimeRelation(Lunar day, Lunar month) {
        int t = PillarIndexes.getTimeBranchIndex(day);
        int m = PillarIndexes.getMonthBranchIndex(month);
        StringBuilder builder = new StringBuilder("");
        builder.append(2);
        if (isCombo(t, m)) {
            builder.append(0);
        } else if (isSixCombo(t, m)) {
            builder.append(1);
        } else if (isClash(t, m)) {
            builder.append(1);
        } else if (isHarm(t, m)) {
            builder.append(2);
        } else {
            builder.append(3);
        }
        return builder.toString();
    }

}
