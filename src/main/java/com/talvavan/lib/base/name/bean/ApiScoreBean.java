/*
 * The score is reached as getZiLiao().getScore().getScoreValue(), and any level may be missing.
 */
package com.talvavan.lib.base.name.bean;

import java.io.Serializable;

/**
 * 解名接口 data_type=ZiLiao 的结果：名字的评分。
 */
public class ApiScoreBean implements Serializable {

    private ZiLiaoBean ZiLiao;

    public ZiLiaoBean getZiLiao() {
        return ZiLiao;
    }

    public static class ZiLiaoBean implements Serializable {
        private ScoreBean score;

        public ScoreBean getScore() {
            return score;
        }
    }

    public static class ScoreBean implements Serializable {
        /**
         * 整数分（0-100），以文本给出。
         */
        private String scoreValue;

        /**
         * Text that must be parsed; for example "86" gives 86.
         */
        public String getScoreValue() {
            return scoreValue;
        }
    }
}
