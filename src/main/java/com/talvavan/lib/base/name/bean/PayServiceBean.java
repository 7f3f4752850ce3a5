/*
 * Only getters exist, so every value comes from the parsed response; is_tab stays the raw integer,
 * and callers compare it themselves.
 */
package com.talvavan.lib.base.name.bean;

import java.io.Serializable;

/**
 * 一项付费服务（如 xiaojiming）：code、显示名、取名接口的 module 字段，以及是否作为名字页的标签。
 */
public class PayServiceBean implements Serializable {

    private String code;
    private String name;
    private String field;
    private int is_tab;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getField() {
        return field;
    }

    public int getIs_tab() {
        return is_tab;
    }
}
