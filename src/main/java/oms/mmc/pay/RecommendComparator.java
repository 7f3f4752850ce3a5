/*
 * Orders pay modes so that those with isRecommend "1" come before those with "0"; any other pair
 * compares equal.
 */
package oms.mmc.pay;

import java.util.Comparator;

final class RecommendComparator implements Comparator<MMCPayOnLineParams> {

    @Override
    public int compare(MMCPayOnLineParams lhs, MMCPayOnLineParams rhs) {
        // 推荐的往前排
        if (lhs.isRecommend.equals("1") && rhs.isRecommend.equals("0")) {
            return -1;
        } else if (lhs.isRecommend.equals("0") && rhs.isRecommend.equals("1")) {
            return 1;
        }

        return 0;
    }

}
