// Stand-in for the maker SDK's com.velviria.base.http.HttpRequest (not served): an address, a
// method (0 GET, 1 POST), form parameters and a timeout, built by HttpRequest.Builder and run by
// MMCHttpClient.
package com.velviria.base.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest {

    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    final String url;
    final int method;
    final Map<String, String> params;
    final int timeoutMs;

    HttpRequest(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.params = new LinkedHashMap<>(builder.params);
        this.timeoutMs = builder.timeoutMs;
    }

    public static class Builder {
        private final String url;
        private int method = METHOD_GET;
        private final Map<String, String> params = new LinkedHashMap<>();
        private int timeoutMs = 10000;

        public Builder(String url) {
            this.url = url;
        }

        /** A null value is not sent; a later value for the same name replaces the earlier one. */
        public Builder addParam(String name, Object value) {
            if (name != null && value != null) {
                params.put(name, String.valueOf(value));
            }
            return this;
        }

        public Builder setMethod(int method) {
            this.method = method;
            return this;
        }

        /** Only the timeout is kept; the client makes no retries. */
        public Builder setRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
            this.timeoutMs = timeoutMs;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
