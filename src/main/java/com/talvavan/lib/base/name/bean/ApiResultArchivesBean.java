package com.talvavan.lib.base.name.bean;

/**
 * 新建档案的结果，data 带回服务端给的 id 与 unique_id。
 */
public class ApiResultArchivesBean extends BaseApiBean<BaseArchiveBean> {
}
