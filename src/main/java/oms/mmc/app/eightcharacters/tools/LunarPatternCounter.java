/*
 * Counts, from 0 to 2, how many of the year and month branch indexes equal PATTERN_OFFSETS at the
 * day branch index.
 */
package oms.mmc.app.eightcharacters.tools;

import oms.mmc.numerology.Lunar;

public class LunarPatternCounter {
    public static int[] PATTERN_OFFSETS = new int[]{9, 6, 3, 0, 9, 6, 3, 0, 9, 6, 3, 0};

    /**
     * Example: day 5 gives 6, so year 6 with month 0 returns 1.
     */
    public static int countMatchingPatterns(Lunar lunar) {
        int yearBranch = PillarIndexes.getYearBranchIndex(lunar);
        int monthBranch = PillarIndexes.getMonthBranchIndex(lunar);
        int dayBranch = PillarIndexes.getDayBranchIndex(lunar);
        int targetOffset = PATTERN_OFFSETS[dayBranch];
        int count = 0;
        if (yearBranch == targetOffset) {
            count++;
        }
        // This second check uses the month branch.
        boolean yearMatches = (monthBranch == targetOffset);
        if (yearMatches) {
            count++;
        }
        return count;
    }
}
