/*
 * Holds one shared Gson, built once in the static initializer. It maps unreadable Integer, Long,
 * Float and Double values to -1 through this package's deserializers, writes nulls and leaves HTML
 * characters unescaped. Both fromJson overloads turn malformed JSON into a printed stack trace and
 * a null result.
 */
package oms.mmc.app.eightcharacters.contact;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class GsonUtils {

    private static final Gson gson;

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Integer.class, new IntegerDeserializer());   //解析int类型的
        gsonBuilder.registerTypeAdapter(Long.class, new LongDeserializer());
        gsonBuilder.registerTypeAdapter(Float.class, new FloatDeserializer());
        gsonBuilder.registerTypeAdapter(Double.class, new DoubleDeserializer());

        // Null fields are written out as "name": null rather than being left out.
        gsonBuilder.serializeNulls();
        gsonBuilder.disableHtmlEscaping();
        gson = gsonBuilder.create();
    }

    public static <T> T fromJson(final String json, final Class<T> classOfT) {
        try {
            return gson.fromJson(json, classOfT);
        } catch (JsonSyntaxException jsonSyntaxException) {
            jsonSyntaxException.printStackTrace();
        }
        // Malformed JSON reaches this point, so callers must check the result for null.
        return null;
    }

    public static <T> T fromJson(final String json, final Type typeOfT) {
        try {
            return gson.fromJson(json, typeOfT);
        } catch (JsonSyntaxException jsonSyntaxException) {
            jsonSyntaxException.printStackTrace();
        }
        return null;
    }

    public static String toJson(final Object src) {
        return gson.toJson(src);
    }


}
