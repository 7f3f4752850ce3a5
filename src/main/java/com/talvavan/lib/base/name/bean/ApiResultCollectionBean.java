package com.talvavan.lib.base.name.bean;

/**
 * 收藏一个名字的结果，data 为存下的收藏。
 */
public class ApiResultCollectionBean extends BaseApiBean<BaseCollectionBean> {
}
