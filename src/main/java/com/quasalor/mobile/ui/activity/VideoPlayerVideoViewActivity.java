/*
 * Plays a video from a URL in a VideoView, using a custom media controller, with the title in the
 * action bar and a thumbnail and spinner shown until the player is prepared. onResume rebuilds
 * playback through playVideo each time. onPause stores the current position in videoProgress,
 * which is also saved in instance state. Once the player is prepared it seeks back to that
 * position, so playback resumes near where it stopped after a pause or recreation. The
 * controller's visibility drives the action bar and system bars, and each system UI visibility
 * change toggles and may show the controller. A menu action hands the URL to another player after
 * confirmation.
 */
package com.quasalor.mobile.ui.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.quasalor.mobile.R;
import com.quasalor.mobile.ui.widget.NotifiyingMediaController;
import com.quasalor.mobile.util.Intents;
import com.quasalor.mobile.util.PicassoUtils;
import com.quasalor.mobile.util.ScreenUtils;

import timber.log.Timber;

/**
 * The listener interface lets the controller report its show and hide events to
 * onVisibleStateChanged.
 */
public class VideoPlayerVideoViewActivity extends ActionBarActivity implements NotifiyingMediaController.OnVisibleStateChangedListener {

    private static final String EXTRA_VIDEO_TITLE = "extra_video_title";
    private static final String EXTRA_THUMB_URL = "extra_thumb_url";
    private static final String EXTRA_VIDEO_URL = "extra_video_url";

    private static final String STATE_VIDEO_PROGRESS = "state_video_progress";

    private String videoUrl;
    private ImageView thumb;
    private VideoView videoView;
    /**
     * playVideo creates a fresh instance on every resume; it is null before the first onResume.
     */
    private NotifiyingMediaController mediaController;

    /**
     * Starts true and flips on every system UI visibility change, so it counts toggles rather than
     * reading the controller's real state.
     */
    private boolean controlsVisible = true;
    /**
     * Position in milliseconds, taken from VideoView.getCurrentPosition in onPause; 0 means start
     * from the beginning and no seek is done.
     */
    private int videoProgress = 0;

    //region [ Factory ]
    public static Intent createIntent(Context context, String videoTitle, String thumbUrl, String videoUrl) {
        Intent intent = new Intent(context, VideoPlayerVideoViewActivity.class);
        intent.putExtra(EXTRA_VIDEO_TITLE, videoTitle);
        intent.putExtra(EXTRA_THUMB_URL, thumbUrl);
        intent.putExtra(EXTRA_VIDEO_URL, videoUrl);
        return intent;
    }
    //endregion

    //region [ Activity Lifecycle ]
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        videoUrl = intent.getStringExtra(EXTRA_VIDEO_URL);
        String videoTitle = intent.getStringExtra(EXTRA_VIDEO_TITLE);
        String thumbUrl = intent.getStringExtra(EXTRA_THUMB_URL);

        setContentView(R.layout.activity_video_player_video_view);

        // Null on first launch; on recreation the position stored by onSaveInstanceState is used,
        // defaulting to 0.
        if (savedInstanceState != null) {
            videoProgress = savedInstanceState.getInt(STATE_VIDEO_PROGRESS, 0);
            Timber.d("video progress from saved state : %d", videoProgress);
        }

        thumb = (ImageView) findViewById(R.id.iv_thumb);
        videoView = (VideoView) findViewById(R.id.vv_player);

        // Registered once here on the decor view, which lasts as long as the activity, rather than
        // on each playVideo call.
        registerSystemUiVisibilityChangeListener();
        PicassoUtils.with(this)
                .load(thumbUrl)
                .fit()
                .into(thumb);

        initActionBar(videoTitle);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Timber.d("on save instance state, progress : %d", videoProgress);
        outState.putInt(STATE_VIDEO_PROGRESS, videoProgress);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Read on every pause: leaving at 42 s stores 42000, which onSaveInstanceState persists
        // and the next onPrepared seeks to.
        videoProgress = videoView.getCurrentPosition();
        videoView.pause();

        Timber.d("on pause, progress : %d", videoProgress);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Timber.d("on resume");

        // Runs on the first resume too, since onResume follows onCreate; the path is set again, so
        // the video is reloaded and prepared again each time.
        playVideo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.video, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.m_custom_player:
                showCustomPlayerDialog();
                return true;

            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onVisibleStateChanged(boolean isVisible) {
        // Showing the controller brings back only the action bar; hiding it also hides the system
        // bars again, so full screen returns together with the hidden controls.
        if (isVisible) {
            getSupportActionBar().show();
        } else {
            getSupportActionBar().hide();
            hideSystemControls();
        }
    }
    //endregion

    private void initActionBar(String videoTitle) {
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(false);

        ab.setTitle(videoTitle);
    }

    //region [ Media Player ]
    private void playVideo() {
        showProgress();

        mediaController = new NotifiyingMediaController(this);
        mediaController.setOnVisibleStateChangedListener(this);
        mediaController.setAnchorView(videoView);
        // Right and bottom margins equal the navigation bar's width and height, keeping the
        // controller clear of that bar; the cast expects FrameLayout params once the controller is
        // anchored.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mediaController.getLayoutParams();
        params.setMargins(0, 0, ScreenUtils.navigationBarWidth(this), ScreenUtils.navigationBarHeight(this));

        setBufferingListener();

        // Runs once preparation finishes: it drops the spinner and thumbnail, enables the
        // controller and goes full screen. A stored 42000 seeks to 42 s, while 0 skips the seek
        // and plays from the start.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                hideProgress();
                thumb.setVisibility(View.GONE);

                mediaController.setEnabled(true);
                hideSystemControls();
                getSupportActionBar().hide();

                if (videoProgress > 0) {
                    videoView.seekTo(videoProgress);
                    Timber.d("prepared, seeking to %d", videoProgress);
                } else {
                    Timber.d("prepared, progress is 0");
                }
            }
        });

        // Keeps the display awake while this view is attached.
        videoView.setKeepScreenOn(true);
        videoView.setVideoPath(videoUrl);
        videoView.setMediaController(mediaController);
        videoView.requestFocus();
        // VideoView records this start request and begins playback only after preparation, so
        // calling it before onPrepared is expected.
        videoView.start();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setBufferingListener() {
        // VideoView.setOnInfoListener exists only from API 17; on older devices no buffering
        // listener is set, so the spinner appears only before preparation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // Buffering start and end share the same spinner as preparation; any other
                    // info code is ignored.
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        showProgress();
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        hideProgress();
                    }
                    // False reports the info as unhandled.
                    return false;
                }
            });
        }
    }

    private void hideProgress() {
        findViewById(R.id.pb_loading).setVisibility(View.GONE);
    }

    private void showProgress() {
        findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
    }
    //endregion

    //region [ Video Controls ]
    private void showHideVideoControls() {
        // Only a flip to true calls anything; a flip to false leaves the controller as it is.
        controlsVisible = !controlsVisible;
        Timber.d("Show hide controls, visible = %s", controlsVisible);
        if (controlsVisible) {
            mediaController.show();
        }
    }

    private void hideSystemControls() {
        Timber.i("hide system controls");
        // Below API 16 the window flags are used instead; FLAG_FULLSCREEN hides only the status
        // bar, so the navigation bar stays visible.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        } else {
            View decorView = getWindow().getDecorView();
            // Hides the status and navigation bars. The LAYOUT flags lay content out as though
            // both bars are already hidden, so the video does not shift when they reappear after a
            // touch.
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    private void registerSystemUiVisibilityChangeListener() {
        View decorView = getWindow().getDecorView();
        // Fires on every change, whether bars appear or disappear, and ignores the visibility
        // value. For example, a touch brings the bars back and flips the flag to true, which shows
        // the controller; when the controller hides, hideSystemControls hides the bars again and
        // the flag flips back to false.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

            @Override
            public void onSystemUiVisibilityChange(int visibility) {

                showHideVideoControls();
            }
        });
    }
    //endregion

    //region [ Custom Player Dialog ]
    private void showCustomPlayerDialog() {
        // Cancel only dismisses the dialog; OK leaves this activity on the back stack, and its
        // onPause saves the position.
        AlertDialog customPlayerDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_custom_player_title)
                .setMessage(R.string.dialog_custom_player_message)
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openCustomPlayer();
                    }
                })
                .create();

        customPlayerDialog.show();
    }

    private void openCustomPlayer() {
        // Only the URL is passed, so the other player starts from its own beginning rather than
        // from videoProgress.
        startActivity(Intents.videoIntent(videoUrl));
    }
    //endregion
}
