/*
 * Consumer for a subscription Disposable that holds a NameDisplay but takes no action when called.
 */
package com.talvavan.core.name.repository.requestadapter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

class NameDisplayConsumer implements Consumer<Disposable> {
  final NameDisplay display;

  NameDisplayConsumer(NameDisplay display) {
    this.display = display;
  }

  @Override
  public void accept(Disposable disposable) {

  }
}
