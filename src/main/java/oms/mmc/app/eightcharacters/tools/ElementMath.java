/*
 * Finds the ten-god index between a day stem and another stem, or between a day stem and a branch
 * through the branch's main stem.
 */
package oms.mmc.app.eightcharacters.tools;

/**
 * 天干、地支之间的十神关系（十神的序号与 ShishenNameLookup 的十神名数组一致）
 */
public class ElementMath {

    /**
     * 地支的本气天干：子癸 丑己 寅甲 卯乙 辰戊 巳丙 午丁 未己 申庚 酉辛 戌戊 亥壬
     */
    static final int[] BRANCH_MAIN_STEM = new int[]{9, 5, 0, 1, 4, 2, 3, 5, 6, 7, 4, 8};

    /**
     * 两个天干（0-9）的十神序号
     */
    public static int stemPairScore(int dayStemIndex, int otherStemIndex) {
        return ShishenNameLookup.SHISHEN_TABLE[dayStemIndex][otherStemIndex];
    }

    /**
     * 天干（0-9）与地支（0-11，取其本气）的十神序号
     */
    public static int stemBranchScore(int dayStemIndex, int branchIndex) {
        // The branch is first mapped to its main stem, so stemBranchScore(d, 2) equals
        // stemPairScore(d, 0); indexes outside 0-11 throw.
        return stemPairScore(dayStemIndex, BRANCH_MAIN_STEM[branchIndex]);
    }
}
