/*
 * Gson adapter for one page of a paged answer. It unwraps response, lets createList build the list
 * from page and pages, and then deserializes each entry of items into that list. Subclasses
 * override createList to read more of the page.
 */
package com.quasalor.mobile.core.model.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.quasalor.mobile.core.model.PaginationList;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads a page object; the items' type comes from the requested type's argument.
 */
public class PaginationListDeserializer<T> implements JsonDeserializer<PaginationList<T>> {

    @Override
    public PaginationList<T> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        JsonObject page = json.getAsJsonObject().getAsJsonObject("response");
        PaginationList<T> list = createList(page, context);
        // typeOfT must be parameterized; for example, PaginationList<Film> gives Film, while a raw
        // type fails the cast with ClassCastException.
        Type itemType = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];
        for (JsonElement item : page.getAsJsonArray("items")) {
            // Going through the context applies whatever adapter Gson has registered for the item
            // type.
            list.add(context.<T>deserialize(item, itemType));
        }
        return list;
    }

    protected PaginationList<T> createList(JsonObject page, JsonDeserializationContext context) {
        return new PaginationList<>(page.get("page").getAsInt(), page.get("pages").getAsInt());
    }
}
