package com.talvavan.lib.base.name.bean;

/**
 * 按 unique_id 取回的一个云端档案。
 */
public class ApiArchiveBean extends BaseApiBean<BaseArchiveBean> {
}
