package com.quasalor.mobile.util;

import com.quasalor.mobile.core.model.Comment;
import com.quasalor.mobile.core.model.VkUser;

import java.util.List;

public class FilmCommentsUtils {

    private FilmCommentsUtils() {
    }

    /**
     * Adds information about vk authors to each comment, matching them by author id.
     * Comments without a matching user get a null author.
     *
     * @param comments comments to be updated
     * @param vkUsers  table of vk users corresponding to authors of passed comments
     */
    public static void updateCommentsWithAuthors(List<Comment> comments,
                                                 List<VkUser> vkUsers) {
        // Each comment scans the whole user list, so the cost grows with comments times users. An
        // existing author is overwritten, with null if there is no match.
        for (Comment comment : comments) {
            VkUser author = findVkUser(comment.getAuthorId(), vkUsers);
            comment.setAuthor(author);
        }
    }

    /**
     * Returns the first match when uids repeat. A null uid argument never matches.
     */
    private static VkUser findVkUser(String uid, List<VkUser> vkUsers) {
        for (VkUser vkUser : vkUsers) {
            if (vkUser.getUid().equals(uid)) {
                return vkUser;
            }
        }
        return null;
    }
}
