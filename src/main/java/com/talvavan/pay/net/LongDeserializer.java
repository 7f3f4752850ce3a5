package com.talvavan.pay.net;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

final class LongDeserializer implements JsonDeserializer<Long> {
    @Override public Long deserialize(JsonElement json, Type type, JsonDeserializationContext ctx) {
        try {
            return json.getAsLong();
        } catch (Exception e) { }
        // Unreadable values such as "abc" come back as -1, indistinguishable from a real -1.
        return -1l;
    }
}
