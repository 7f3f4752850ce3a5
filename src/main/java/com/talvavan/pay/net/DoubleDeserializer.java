/*
 * Gson deserializer for Double that returns the element's numeric value, or -1 when conversion
 * throws, for example for a non-numeric string like "abc".
 */
package com.talvavan.pay.net;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

final class DoubleDeserializer implements JsonDeserializer<Double> {
    @Override public Double deserialize(JsonElement json, Type type, JsonDeserializationContext ctx) {
        try {
            return json.getAsDouble();
        } catch (Exception e) { }
        return -1d;
    }
}
