/*
 * Creates a new DefaultLoadView every time a load view is requested.
 */
package oms.mmc.factory.load.base;

import oms.mmc.factory.load.factory.ILoadViewFactory;

public class LoadViewFactory implements ILoadViewFactory {

    @Override
    public ILoadViewFactory.ILoadView madeLoadView() {
        return new DefaultLoadView();
    }
}
