/*
 * Reuses ArchivesResultRetryObserver's handling unchanged for the collection-removal request; it
 * adds no state and overrides nothing.
 */
package com.talvavan.core.name.repository.requestadapter;

import com.talvavan.service.name.corename.DataCallBack;

/**
 * Removing a collection: only a 2xx code reaches the callback, as for removing an archive. Other
 * codes and errors end with loading hidden and no callback.
 */
class ArchivesObserver2 extends ArchivesResultRetryObserver {

  ArchivesObserver2(NameHamcCollections collections, DataCallBack dataCallBack) {
    super(collections, dataCallBack);
  }
}
