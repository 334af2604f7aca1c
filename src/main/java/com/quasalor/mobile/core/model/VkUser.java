/*
 * User filled by Gson and matched to comments by uid.
 */
package com.quasalor.mobile.core.model;

import com.google.gson.annotations.SerializedName;

public class VkUser {

    /**
     * Gson reads a numeric uid in the JSON, such as 7, as the string "7", which is the form
     * Comment.getAuthorId holds.
     */
    private String uid;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("photo")
    private String photoUrl;

    public String getUid() {
        return uid;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
