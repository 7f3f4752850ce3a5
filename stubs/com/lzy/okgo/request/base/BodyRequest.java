package com.lzy.okgo.request.base;

import com.lzy.okgo.model.HttpParams;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Stand-in for OkGo 3's BodyRequest (not served): a request with a body, the fields as a form, or
 * a JSON or text body given with upJson/upString (the fields then go in the query).
 */
@SuppressWarnings("unchecked")
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    private RequestBody requestBody;

    public BodyRequest(String url) {
        super(url);
    }

    public R upJson(String json) {
        requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        return (R) this;
    }

    public R upString(String string) {
        requestBody = RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), string);
        return (R) this;
    }

    /**
     * The fields always go in the query once a body is set; OkGo puts them there only after
     * isSpliceUrl(true), else drops them.
     */
    @Override
    protected boolean paramsInQuery() {
        return requestBody != null;
    }

    @Override
    protected RequestBody generateRequestBody() {
        if (requestBody != null) {
            return requestBody;
        }
        FormBody.Builder form = new FormBody.Builder();
        HttpParams fields = getParams();
        for (Map.Entry<String, List<String>> e : fields.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) {
                form.add(e.getKey(), value);
            }
        }
        return form.build();
    }
}
