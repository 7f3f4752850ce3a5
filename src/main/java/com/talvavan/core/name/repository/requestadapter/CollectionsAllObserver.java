/*
 * Takes the full-collection answer with DataObserver's handling unchanged and also keeps the
 * NameHamcCollections it was built with.
 */
package com.talvavan.core.name.repository.requestadapter;

import com.talvavan.lib.base.name.bean.ApiCollectionsAllBean;
import com.talvavan.service.name.corename.DataCallBack;

/**
 * Passes every collection through unchecked. Errors reach the callback as null.
 */
class CollectionsAllObserver extends DataObserver<ApiCollectionsAllBean> {
  final NameHamcCollections collections;

  CollectionsAllObserver(NameHamcCollections collections, DataCallBack callBack) {
    super(callBack);
    this.collections = collections;
  }
}
