package com.talvavan.lib.base.name.bean;

/**
 * 旧版吉凶接口 jixiong 的结果（八字幸运）。
 */
public class BaziLuckyBean extends ApiRetBean {
}
