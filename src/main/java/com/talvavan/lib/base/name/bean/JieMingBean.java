package com.talvavan.lib.base.name.bean;

/**
 * 旧版解名接口 jieming 的结果。
 */
public class JieMingBean extends ApiRetBean {
}
