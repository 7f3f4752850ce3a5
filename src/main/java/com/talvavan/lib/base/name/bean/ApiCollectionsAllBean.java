package com.talvavan.lib.base.name.bean;

import java.util.List;

/**
 * 全部收藏的名字。
 */
public class ApiCollectionsAllBean extends BaseApiBean<List<BaseCollectionBean>> {
}
