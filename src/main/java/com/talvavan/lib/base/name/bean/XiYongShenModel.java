package com.talvavan.lib.base.name.bean;

/**
 * 旧版八字接口 bazi 的结果（喜用神）。
 */
public class XiYongShenModel extends ApiRetBean {
}
