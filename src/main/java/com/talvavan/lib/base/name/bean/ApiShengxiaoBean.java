/*
 * Capitalized field names match the answer's keys, so renaming them loses the data on parsing.
 */
package com.talvavan.lib.base.name.bean;

import java.io.Serializable;

/**
 * 解名接口的生肖部分：tips 说属相，data 是生肖喜忌（HTML）与紫微的一句话。
 */
public class ApiShengxiaoBean implements Serializable {

    /**
     * Every nested part may be missing, so read getShengXiao(), then getData(), then
     * getShengXiaoXi(), with null checks; that last value is HTML for display.
     */
    private ShengXiaoBean ShengXiao;

    public ShengXiaoBean getShengXiao() {
        return ShengXiao;
    }

    public static class ShengXiaoBean implements Serializable {
        private TipsBean tips;
        private DataBean data;

        public TipsBean getTips() {
            return tips;
        }

        public DataBean getData() {
            return data;
        }
    }

    public static class TipsBean implements Serializable {
        private String ShengXiaoInfo;

        public String getShengXiaoInfo() {
            return ShengXiaoInfo;
        }
    }

    public static class DataBean implements Serializable {
        private String ShengXiaoXi;
        private String ziweiTv;

        public String getShengXiaoXi() {
            return ShengXiaoXi;
        }

        public String getZiweiTv() {
            return ziweiTv;
        }
    }
}
