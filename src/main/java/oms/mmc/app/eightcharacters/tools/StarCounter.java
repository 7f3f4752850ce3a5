/*
 * Counts how many of a chart's four branches (year, month, day and time) equal the branch that
 * STEM_OFFSETS assigns to its day stem, giving 0 to 4.
 */
package oms.mmc.app.eightcharacters.tools;

import oms.mmc.numerology.Lunar;

public class StarCounter {
    public static int[] STEM_OFFSETS = new int[]{0, 5, 3, 8, 3, 8, 6, 11, 9, 3};

    public static int countMatches(Lunar lunar) {
        int dayStem = PillarIndexes.getDayStemIndex(lunar);
        int yearBranch = PillarIndexes.getYearBranchIndex(lunar);
        int monthBranch = PillarIndexes.getMonthBranchIndex(lunar);
        int dayBranch = PillarIndexes.getDayBranchIndex(lunar);
        int timeBranch = PillarIndexes.getTimeBranchIndex(lunar);
        // For example, day stem 1 gives target 5; if the year and time branches are both 5 and the
        // others differ, the result is 2.
        int matchOffset = STEM_OFFSETS[dayStem];
        int result = 0;
        if (yearBranch == matchOffset) {
            result += 1;
        }
        if (monthBranch == matchOffset) {
            result += 1;
        }
        if (dayBranch == matchOffset) {
            result += 1;
        }
        if (timeBranch == matchOffset) {
            result += 1;
        }
        return result;
    }
}
