/*
 * Gson deserializer for Integer that returns getAsInt, or -1 when that throws, for example for the
 * string "12.5". A genuine -1 in the data cannot be told apart from a failure.
 */
package com.talvavan.pay.net;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

final class IntegerDeserializer implements JsonDeserializer<Integer> {
    @Override public Integer deserialize(JsonElement json, Type type, JsonDeserializationContext ctx) {
        try {
            return json.getAsInt();
        } catch (Exception e) { }
        return -1;
    }
}
