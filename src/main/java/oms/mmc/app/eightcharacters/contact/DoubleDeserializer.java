/*
 * Reads a JSON element as a Double for Gson, so that GsonUtils can register it for boxed Double
 * values.
 */
package oms.mmc.app.eightcharacters.contact;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

final class DoubleDeserializer implements JsonDeserializer<Double> {

    @Override
    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            return json.getAsDouble();
        } catch (Exception e) {
            // Any failure, such as the string "abc" or a JSON object, gives -1 rather than
            // aborting the whole parse.
            return -1d;
        }

    }
}
