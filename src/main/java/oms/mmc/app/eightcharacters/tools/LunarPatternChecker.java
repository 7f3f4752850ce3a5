/*
 * Returns 1 when the time branch index equals PATTERN_OFFSETS at the day branch index, and 0
 * otherwise; for example, day 2 gives 3, so time 3 yields 1.
 */
package oms.mmc.app.eightcharacters.tools;

import oms.mmc.numerology.Lunar;

public class LunarPatternChecker {
    public static int[] PATTERN_OFFSETS = new int[]{9, 6, 3, 0, 9, 6, 3, 0, 9, 6, 3, 0};

    public static int checkPattern(Lunar lunar) {
        int dayBranch = PillarIndexes.getDayBranchIndex(lunar);
        int targetOffset = PATTERN_OFFSETS[dayBranch];
        int timeBranch = PillarIndexes.getTimeBranchIndex(lunar);
        return (timeBranch == targetOffset) ? 1 : 0;
    }
}
