package com.talvavan.lib.base.name.bean;

/**
 * 只看 code 的结果：删除档案、删除收藏、同步档案。
 */
public class ApiResultArchivesBean2 extends BaseApiBean<Object> {
}
