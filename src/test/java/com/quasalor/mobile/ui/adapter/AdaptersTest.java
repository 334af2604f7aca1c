/*
 * Tests the list adapters one at a time, with models built from JSON by Gson instead of fetched
 * from the server, except for the endless adapter, which needs the local server to load its pages.
 * MenuAdapter is checked for divider and count display, FilmsEndlessAdapter for when it stops
 * asking for pages, and CommentsAdapter for what a reused row shows for a comment with no author.
 */
package com.quasalor.mobile.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quasalor.mobile.R;
import com.quasalor.mobile.TestSupport;
import com.quasalor.mobile.core.model.AdsPaginationList;
import com.quasalor.mobile.core.model.Category;
import com.quasalor.mobile.core.model.Comment;
import com.quasalor.mobile.core.model.FilmsListItem;
import com.quasalor.mobile.core.model.VkUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a Category through Gson the way the app reads categories from the server, using the
     * id as the title too.
     */
    private static Category category(String id, long count) {
        return new Gson().fromJson("{\"id\": \"" + id + "\", \"title\": \"" + id + "\", \"count\": " + count + "}",
                Category.class);
    }

    @Test
    public void menuHidesTheCheckedRowsDividersAndBlankZeroCounts() {
        MenuAdapter adapter = new MenuAdapter(context, Arrays.asList(
                category("all", 28), category("drama", 23), category("comedy", 8), category("western", 0)));
        // With row 2 checked, the dividers of both row 1 and row 2 are hidden, while rows 0 and 3
        // keep theirs.
        adapter.setCheckedItem(2);
        ListView parent = new ListView(context);

        int[] dividers = new int[4];
        for (int i = 0; i < 4; i++) {
            dividers[i] = adapter.getView(i, null, parent).findViewById(R.id.v_divider).getVisibility();
        }
        assertEquals(View.VISIBLE, dividers[0]);
        assertEquals(View.GONE, dividers[1]);
        assertEquals(View.GONE, dividers[2]);
        assertEquals(View.VISIBLE, dividers[3]);

        // A row built for the count 8 is rebound to the western row, whose count is 0; the count
        // must become blank, not stay "8" or show "0".
        View reused = adapter.getView(2, null, parent);
        assertEquals("8", ((TextView) reused.findViewById(R.id.tv_category_count)).getText().toString());
        adapter.getView(3, reused, parent);
        assertEquals("", ((TextView) reused.findViewById(R.id.tv_category_count)).getText().toString());
    }

    @Test
    public void endlessAdapterAsksForTheNextPageUntilTheLast() throws Exception {
        TestSupport.useStandInServer();
        // The adapter starts at page 1 of 3 with no ad; each cacheInBackground loads the next
        // drama page from the server.
        FilmsEndlessAdapter adapter = new FilmsEndlessAdapter(context,
                new FilmsAdapter(context, new AdsPaginationList<FilmsListItem>(1, 3, null)), category("drama", 23));

        // True after page 2 of 3 because a page is still left, then false once page 3 is the last.
        assertTrue(adapter.cacheInBackground());
        assertEquals(2, adapter.paginationList.getCurrentPage());
        assertFalse(adapter.cacheInBackground());
        assertEquals(3, adapter.paginationList.getCurrentPage());
    }

    @Test
    public void commentRowReusedForAnAuthorlessCommentShowsNothingOfThePreviousAuthor() throws Exception {
        Gson gson = new Gson();
        Comment signed = gson.fromJson("{\"text\": \"Lovely\", \"time\": 1391212800}", Comment.class);
        // A photo of its own, from a file: no other test's load of the same image can hold this one up.
        signed.setAuthor(gson.fromJson("{\"first_name\": \"Anna\", \"last_name\": \"Petrova\", \"photo\": \""
                + new File("stubs/placeholder.png").toURI() + "\"}", VkUser.class));
        Comment unsigned = gson.fromJson("{\"text\": \"Dull\", \"time\": 1391212800}", Comment.class);
        CommentsAdapter adapter = new CommentsAdapter(context, Arrays.asList(signed, unsigned));
        ListView parent = new ListView(context);

        View row = adapter.getView(0, null, parent);
        // A width of 480 and a pre-draw pass give the avatar a size and a draw cycle before
        // waiting for the photo.
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, 480, row.getMeasuredHeight());
        ImageView avatar = (ImageView) row.findViewById(R.id.iv_comment_avatar);
        avatar.getViewTreeObserver().dispatchOnPreDraw();
        TestSupport.waitFor(() -> avatar.getDrawable() != null);
        assertEquals("Anna Petrova", ((TextView) row.findViewById(R.id.tv_comment_name)).getText().toString());

        // Rebinding the same row to the comment with no author must clear both the name and the
        // photo left by Anna.
        adapter.getView(1, row, parent);
        assertEquals("", ((TextView) row.findViewById(R.id.tv_comment_name)).getText().toString());
        assertNull(avatar.getDrawable());
    }
}
