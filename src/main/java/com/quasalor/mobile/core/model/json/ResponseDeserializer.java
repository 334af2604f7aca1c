package com.quasalor.mobile.core.model.json;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Unwraps the "response" member of an answer into the requested type.
 */
public class ResponseDeserializer<T> implements JsonDeserializer<T> {

    private static final Gson GSON = new Gson();

    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // A plain Gson reads the payload; the context would call this deserializer again.
        return GSON.fromJson(json.getAsJsonObject().get("response"), typeOfT);
    }
}
