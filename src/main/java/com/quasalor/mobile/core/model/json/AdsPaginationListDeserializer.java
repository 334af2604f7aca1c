/*
 * Overrides PaginationListDeserializer's createList so that the page object also carries its ad;
 * the base class then fills in the items.
 */
package com.quasalor.mobile.core.model.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.quasalor.mobile.core.model.Ads;
import com.quasalor.mobile.core.model.AdsPaginationList;
import com.quasalor.mobile.core.model.PaginationList;

/**
 * Reads a page object together with the page's ad, which may be null.
 */
public class AdsPaginationListDeserializer<T> extends PaginationListDeserializer<T> {

    @Override
    protected PaginationList<T> createList(JsonObject page, JsonDeserializationContext context) {
        // A missing or JSON-null ads member gives null here, because Gson returns null for a null
        // element.
        Ads ads = context.deserialize(page.get("ads"), Ads.class);
        return new AdsPaginationList<>(page.get("page").getAsInt(), page.get("pages").getAsInt(), ads);
    }
}
