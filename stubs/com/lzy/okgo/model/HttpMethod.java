package com.lzy.okgo.model;

/**
 * Stand-in for OkGo 3's HttpMethod (not served): the request methods the stand-in sends.
 */
public enum HttpMethod {
    /**
     * OkGo also has HEAD, OPTIONS and TRACE, which this stub lacks.
     */
    GET, POST, PUT, DELETE, PATCH
}
