/*
 * Decodes a seven-digit prize rule ID into a two-digit big type, a two-digit small type and a
 * three-digit specific value. PrizeAdapter uses the big type to choose a row's icon and
 * background.
 */
package oms.mmc.pay.prize;

import android.text.TextUtils;

public class PrizeType {
    //奖品规则ID
    private String ruleId;
    //奖品大类型
    private int bigType;
    //奖品小类型
    private int smallType;
    //奖品依附内容
    private int specific;

    public PrizeType (){}

    public PrizeType(String ruleId, int bigType, int smallType, int specific) {
        this.ruleId = ruleId;
        this.bigType = bigType;
        this.smallType = smallType;
        this.specific = specific;
    }

    /**
     * Anything other than exactly seven ASCII digits, including null, returns defaultType(). For
     * example, "0301002" gives bigType 3, smallType 1 and specific 2, because parseInt drops the
     * leading zeros.
     */
    public static PrizeType fromCode(String ruleid){
        if(TextUtils.isEmpty(ruleid)|| ruleid.length()!=7 || !ruleid.matches("^[0-9]*$")){
            return defaultType();
        }
        PrizeType prizeType = new PrizeType();
        prizeType.setRuleId(ruleid);
        prizeType.setBigType(Integer.parseInt(ruleid.subSequence(0,2).toString()));
        prizeType.setSmallType(Integer.parseInt(ruleid.subSequence(2, 4).toString()));
        prizeType.setSpecific(Integer.parseInt(ruleid.subSequence(4,7).toString()));
        return prizeType;
    }

    /**
     * Fallback for invalid IDs; its big type 6 takes the adapter's default branch.
     */
    public static PrizeType defaultType(){
        return new PrizeType("0601001", 6, 1, 1);
    }

    public int getBigType() {
        return bigType;
    }

    public void setBigType(int bigType) {
        this.bigType = bigType;
    }

    public void setSmallType(int smallType) {
        this.smallType = smallType;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setSpecific(int specific) {
        this.specific = specific;
    }

    @Override
    public String toString() {
        return "MMCPrizeType{" +
                "prizeRuleId='" + ruleId + '\'' +
                ", bigType=" + bigType +
                ", smallType=" + smallType +
                ", specific=" + specific +
                '}';
    }
}
