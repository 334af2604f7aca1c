/*
 * Drives FilmInfoActivity and the two video player screens through Robolectric against the local
 * server. open builds the screen and waits until its progress bar is gone. openFilm also waits
 * until the film header with the video view sits inside the comments list, since the film details
 * and the comments share that list. From there the tests check the details reached from the main
 * grid, the error and retry path, comment paging and author links, the share intent, the choice of
 * video quality and the playback position after recreation, and the hand-off to an outside player.
 */
package com.quasalor.mobile.ui.activity;

import static com.quasalor.mobile.TestSupport.rowText;
import static com.quasalor.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.ShareActionProvider;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.quasalor.mobile.R;
import com.quasalor.mobile.TestSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Each test builds its own activities; only the server is shared, through the system properties
 * that TestSupport sets once.
 */
@RunWith(RobolectricTestRunner.class)
public class FilmInfoActivityTest {

    /**
     * Set by open, and read by the helpers and the lambdas passed to waitFor.
     */
    private FilmInfoActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.useStandInServer();
    }

    /**
     * setup() creates, starts and resumes the activity, but the film arrives later on the main
     * looper, so waitFor keeps idling the looper until the progress bar is gone.
     */
    private void open(Intent intent) throws Exception {
        activity = Robolectric.buildActivity(FilmInfoActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
    }

    /**
     * The header holding v_video is added to the comments list only once the film is known, so the
     * tests wait for it before touching comments or the video.
     */
    private void openFilm(String id, String title) throws Exception {
        open(FilmInfoActivity.createIntent(RuntimeEnvironment.getApplication(), id, title));
        waitFor(() -> comments().findViewById(R.id.v_video) != null);
    }

    private ListView comments() {
        return (ListView) activity.findViewById(R.id.clv_comments);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void filmChosenOnTheMainScreenShowsItsDetailsAndThumb() throws Exception {
        // The main screen is launched for real, so this covers how a grid tap builds the intent
        // for the film screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.cgv_films_list) != null
                && ((GridView) main.findViewById(R.id.cgv_films_list)).getAdapter() != null);
        GridView grid = (GridView) main.findViewById(R.id.cgv_films_list);
        // Grid position 8 is the drama and comedy film "A Field of Buttons"; the view is null
        // because the click listener needs only the position.
        grid.performItemClick(null, 8, 8);

        // The intent captured from the main screen is replayed to open the film screen.
        open(shadowOf(main).getNextStartedActivity());
        assertEquals("A Field of Buttons", activity.getSupportActionBar().getTitle());
        assertEquals("A Field of Buttons", text(R.id.tv_filmcard_title));
        assertEquals("Drama, Comedy, 2013", text(R.id.tv_filmcard_subtitle));
        assertEquals("A tailor loses a button a day and finds a friend with each one.", text(R.id.tv_film_description));
        assertEquals("61", text(R.id.tv_rating));
        assertEquals("538", text(R.id.tv_views));
        // This film is flagged new but not HD, so the two badges take opposite visibilities.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_film_new).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_film_hd).getVisibility());
        // The thumbnail loads on its own after the text fields, so it gets a separate wait.
        waitFor(() -> ((ImageView) activity.findViewById(R.id.iv_film_thumb)).getDrawable() != null);
    }

    @Test
    public void unknownFilmShowsTheErrorAndTryAgainLoadsAgain() throws Exception {
        // Film 999 is unknown to the server and its title is null, so the load fails and the error
        // view takes the screen.
        open(FilmInfoActivity.createIntent(RuntimeEnvironment.getApplication(), "999", null));
        View error = activity.findViewById(R.id.ev_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.error_loading_film), text(R.id.tv_error_title));

        // Try again hides the error and shows the progress bar before any answer arrives; the
        // reload then fails again and brings the error back.
        error.findViewById(R.id.bt_try_again).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pb_loading).getVisibility());
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.pb_loading).getVisibility());
    }

    @Test
    public void commentsShowTheirAuthorsPageOnAndOpenTheAuthorsPage() throws Exception {
        openFilm("1", "Quiet Harbor Lights");
        waitFor(() -> comments().getAdapter().getCount() > 1);

        // the header row, the first 10 comments, the pending row
        ListAdapter adapter = comments().getAdapter();
        assertEquals(12, adapter.getCount());
        assertEquals("Anna Birch", rowText(adapter, 1, comments(), R.id.tv_comment_name));
        assertEquals("Loved the lighthouse scenes.", rowText(adapter, 1, comments(), R.id.tv_comment_text));
        assertEquals("Boris Fenwick", rowText(adapter, 2, comments(), R.id.tv_comment_name));

        // Asking for the pending row at position 11 requests comment page 2; its 3 comments give 1
        // + 10 + 3 = 14 rows, and no pending row remains because it was the last page.
        adapter.getView(11, null, comments());
        waitFor(() -> adapter.getCount() == 14);
        assertEquals("First comment here!", rowText(adapter, 13, comments(), R.id.tv_comment_text));

        // Row 2 is Boris Fenwick's comment; tapping it opens his VK page, built from his user id
        // 7.
        comments().performItemClick(null, 2, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://vk.com/id7", intent.getDataString());
    }

    @Test
    public void shareIntentCarriesTheFilmsShareText() throws Exception {
        openFilm("1", "Quiet Harbor Lights");
        // Fetching the options menu makes the activity create its menu, and with it the share
        // provider and its intent.
        shadowOf(activity).getOptionsMenu();

        // The provider hands the intent to its (package-private) chooser model.
        Class<?> model = Class.forName("android.support.v7.widget.ActivityChooserModel");
        // ActivityChooserModel.get returns the model kept for that history file, the same one the
        // provider uses, and getIntent reads the intent the provider gave it.
        Method get = model.getDeclaredMethod("get", Context.class, String.class);
        Method getIntent = model.getDeclaredMethod("getIntent");
        get.setAccessible(true);
        getIntent.setAccessible(true);
        Intent share = (Intent) getIntent.invoke(get.invoke(null, activity, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Watch Quiet Harbor Lights with me", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void chosenQualityPlaysAndThePositionSurvivesRecreation() throws Exception {
        openFilm("1", "Quiet Harbor Lights");

        // Tapping the video opens the quality dialog; idling the looper lets it show before
        // ShadowAlertDialog is read.
        comments().findViewById(R.id.v_video).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListAdapter qualities = dialog.getListView().getAdapter();
        // The four qualities are listed from lowest to highest, so index 1 is 360p.
        assertEquals(4, qualities.getCount());
        assertEquals("240p", qualities.getItem(0).toString());
        assertEquals("720p", qualities.getItem(3).toString());
        // Picking item 1 (360p) starts the player with the 360 file, checked below.
        dialog.getListView().performItemClick(null, 1, 1);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<VideoPlayerVideoViewActivity> player =
                Robolectric.buildActivity(VideoPlayerVideoViewActivity.class, intent).setup();
        VideoView video = (VideoView) player.get().findViewById(R.id.vv_player);
        assertTrue(shadowOf(video).getVideoPath().endsWith("/video/v1.360.mp4"));
        assertEquals("Quiet Harbor Lights", player.get().getSupportActionBar().getTitle());

        // Seeking to 42000 ms and then going through pause, save, stop and destroy mimics
        // recreation; the Bundle carries the position to the new instance.
        video.seekTo(42000);
        Bundle state = new Bundle();
        player.pause().saveInstanceState(state).stop().destroy();
        VideoPlayerVideoViewActivity again = Robolectric.buildActivity(VideoPlayerVideoViewActivity.class, intent)
                .setup(state).get();
        VideoView restored = (VideoView) again.findViewById(R.id.vv_player);
        // What the VideoView does once a real media player opens, before it is prepared
        Field controller = VideoPlayerVideoViewActivity.class.getDeclaredField("mediaController");
        controller.setAccessible(true);
        ((MediaController) controller.get(again)).setMediaPlayer(restored);
        shadowOf(restored).getOnPreparedListener().onPrepared(null);
        // Once prepared, the new player returns to the saved 42000 ms instead of starting at zero.
        assertEquals(42000, restored.getCurrentPosition());
    }

    @Test
    public void otherPlayerGetsTheVideoUrlAfterConfirmingOnEitherVideoScreen() throws Exception {
        // The URL is passed through as it is, so the outgoing intent's data must equal it.
        String url = "http://127.0.0.1/video/v1.360.mp4";
        // Both player screens must offer the same outside-player menu item and behave the same
        // way.
        for (Class<? extends Activity> screen : Arrays.asList(VideoPlayerVideoViewActivity.class, VideoPlayerActivity.class)) {
            // Each screen is opened through its own factory
            Intent extras = (Intent) screen.getMethod("createIntent", Context.class, String.class, String.class, String.class)
                    .invoke(null, RuntimeEnvironment.getApplication(), "Title", null, url);
            // The factory must target the screen it belongs to, not the other player.
            assertEquals(screen.getName(), extras.getComponent().getClassName());
            Activity player = Robolectric.buildActivity(screen, extras).setup().get();
            assertEquals("Title", ((ActionBarActivity) player).getSupportActionBar().getTitle());

            // The menu item opens a confirmation dialog; only the positive button sends the
            // intent.
            shadowOf(player).clickMenuItem(R.id.m_custom_player);
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling runs any work posted by the button before the started activity is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();

            Intent intent = shadowOf(player).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            // The type is fixed to video/mp4, so any player registered for that type can take the
            // URL.
            assertEquals("video/mp4", intent.getType());
            assertEquals(url, intent.getDataString());
        }
    }
}
