/*
 * The host app supplies the current user's data through this, as JieYiClientData.
 */
package com.velviria.lib.jieyizhuanqu.Interface;

import com.velviria.lib.jieyizhuanqu.bean.JieYiClientData;

/**
 * 宿主提供当前测算用户的资料。
 */
public interface JieYiBaseCallModel {

    JieYiClientData getClientInfo();
}
