package com.quasalor.mobile.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the menu's categories for the app's lifetime.
 */
public class CategoriesCache {

    private final List<Category> categories = new ArrayList<>();

    public boolean isEmpty() {
        return categories.isEmpty();
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void updateCategories(List<Category> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
    }

    /**
     * The categories with the given ids, in the order of the ids. Unknown ids are skipped; where
     * entries share an id, the first one is taken.
     */
    public List<Category> getCategoriesById(List<String> ids) {
        List<Category> result = new ArrayList<>();
        for (String id : ids) {
            for (Category category : categories) {
                if (category.getId().equals(id)) {
                    result.add(category);
                    break;
                }
            }
        }
        return result;
    }
}
