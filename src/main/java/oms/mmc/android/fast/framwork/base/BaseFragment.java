package oms.mmc.android.fast.framwork.base;

import android.support.v4.app.Fragment;

/**
 * 框架的Fragment基类（support库Fragment），懒加载与可见性分发的Fragment都从这里继承
 */
public abstract class BaseFragment extends Fragment {
}
