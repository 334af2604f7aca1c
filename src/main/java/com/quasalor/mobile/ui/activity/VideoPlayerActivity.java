/*
 * Shows a video's title in the action bar and its thumbnail, both read from the launch intent that
 * createIntent builds. A menu action asks for confirmation in a dialog and then starts the
 * activity picked by the intent from Intents.videoIntent for the stored video URL. The up arrow
 * finishes the activity. videoProgress is read from saved state in onCreate and written back in
 * onSaveInstanceState, so its value survives recreation. The surface-texture callbacks only log.
 */
package com.quasalor.mobile.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.TextureView;
import android.widget.ImageView;

import com.quasalor.mobile.R;
import com.quasalor.mobile.ui.widget.NotifiyingMediaController;
import com.quasalor.mobile.util.Intents;
import com.quasalor.mobile.util.PicassoUtils;

import timber.log.Timber;

public class VideoPlayerActivity extends ActionBarActivity implements TextureView.SurfaceTextureListener {

    /**
     * These keys are shared only by createIntent and onCreate, so a value arrives only if both
     * sides use the same constant.
     */
    private static final String EXTRA_VIDEO_TITLE = "extra_video_title";
    private static final String EXTRA_THUMB_URL = "extra_thumb_url";
    private static final String EXTRA_VIDEO_URL = "extra_video_url";

    /**
     * Bundle key under which videoProgress is kept across activity recreation.
     */
    private static final String STATE_VIDEO_PROGRESS = "state_video_progress";

    /**
     * Kept as a field, unlike the title and thumbnail URL that are used only inside onCreate,
     * because openCustomPlayer needs it later.
     */
    private String videoUrl;
    private ImageView thumb;
    private TextureView videoView;
    private NotifiyingMediaController mediaController;
    private MediaPlayer mediaPlayer;

    private boolean controlsVisible = true;
    /**
     * Starts at 0 and changes only when onCreate restores it from saved state; onSaveInstanceState
     * writes back whatever it holds.
     */
    private int videoProgress = 0;

    //region [ Factory ]
    public static Intent createIntent(Context context, String videoTitle, String thumbUrl, String videoUrl) {
        // Any argument may be null, and getStringExtra in onCreate then yields null for it.
        Intent intent = new Intent(context, VideoPlayerActivity.class);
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

        setContentView(R.layout.activity_video_player);

        // savedInstanceState is null on first launch, so progress stays 0; on recreation the
        // stored value is used, or 0 if the key is absent.
        if (savedInstanceState != null) {
            videoProgress = savedInstanceState.getInt(STATE_VIDEO_PROGRESS, 0);
            Timber.d("video progress from saved state : %d", videoProgress);
        }

        thumb = (ImageView) findViewById(R.id.iv_thumb);
        videoView = (TextureView) findViewById(R.id.txtrv_video_view);

        // Picasso loads the thumbnail asynchronously; fit() waits until thumb has been measured
        // and scales the image to that size.
        PicassoUtils.with(this)
                .load(thumbUrl)
                .fit()
                .into(thumb);

        // initActionBar uses the support action bar without a null check, so the theme must
        // provide one.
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

        Timber.d("on pause, progress : %d", videoProgress);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.video, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // A menu id not handled here goes to the superclass, which returns false for items it does
        // not know.
        switch (item.getItemId()) {
            case R.id.m_custom_player:
                showCustomPlayerDialog();
                return true;

            // This id arrives because initActionBar enables the up arrow; it simply finishes
            // rather than navigating to a parent.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


    }
    //endregion

    private void initActionBar(String videoTitle) {
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        // Hides the app icon, leaving only the up arrow and the title.
        ab.setDisplayShowHomeEnabled(false);

        ab.setTitle(videoTitle);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

        Timber.d("surface texture available");
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Timber.d("surface texture size changed");
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Timber.d("surface texture destroyed");
        // Returning false means the TextureView does not release the SurfaceTexture itself, so the
        // listener is expected to release it.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    //region [ Custom Player Dialog ]
    private void showCustomPlayerDialog() {
        // Cancel only dismisses the dialog; OK starts the other player while this activity stays
        // on the back stack.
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
        // If no installed activity matches the intent, startActivity throws
        // ActivityNotFoundException, and nothing here catches it.
        startActivity(Intents.videoIntent(videoUrl));
    }
    //endregion
}
