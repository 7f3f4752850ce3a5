package oms.mmc.android.fast.framwork.base;

/**
 * Fragment操作，IFragmentOperator 在此之上加上 FragmentManager 的存取
 */
public interface IFragmentAction {
}
