/*
 * Only holds the callback interface; the result is passed as an untyped Object.
 */
package com.velviria.backdaolianglibrary;

/**
 * 下载服务与弹窗之间的回调接口。
 */
public class CallBackInterfaceMethod {

    public interface ICallbackResult {
        void OnBackResult(Object backResultdata);
    }
}
