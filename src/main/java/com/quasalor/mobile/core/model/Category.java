/*
 * Parcelable menu category that Gson reads from JSON or CREATOR rebuilds from a Parcel, so it can
 * travel in Bundles and Intents.
 */
package com.quasalor.mobile.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A menu entry. Entries may share an id with other filters; the unique id tells them apart.
 */
public class Category implements Parcelable {

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    private String id;
    private String title;
    private String filter;
    /**
     * Zero when the JSON has no count member.
     */
    private long count;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other mixes up the values.
     */
    private Category(Parcel in) {
        id = in.readString();
        title = in.readString();
        filter = in.readString();
        count = in.readLong();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The list value sent with the films request, or null.
     */
    public String getFilter() {
        return filter;
    }

    public long getCount() {
        return count;
    }

    public String getUniqueId() {
        // Example: id "all" with filter "hd" gives "all_hd"; with no filter it is just "all".
        return filter == null ? id : id + "_" + filter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(filter);
        dest.writeLong(count);
    }
}
