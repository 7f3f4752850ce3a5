/*
 * Single entry point: every call from the page arrives as one JSON string.
 */
package oms.mmc.web;

/**
 * V2 版 js 调安卓的回调接口：页面把方法名、参数和回调 id 打包成一条 JSON 消息
 * （{"methodName":..., "params":..., "callBackID":...}）交给 postMessage。
 */
public interface IJsCallJavaCallBackV2 {

    void postMessage(String json);
}
