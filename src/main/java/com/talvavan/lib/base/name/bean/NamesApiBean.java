/*
 * Only getters are exposed, so every value comes from deserialization, and the name list is null
 * when the response has none. Splitting a field on "|" gives one entry per character, so
 * family_pinyin "ou|yang" pairs with a two-character surname.
 */
package com.talvavan.lib.base.name.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 取名接口的结果：姓的拼音与五行（多字姓以 | 分开），和推荐的名（名的拼音以 | 分开，五行逐字一个字）。
 */
public class NamesApiBean implements Serializable {

    /**
     * Renaming this capitalised field would stop it from binding, because Gson matches response
     * keys against field names by default.
     */
    private QiMingBasicModelBean QiMingBasicModel;
    private List<NameBean> name;

    public QiMingBasicModelBean getQiMingBasicModel() {
        return QiMingBasicModel;
    }

    public List<NameBean> getName() {
        return name;
    }

    public static class QiMingBasicModelBean implements Serializable {
        private String name;
        private String family_pinyin;
        private String family_wuxing;

        public String getName() {
            return name;
        }

        public String getFamily_pinyin() {
            return family_pinyin;
        }

        public String getFamily_wuxing() {
            return family_wuxing;
        }
    }

    public static class NameBean implements Serializable {
        private String hanzi;
        private String pinyin;
        private String wuxing;

        public String getHanzi() {
            return hanzi;
        }

        public String getPinyin() {
            return pinyin;
        }

        public String getWuxing() {
            return wuxing;
        }
    }
}
