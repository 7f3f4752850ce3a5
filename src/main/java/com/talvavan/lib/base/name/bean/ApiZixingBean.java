/*
 * Holds the ZiXing section of the name-reading answer. tips holds one label with its value, data
 * holds one DataBean per character, and commonInfo repeats the family name and given name per
 * character in the shared WordBean shape. Capitalized and underscored field names are the answer's
 * keys, so renaming them loses the data.
 */
package com.talvavan.lib.base.name.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 解名接口 data_type=ZiXing 的结果：逐字的字形、拼音、五行与解说，外加姓与名的逐字信息。
 */
public class ApiZixingBean implements Serializable {

    private ZiXingBean ZiXing;

    public ZiXingBean getZiXing() {
        return ZiXing;
    }

    public static class ZiXingBean implements Serializable {
        private TipsBean tips;
        /**
         * Each entry carries its own character, pinyin, element text, element index and
         * explanation.
         */
        private List<DataBean> data;
        private CommonInfoBean commonInfo;

        public TipsBean getTips() {
            return tips;
        }

        public List<DataBean> getData() {
            return data;
        }

        public CommonInfoBean getCommonInfo() {
            return commonInfo;
        }

        public static class TipsBean implements Serializable {
            private String tip_text;
            private String tip_value;

            public String getTip_text() {
                return tip_text;
            }

            public String getTip_value() {
                return tip_value;
            }
        }

        /**
         * tvWuxing holds the element as text, and tvWuxingId holds the index that code can switch
         * on.
         */
        public static class DataBean implements Serializable {
            private String tvTitle;
            private String tvpinyin;
            private String tvWuxing;
            /**
             * 五行序号：0 木、1 火、2 土、3 金、4 水。
             */
            private int tvWuxingId;
            private String tvjieShao;
            private String tvContent;

            public String getTvTitle() {
                return tvTitle;
            }

            public String getTvpinyin() {
                return tvpinyin;
            }

            public String getTvWuxing() {
                return tvWuxing;
            }

            public int getTvWuxingId() {
                return tvWuxingId;
            }

            public String getTvjieShao() {
                return tvjieShao;
            }

            public String getTvContent() {
                return tvContent;
            }
        }

        /**
         * The family name and given name are kept as two lists, and either one may be null.
         */
        public static class CommonInfoBean implements Serializable {
            private List<FamilynameBean> familyname;
            private List<GivennameBean> givenname;

            public List<FamilynameBean> getFamilyname() {
                return familyname;
            }

            public List<GivennameBean> getGivenname() {
                return givenname;
            }

            /**
             * 一个字：zi 为字，word 为拼音，wuxing 为五行（可带说明文字）。
             */
            public static class WordBean implements Serializable {
                private String zi;
                private String word;
                private String wuxing;

                public String getZi() {
                    return zi;
                }

                public String getWord() {
                    return word;
                }

                public String getWuxing() {
                    return wuxing;
                }
            }

            /**
             * Adds nothing to WordBean; the two subclasses only type the two lists.
             */
            public static class FamilynameBean extends WordBean {
            }

            public static class GivennameBean extends WordBean {
            }
        }
    }
}
