/*
 * Film comment filled by Gson; its author is attached after parsing, from a list of users.
 */
package com.quasalor.mobile.core.model;

import com.google.gson.annotations.SerializedName;

public class Comment {

    @SerializedName("author_id")
    private String authorId;
    private String text;
    /**
     * In seconds.
     */
    private long time;
    /**
     * transient keeps Gson from reading or writing this field, so it stays null until setAuthor is
     * called.
     */
    private transient VkUser author;

    public String getAuthorId() {
        return authorId;
    }

    public String getText() {
        return text;
    }

    public long getTime() {
        return time;
    }

    public VkUser getAuthor() {
        return author;
    }

    public void setAuthor(VkUser author) {
        this.author = author;
    }
}
