package com.quasalor.mobile.core.model.json;

import com.quasalor.mobile.core.model.Category;

import java.util.List;

/**
 * Reads the menu's categories out of the answer.
 */
public class CategoriesDeserializer extends ResponseDeserializer<List<Category>> {
}
