/*
 * Retrofit converter that reads a video page as text, cuts out the player's vars JSON with
 * VideoHtmlParser and has Gson bind it to the requested type. Writing request bodies is left to
 * GsonConverter.
 */
package com.quasalor.mobile.core.model.json;

import com.google.gson.Gson;
import com.quasalor.mobile.util.StreamUtils;
import com.quasalor.mobile.util.VideoHtmlParser;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedInput;

/**
 * Reads a VK video page: the player's vars JSON in the page becomes the requested type.
 */
public class VkConverter extends GsonConverter {

    /**
     * Kept here because fromBody needs the same Gson that was handed to the superclass.
     */
    private final Gson gson;

    public VkConverter(Gson gson) {
        super(gson);
        this.gson = gson;
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        try {
            String vars = VideoHtmlParser.parseVideoVars(StreamUtils.streamToString(body.in()));
            if (vars == null) {
                // A page without vars, such as an error page, fails the conversion instead of
                // yielding null.
                throw new ConversionException("No video vars in the page");
            }
            return gson.fromJson(vars, type);
        } catch (IOException e) {
            throw new ConversionException(e);
        }
    }
}
