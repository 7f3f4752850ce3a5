/*
 * Holds the bazi base answer. data gathers the gender, the solar and lunar dates, the five element
 * shares, five texts from yongShenText to jiShenText, and BaZiPan. The BaZiPan rows each hold four
 * pillar strings in ZhuBean, which callers split on "#" for display. All values are read only
 * through getters.
 */
package com.talvavan.lib.base.name.bean;

import java.io.Serializable;

/**
 * 八字基础接口（filter=baseinfo,bazipaipan,wuxing,xiyongshen）的结果：命主信息、八字排盘、五行占比与喜用神。
 */
public class ApiXiyongshenBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Any field the answer leaves out stays null, or 0 for gender, which then reads as female.
     */
    public static class DataBean implements Serializable {
        /**
         * 0 女（坤造），1 男（乾造）。
         */
        private int gender;
        private String genderText;
        private String solarText;
        private String lunarText;
        /**
         * One share per element, kept as text; the getters return them unparsed.
         */
        private String goldProgressStr;
        private String woodProgressStr;
        private String waterProgressStr;
        private String fireProgressStr;
        private String earthProgressStr;
        private String yongShenText;
        private String xiShenText;
        private String xianShenText;
        private String chouShenText;
        private String jiShenText;
        private BaZiPanBean BaZiPan;

        public int getGender() {
            return gender;
        }

        public String getGenderText() {
            return genderText;
        }

        public String getSolarText() {
            return solarText;
        }

        public String getLunarText() {
            return lunarText;
        }

        public String getGoldProgressStr() {
            return goldProgressStr;
        }

        public String getWoodProgressStr() {
            return woodProgressStr;
        }

        public String getWaterProgressStr() {
            return waterProgressStr;
        }

        public String getFireProgressStr() {
            return fireProgressStr;
        }

        public String getEarthProgressStr() {
            return earthProgressStr;
        }

        public String getYongShenText() {
            return yongShenText;
        }

        public String getXiShenText() {
            return xiShenText;
        }

        public String getXianShenText() {
            return xianShenText;
        }

        public String getChouShenText() {
            return chouShenText;
        }

        public String getJiShenText() {
            return jiShenText;
        }

        /**
         * Null when the answer carries no chart; check it before reading a row.
         */
        public BaZiPanBean getBaZiPan() {
            return BaZiPan;
        }

        /**
         * 排盘各行，每行按年、月、日、时四柱给出；一柱里多项以 # 分开。
         */
        public static class BaZiPanBean implements Serializable {
            /**
             * Field names are the answer's keys as they stand; renaming them loses the rows on
             * parsing.
             */
            private ZhuBean ShiShen;
            private ZhuBean QianZao;
            private ZhuBean ZangGan;
            private ZhuBean ZhiShen;
            private ZhuBean NaYin;
            private ZhuBean DiShi;

            public ZhuBean getShiShen() {
                return ShiShen;
            }

            public ZhuBean getQianZao() {
                return QianZao;
            }

            public ZhuBean getZangGan() {
                return ZangGan;
            }

            public ZhuBean getZhiShen() {
                return ZhiShen;
            }

            public ZhuBean getNaYin() {
                return NaYin;
            }

            public ZhuBean getDiShi() {
                return DiShi;
            }
        }

        /**
         * One row's four pillar values. For example, "a#b".split("#") gives two items for one
         * pillar, and a value without "#" stays a single item.
         */
        public static class ZhuBean implements Serializable {
            private String year;
            private String month;
            private String day;
            private String hour;

            public String getYear() {
                return year;
            }

            public String getMonth() {
                return month;
            }

            public String getDay() {
                return day;
            }

            public String getHour() {
                return hour;
            }
        }
    }
}
