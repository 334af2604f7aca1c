/*
 * Gson adapter that builds a Film by hand, because the JSON's shapes differ from the Film fields.
 */
package com.quasalor.mobile.core.model.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.quasalor.mobile.core.model.Film;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a film, alone (the "response" of film.get) or as an item of a page: the categories come
 * as a comma-separated list of ids and the flags as 0/1.
 */
public class FilmDeserializer implements JsonDeserializer<Film> {

    @Override
    public Film deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        JsonObject film = json.getAsJsonObject();
        // Unwraps the single-film answer; a page item has no response member and is read as it is.
        if (film.has("response")) {
            film = film.getAsJsonObject("response");
        }

        List<String> categories = new ArrayList<>();
        // Example: "3,,5" gives [3, 5] and "" gives an empty list, because split leaves empty
        // pieces that the check below drops.
        for (String id : film.get("categories").getAsString().split(",")) {
            if (!id.isEmpty()) {
                categories.add(id);
            }
        }

        // Each member read here must be present: get returns null for a missing one, and the getAs
        // call then throws NullPointerException. A flag counts as true only when it equals 1.
        return new Film(film.get("id").getAsString(),
                film.get("title").getAsString(),
                film.get("description").getAsString(),
                film.get("year").getAsInt(),
                film.get("poster").getAsString(),
                categories,
                film.get("rating").getAsLong(),
                film.get("shows").getAsLong(),
                film.get("premier").getAsInt() == 1,
                film.get("hd").getAsInt() == 1,
                film.get("stationary").getAsInt() == 1,
                film.get("iframe").getAsString());
    }
}
