/*
 * Holds one shared Gson instance, built once in a static initializer, which TypedJsonCallback and
 * RecordListCallback obtain through getGson. Integer, Long, Float and Double are registered with
 * deserializers that turn an unconvertible value into -1 instead of failing the whole parse.
 * fromJson and fromJsonType print and swallow JsonSyntaxException and return null. A null result
 * therefore means malformed input, an empty body or a JSON null.
 */
package com.talvavan.pay.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * <h2>GSON解析工具类</h2>
 */
public class GsonHelper {
    private final static Gson gson;

    static {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Integer.class, new IntegerDeserializer());
        builder.registerTypeAdapter(Long.class, new LongDeserializer());
        builder.registerTypeAdapter(Float.class, new FloatDeserializer());
        builder.registerTypeAdapter(Double.class, new DoubleDeserializer());
        gson = builder.create();
    }

    public static Gson getGson() {
        return gson;
    }

    public static <T> T fromJson(String body, Class<T> type) {
        try {
            return gson.fromJson(body, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Takes a reflective Type so that generic targets such as List<CouponModel> keep their element
     * type, which the Class overload cannot express.
     */
    public static <T> T fromJsonType(String body, Type type) {
        try {
            return gson.fromJson(body, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object body) {
        return gson.toJson(body);
    }

}
