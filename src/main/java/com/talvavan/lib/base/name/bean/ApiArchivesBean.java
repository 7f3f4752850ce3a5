package com.talvavan.lib.base.name.bean;

import java.util.List;

/**
 * 云端档案的一页。
 */
public class ApiArchivesBean extends BaseApiBean<List<BaseArchiveBean>> {
}
