/*
 * Holds one prize parsed from the prize-list reply. MMCPrizeActivity.parsePrizes sets the fields
 * one by one, and the adapter and the item click listener read them. formatDiscount turns the
 * numeric value into the digits shown before 折.
 */
package oms.mmc.pay.prize;

public class PrizeEntity{
    /**
     * The value "1" makes num a count of coupons; any other value makes num a discount.
     */
    private String priceType;
    //奖品ID
    private String prizeId;
    //奖品所属的规则ID
    private String prizeRuleId;
    private String prizeName;
    /**
     * 0 to 4 are the values the adapter labels; the click listener accepts only 0 and 4.
     */
    private int prizeStatus;
    /**
     * Seconds as text, which PrizeAdapter converts to a date.
     */
    private String overtime;
    /**
     * Stored as a float although parsePrizes reads it with optLong. It holds either the coupon
     * count or a two-digit discount value.
     */
    private float num;
    private String code;
    private int totalLimit;
    private int currentLimit;
    private String curl;
    private String productIdAndroid;
    private String extra;

    /**
     * Splits the value into tens and ones. 85 gives "85", 80 drops the trailing zero to give "8",
     * and 90.5 gives "9" because both parts are truncated.
     */
    public static String formatDiscount(float discount){
        int temp = (int)(discount%10);
        try {
            if(temp == 0){
                return String.valueOf(((int) discount) / 10);
            }else {
                return String.valueOf(((int) (discount / 10f))) + String.valueOf(temp);
            }
        }catch (Exception e){
            return null;
        }
    }

    public String getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(String prizeId) {
        this.prizeId = prizeId;
    }

    public String getPrizeRuleId() {
        return prizeRuleId;
    }

    public void setPrizeRuleId(String prizeRuleId) {
        this.prizeRuleId = prizeRuleId;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public int getPrizeStatus() {
        return prizeStatus;
    }

    public void setPrizeStatus(int prizeStatus) {
        this.prizeStatus = prizeStatus;
    }

    public String getOvertime() {
        return overtime;
    }

    public void setOvertime(String overtime) {
        this.overtime = overtime;
    }

    public float getNum() {
        return num;
    }

    public void setNum(float num) {
        this.num = num;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTotalLimit(int totalLimit) {
        this.totalLimit = totalLimit;
    }

    public void setCurrentLimit(int currentLimit) {
        this.currentLimit = currentLimit;
    }

    public void setCurl(String curl) {
        this.curl = curl;
    }

    public void setProductIdAndroid(String productIdAndroid) {
        this.productIdAndroid = productIdAndroid;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    /**
     * Labels use the JSON key names, so the output lines up with raw replies; priceType is not
     * included.
     */
    @Override
    public String toString() {
        return "MMCPrizeEntity{" +
                "prizeid='" + prizeId + '\'' +
                ", prizeruleid='" + prizeRuleId + '\'' +
                ", prizename='" + prizeName + '\'' +
                ", prizestatus='" + prizeStatus + '\'' +
                ", overtime=" + overtime +
                ", num=" + num +
                ", code='" + code + '\'' +
                ", totallimit=" + totalLimit +
                ", currentlimit=" + currentLimit +
                ", curl='" + curl + '\'' +
                ", productid_android='" + productIdAndroid + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }
}
