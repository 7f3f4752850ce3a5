/*
 * One method: the Activity class to start when the page asks to pay.
 */
package oms.mmc.web;

/**
 * 由承载网页的 Activity 实现：告诉网页桥，页面发起支付时打开哪个收银台 Activity。
 */
public interface IGetPayActivity {

    Class<?> getPayActClass();
}
