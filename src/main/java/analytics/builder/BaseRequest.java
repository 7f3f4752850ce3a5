/*
 * Subclasses set event in a constructor or setter and fill attr through set(); put() takes only
 * strings, while set() takes any JSON value.
 */
package analytics.builder;

import analytics.LogPickManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各埋点请求的公共部分：事件名、属性表，build() 后 send() 交给 LogPickManager。
 * 默认按 track 事件发送，信息类请求覆盖 send()。
 */
public abstract class BaseRequest {
    protected String event;
    protected final JSONObject attr = new JSONObject();

    public void put(String key, String value) {
        set(key, value);
    }

    /**
     * A JSONException is printed and the key is skipped; the request can still be sent.
     */
    protected void set(String key, Object value) {
        try {
            attr.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns this so calls chain as build().send(); nothing is checked, so event may still be
     * null.
     */
    public BaseRequest build() {
        return this;
    }

    public void send() {
        LogPickManager.getInstance().trackEvent(event, attr);
    }
}
