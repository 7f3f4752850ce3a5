package com.talvavan.pay.wx;

/**
 * 空占位类
 */
class WXPayPlaceholder {
}
