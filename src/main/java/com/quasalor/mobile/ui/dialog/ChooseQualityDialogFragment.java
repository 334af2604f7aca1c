/*
 * Shows a list dialog of the video qualities offered by a VideoInfo and starts the video player
 * activity for the chosen quality. newInstance stores the VideoInfo as a Parcelable argument, and
 * onCreate reads it back into a field. onCreateDialog then builds the list from that field.
 * Because fragment arguments are kept when the fragment is re-created, the field is restored after
 * a configuration change too.
 */
package com.quasalor.mobile.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ArrayAdapter;

import com.quasalor.mobile.R;
import com.quasalor.mobile.core.model.VideoInfo;
import com.quasalor.mobile.ui.activity.VideoPlayerVideoViewActivity;

public class ChooseQualityDialogFragment extends DialogFragment {
  public static final String DIALOG_FRAGMENT_TAG = "dialog_fragment_choose_quality";

  private static final String ARGS_VIDEO_INFO = "args_video_info";

  private VideoInfo videoInfo;

  /**
   * Use this instead of the constructor, since onCreate reads the VideoInfo only from the
   * arguments bundle.
   */
  public static ChooseQualityDialogFragment newInstance(VideoInfo videoInfo) {
    ChooseQualityDialogFragment dialogFragment = new ChooseQualityDialogFragment();
    Bundle args = new Bundle();
    args.putParcelable(ARGS_VIDEO_INFO, videoInfo);
    dialogFragment.setArguments(args);
    return dialogFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    videoInfo = getArguments().getParcelable(ARGS_VIDEO_INFO);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Each row shows the quality's toString text. The rows keep the order of the array, so a row
    // index is also an array index.
    final ArrayAdapter<VideoInfo.VideoQuality> adapter = new ArrayAdapter<>(getActivity(),
            android.R.layout.simple_list_item_1, videoInfo.getQualitiesArray());

    AlertDialog dialog = new AlertDialog.Builder(getActivity())
            .setTitle(R.string.dialog_select_quality_title)
            .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
              }
            })
            .setAdapter(adapter, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row's position, so it maps straight back to the adapter
                // item. A tap on a list row also dismisses the dialog.
                VideoInfo.VideoQuality quality = adapter.getItem(which);
                openVideoPlayer(quality);
              }
            })
            .create();

    return dialog;
  }

  /**
   * Builds the player intent from the title, the thumbnail and the URL that VideoInfo returns for
   * this quality, and starts it from this fragment.
   */
  private void openVideoPlayer(VideoInfo.VideoQuality quality) {
    // open native video player
    Intent intent = VideoPlayerVideoViewActivity.createIntent(getActivity(),
            videoInfo.getTitle(), videoInfo.getThumbUrl(), videoInfo.getVideoUrl(quality));

    startActivity(intent);
  }
}
