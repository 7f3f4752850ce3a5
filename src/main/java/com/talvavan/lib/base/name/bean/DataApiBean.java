package com.talvavan.lib.base.name.bean;

/**
 * 算法接口的外层：data 为 AES 加密后 Base64 的 JSON 文本。
 */
public class DataApiBean extends BaseApiBean<String> {
}
