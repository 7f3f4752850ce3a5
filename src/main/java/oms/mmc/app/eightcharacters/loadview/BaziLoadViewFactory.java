/*
 * Supplies this app's load-state view: each madeLoadView call returns a new LoadStateView2 tied to
 * this factory.
 */
package oms.mmc.app.eightcharacters.loadview;

import oms.mmc.factory.load.base.LoadViewFactory;
import oms.mmc.factory.load.factory.ILoadViewFactory;

public class BaziLoadViewFactory extends LoadViewFactory{
    @Override
    public ILoadViewFactory.ILoadView madeLoadView() {
        return new LoadStateView2(this);
    }
}
