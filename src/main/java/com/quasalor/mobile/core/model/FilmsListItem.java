package com.quasalor.mobile.core.model;

/**
 * An item of the films grid: 1 is a film, 2 an ad.
 */
public interface FilmsListItem {

    int getItemType();
}
