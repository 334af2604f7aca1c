/*
 * Plain JUnit checks that need no device: HTML parsing, callback cancelation, matching comment
 * authors and picking categories by id. The models are built with a plain Gson from small JSON
 * snippets.
 */
package com.quasalor.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.quasalor.mobile.core.CancelableCallback;
import com.quasalor.mobile.core.model.CategoriesCache;
import com.quasalor.mobile.core.model.Category;
import com.quasalor.mobile.core.model.Comment;
import com.quasalor.mobile.core.model.VkUser;
import com.quasalor.mobile.util.FilmCommentsUtils;
import com.quasalor.mobile.util.VideoHtmlParser;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RulesTest {

    private static final Gson GSON = new Gson();

    @Test
    public void parserTakesTheIframePathAndThePlayerVars() {
        // The scheme and host are dropped and the rest of the src stays; markup without an iframe
        // src gives null.
        assertEquals("video_ext.php?oid=1&id=2&hash=ab12", VideoHtmlParser.parseIFrameUrl(
                "<iframe src=\"http://vk.com/video_ext.php?oid=1&id=2&hash=ab12\" width=\"607\"></iframe>"));
        assertNull(VideoHtmlParser.parseIFrameUrl("<p>no video</p>"));

        // The vars object comes back as raw JSON text, and an error page without vars gives null.
        assertEquals("{\"md_title\": \"A\", \"url240\": null}", VideoHtmlParser.parseVideoVars(
                "<script>var player = 1;var vars = {\"md_title\": \"A\", \"url240\": null};</script>"));
        assertNull(VideoHtmlParser.parseVideoVars("<div class=\"error\">This video is not available.</div>"));
    }

    @Test
    public void canceledCallbackDropsLaterAnswers() {
        final List<String> calls = new ArrayList<>();
        CancelableCallback<String> callback = new CancelableCallback<>(new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                calls.add(s);
            }

            @Override
            public void failure(RetrofitError error) {
                calls.add("failure");
            }
        });

        // The two calls before cancel pass through and the two after it are dropped, so the list
        // holds only the first pair.
        callback.success("first", null);
        // Passing null works here because the wrapped callback ignores the error.
        callback.failure(null);
        callback.cancel();
        callback.success("second", null);
        callback.failure(null);
        assertEquals(Arrays.asList("first", "failure"), calls);
    }

    @Test
    public void commentsGetTheirAuthorsByIdAndNullForAnUnknownOne() {
        List<Comment> comments = Arrays.asList(
                GSON.fromJson("{\"author_id\": \"7\"}", Comment.class),
                GSON.fromJson("{\"author_id\": \"999\"}", Comment.class));
        VkUser boris = GSON.fromJson("{\"uid\": 7, \"first_name\": \"Boris\"}", VkUser.class);
        VkUser other = GSON.fromJson("{\"uid\": 8}", VkUser.class);
        // Giving the second comment an author first shows that an unknown id clears the author to
        // null rather than leaving it in place.
        comments.get(1).setAuthor(boris);

        // Users are matched to author_id by uid, whatever their order in the list.
        FilmCommentsUtils.updateCommentsWithAuthors(comments, Arrays.asList(other, boris));
        assertSame(boris, comments.get(0).getAuthor());
        assertNull(comments.get(1).getAuthor());
    }

    @Test
    public void categoriesByIdFollowTheIdsSkipUnknownAndTakeTheFirstOfASharedId() {
        Category all = GSON.fromJson("{\"id\": \"all\", \"title\": \"All films\"}", Category.class);
        Category allHd = GSON.fromJson("{\"id\": \"all\", \"title\": \"HD films\", \"filter\": \"hd\"}", Category.class);
        Category drama = GSON.fromJson("{\"id\": \"drama\", \"title\": \"Drama\"}", Category.class);
        Category comedy = GSON.fromJson("{\"id\": \"comedy\", \"title\": \"Comedy\"}", Category.class);
        CategoriesCache cache = new CategoriesCache();
        assertTrue(cache.isEmpty());
        cache.updateCategories(Arrays.asList(all, allHd, drama, comedy));

        // "horror" is skipped, and the result follows the order of the ids, not the order of the
        // cache.
        assertEquals(Arrays.asList(comedy, drama), cache.getCategoriesById(Arrays.asList("comedy", "horror", "drama")));
        // Two entries share the id "all", and only the first, All films, is returned.
        assertEquals(Arrays.asList(all), cache.getCategoriesById(Arrays.asList("all")));
    }
}
