/*
 * Keeps one IWaitView for an activity. The constructor builds it from a class, later setWaitIml
 * calls swap it, and every implementation gets init with the activity's Application.
 */
package oms.mmc.factory.wait;

import android.app.Activity;
import android.app.Application;

import oms.mmc.factory.wait.inter.IWaitView;
import oms.mmc.factory.wait.inter.IWaitViewController;

/**
 * 等待框控制器：持有一个等待框实现（IWaitView），绑定到创建它的Activity，可随时换成别的实现
 */
public class WaitDialogController implements IWaitViewController {
    private final Activity activity;
    private IWaitView waitIml;

    public WaitDialogController(Activity activity, Class<? extends IWaitView> cls) {
        this.activity = activity;
        setWaitIml(cls);
    }

    @Override
    public IWaitView getWaitIml() {
        return waitIml;
    }

    @Override
    public IWaitView parseIml(Class cls) {
        try {
            // The class needs a public no-arg constructor. Both reflection failures become
            // IllegalArgumentException, and a class that is not an IWaitView fails the cast with
            // ClassCastException.
            IWaitView iml = (IWaitView) cls.newInstance();
            iml.init(getApplication());
            return iml;
        } catch (InstantiationException e) {
            throw new IllegalArgumentException("等待框类需要公开的无参构造: " + cls, e);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("等待框类需要公开的无参构造: " + cls, e);
        }
    }

    @Override
    public void setWaitIml(IWaitView iml) {
        // Setting the same instance again keeps its dialog; a different instance destroys the old
        // dialog first.
        if (waitIml != null && waitIml != iml) {
            waitIml.destroyDialog();
        }
        iml.init(getApplication());
        waitIml = iml;
    }

    @Override
    public void setWaitIml(Class cls) {
        setWaitIml(parseIml(cls));
    }

    @Override
    public Application getApplication() {
        return activity.getApplication();
    }

}
