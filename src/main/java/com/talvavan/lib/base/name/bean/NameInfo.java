package com.talvavan.lib.base.name.bean;

/**
 * 旧版起名接口 qiming 的结果。
 */
public class NameInfo extends ApiRetBean {
}
