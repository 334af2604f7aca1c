/*
 * Shows one film's card and its comments, using the film id and an optional title from the
 * fragment arguments. The film is loaded by a FilmInfoLoader through the LoaderManager, and the
 * comments are fetched independently. The comments request is followed by a request for the
 * comment authors, and the comments appear only after both succeed. On phones the card is a header
 * view inside the comments list; on tablets the layout holds the card in its own content area. A
 * failed film load shows an error view with a retry, while failed comment requests are only
 * logged.
 */
package com.quasalor.mobile.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quasalor.mobile.R;
import com.quasalor.mobile.core.CancelableCallback;
import com.quasalor.mobile.core.model.CategoriesCache;
import com.quasalor.mobile.core.model.Category;
import com.quasalor.mobile.core.model.Comment;
import com.quasalor.mobile.core.model.Film;
import com.quasalor.mobile.core.model.PaginationList;
import com.quasalor.mobile.core.model.VideoInfo;
import com.quasalor.mobile.core.model.VkUser;
import com.quasalor.mobile.core.service.CommentsService;
import com.quasalor.mobile.core.service.VkUsersService;
import com.quasalor.mobile.loader.FilmInfoLoader;
import com.quasalor.mobile.loader.ThrowableLoader;
import com.quasalor.mobile.ui.BaseFragment;
import com.quasalor.mobile.ui.adapter.CommentsAdapter;
import com.quasalor.mobile.ui.adapter.CommentsEndlessAdapter;
import com.quasalor.mobile.ui.dialog.ChooseQualityDialogFragment;
import com.quasalor.mobile.ui.widget.ErrorView;
import com.quasalor.mobile.util.FilmCommentsUtils;
import com.quasalor.mobile.util.Intents;
import com.quasalor.mobile.util.PicassoUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * Represent a film information.
 */
public class FilmInfoFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Film> {
  public static final String FRAGMENT_TAG = "FilmInfoFragment";

  private static final String ARGS_FILM_ID = "arg_film_id";
  private static final String ARGS_FILM_TITLE = "arg_film_title";
  @Inject
  CommentsService commentsService;
  @Inject
  CategoriesCache categoriesCache;
  @Inject
  VkUsersService vkUsersService;
  private View headerView;
  private TextView title;
  private TextView subtitle;
  private TextView description;
  private ImageView poster;
  private ImageView newFilm;
  private ImageView hdFilm;
  private TextView rating;
  private TextView views;
  private ImageView filmThumb;
  private ViewGroup tabletContent;
  private View videoView;
  private ListView commentsListView;
  private CommentsAdapter adapter;
  private TextView descriptionCard;
  private CommentsEndlessAdapter commentsEndlessAdapter;

  /**
   * Set in onCreateView when the layout contains ll_tablet_content. It decides where the card
   * widgets come from and which view showContent reveals.
   */
  private boolean isTablet = false;
  private String filmId;
  /**
   * Null until the loader delivers a result. It is passed to FilmInfoLoader when the loader is
   * created, and it is read by showFilmDetails and by the quality dialog.
   */
  private Film film;
  /**
   * Both requests are kept so onDestroy can cancel whichever of them was started.
   */
  private CancelableCallback commentsCallback;
  private CancelableCallback commentsUsersCallback;

  /**
   * Get new instance of the film info fragment.
   *
   * @param filmId    ID of the film.
   * @param filmTitle Film title. Can be null if no need to update the title in action bar.
   * @return New instance of the film info fragment.
   */
  public static final FilmInfoFragment newInstance(String filmId, String filmTitle) {
    FilmInfoFragment fragment = new FilmInfoFragment();

    Bundle args = new Bundle();
    args.putString(ARGS_FILM_ID, filmId);
    args.putString(ARGS_FILM_TITLE, filmTitle);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_film_info, container, false);
    commentsListView = (ListView) rootView.findViewById(R.id.clv_comments);
    tabletContent = (ViewGroup) rootView.findViewById(R.id.ll_tablet_content);
    // The tablet layout already contains the card widgets, so they are bound from the root; the
    // phone layout needs a separate header view that is added to the list later.
    if (tabletContent != null) {
      isTablet = true;
      initFilmInfoHeader(rootView);
    } else {
      // Inflated without a parent because the ListView takes it in as a header in
      // onActivityCreated.
      headerView = inflater.inflate(R.layout.view_film_info_header, null);
      initFilmInfoHeader(headerView);
    }

    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    Bundle args = getArguments();
    String filmTitle = args.getString(ARGS_FILM_TITLE);
    // A null or empty title leaves the action bar unchanged until showFilmDetails sets the loaded
    // film's title.
    if (!TextUtils.isEmpty(filmTitle)) {
      ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(filmTitle);
    }
    filmId = args.getString(ARGS_FILM_ID);
    if (!isTablet) {
      // Added before setAdapter, which older ListView versions require for headers. Passing false
      // makes the header not selectable, so taps on the card do not reach the item listener.
      commentsListView.addHeaderView(headerView, null, false);
    }
    // Starts with an empty list so the header can show while the comments load; showComments later
    // replaces this adapter.
    adapter = new CommentsAdapter(getActivity(), new ArrayList<Comment>());
    commentsListView.setAdapter(adapter);
    // start loading data
    refreshFilm();
    // The film load and the comments request run independently, and either may finish first.
    receiveComments();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (commentsCallback != null) {
      commentsCallback.cancel();
    }
    if (commentsUsersCallback != null) {
      commentsUsersCallback.cancel();
    }
  }

  // loader callbacks
  @Override
  public Loader<Film> onCreateLoader(int id, Bundle args) {
    // Loader id 0 is the only loader used and args is ignored; the current film and filmId are
    // passed in instead.
    return new FilmInfoLoader(getActivity(), film, filmId);
  }

  @Override
  public void onLoadFinished(Loader<Film> loader, Film film) {
    // Results that arrive while isUsable is false are dropped without touching any views.
    if (!isUsable()) {
      return;
    }

    hideProgress();

    // The loader reports failure through clearException instead of through the film value. The
    // cast needs FilmInfoLoader to be a ThrowableLoader.
    Exception exception = ((ThrowableLoader<Film>) loader).clearException();
    if (exception != null) {
      Timber.e(exception, "Error loading film info");
      showError();
    } else {
      this.film = film;
      showFilmDetails();
    }
  }

  @Override
  public void onLoaderReset(Loader<Film> loader) {
  }

  /**
   * Receive film comments.
   */
  private void receiveComments() {
    commentsCallback = new CancelableCallback(new ReceiveCommentsCallback());
    commentsService.getComments(filmId, commentsCallback);
  }

  /**
   * Load information about comments users (authors).
   *
   * @param comments Film comments which need information about authors.
   */
  private void receiveCommentsUsers(PaginationList<Comment> comments) {
    // Builds the id list with a comma after every id. For authors 12, 34 and 12 it sends
    // "12,34,12,", with repeated ids kept.
    StringBuilder uidsBuilder = new StringBuilder();
    for (Comment comment : comments) {
      uidsBuilder.append(comment.getAuthorId()).append(",");
    }
    // The callback keeps this same comments list so the authors can be merged into it when the
    // answer arrives.
    commentsUsersCallback = new CancelableCallback(new ReceiveCommentsUsersCallback(comments));
    vkUsersService.getUsers(uidsBuilder.toString(), "photo", commentsUsersCallback);
  }

  private void refreshFilm() {
    showProgress();
    // initLoader reuses an existing loader 0 and its last result when there is one, so a
    // re-created fragment does not load the film again.
    getLoaderManager().initLoader(0, null, this);
  }

  /**
   * Binds every card widget from whichever root holds them. description may be missing from a
   * layout, which is why updateFilmDetails falls back to descriptionCard.
   */
  private void initFilmInfoHeader(View headerRootView) {
    title = (TextView) headerRootView.findViewById(R.id.tv_filmcard_title);
    subtitle = (TextView) headerRootView.findViewById(R.id.tv_filmcard_subtitle);
    descriptionCard = (TextView) headerRootView.findViewById(R.id.tv_filmcard_text);
    poster = (ImageView) headerRootView.findViewById(R.id.iv_film_poster);
    rating = (TextView) headerRootView.findViewById(R.id.tv_rating);
    views = (TextView) headerRootView.findViewById(R.id.tv_views);
    newFilm = (ImageView) headerRootView.findViewById(R.id.iv_film_new);
    hdFilm = (ImageView) headerRootView.findViewById(R.id.iv_film_hd);
    description = (TextView) headerRootView.findViewById(R.id.tv_film_description);
    filmThumb = (ImageView) headerRootView.findViewById(R.id.iv_film_thumb);
    videoView = headerRootView.findViewById(R.id.v_video);
  }

  /**
   * Show film details.
   */
  private void showFilmDetails() {
    // The click listener on videoView is set only here, so the video cannot be opened before the
    // film has loaded.
    showContent();
    ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(film.getTitle());
    VideoInfo videoInfo = film.getVideoInfo();
    // When the thumbnail URL is empty, filmThumb keeps whatever image the layout gives it.
    if (!TextUtils.isEmpty(videoInfo.getThumbUrl())) {
      Picasso.with(getActivity())
              .load(videoInfo.getThumbUrl())
              .fit()
              .into(filmThumb);
    }

    updateFilmDetails();

    videoView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openChooseQualityDialog();
      }
    });
  }

  /**
   * Show all ui elements which represent information about film
   * which placed in header view.
   */
  private void updateFilmDetails() {
    PicassoUtils.with(getActivity())
            .load(film.getPosterUrl())
            .fit()
            .into(poster);

    // Make textView automatically scroll if text is too long
    title.setSelected(true);
    title.setText(film.getTitle());

    // Create subtitle
    StringBuilder subtitleText = new StringBuilder();
    // The subtitle is each category title followed by ", " and then the year, so categories A and
    // B give "A, B, " followed by the year.
    List<Category> categories = categoriesCache.getCategoriesById(film.getCategories());
    for (Category category : categories) {
      subtitleText.append(category.getTitle()).append(", ");
    }
    subtitleText.append(film.getYear());

    subtitle.setText(subtitleText.toString());
    // The long description view exists only in some layouts; without it the text goes to the
    // card's text view.
    if (description != null) {
      description.setText(film.getDescription());
    } else {
      descriptionCard.setText(film.getDescription());
    }

    rating.setText(Long.toString(film.getRating()));
    views.setText(Long.toString(film.getShows()));
    newFilm.setVisibility(film.isPremier() ? View.VISIBLE : View.GONE);
    hdFilm.setVisibility(film.isHd() ? View.VISIBLE : View.GONE);
  }

  /**
   * Show comments. Set listener for ListView which opens a user profile in VK.com.
   *
   * @param comments Film comments.
   */
  private void showComments(PaginationList<Comment> comments) {
    // The list passed in is the one the authors were merged into.
    adapter = new CommentsAdapter(getActivity(), comments);

    // Add endless support if comments exceed page limit on the first load
    if (comments.getCurrentPage() < comments.getPageCount()) {
      commentsEndlessAdapter = new CommentsEndlessAdapter(getActivity(), adapter, filmId);
      commentsListView.setAdapter(commentsEndlessAdapter);
    } else {
      commentsListView.setAdapter(adapter);
    }

    commentsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position,
                              long id) {
        // Asks the parent for the item, so the header row on phones is accounted for in the
        // position.
        Comment comment = (Comment) parent.getItemAtPosition(position);
        startActivity(Intents.vkUserIntent(comment.getAuthorId()));
      }
    });
  }

  private void showError() {
    // Looked up from the fragment's root view. Try again hides the error and restarts the loader:
    // initLoader would hand back the failed result at once.
    final ErrorView errorView = (ErrorView) getView().findViewById(R.id.ev_error);
    errorView.setVisibility(View.VISIBLE);
    errorView.setTitle(R.string.error_loading_film);
    errorView.setTryAgainListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        errorView.setVisibility(View.GONE);
        showProgress();
        getLoaderManager().restartLoader(0, null, FilmInfoFragment.this);
      }
    });
  }

  /**
   * Show content of the film card.
   */
  private void showContent() {
    // On phones the whole list is revealed, header included.
    if (isTablet) {
      tabletContent.setVisibility(View.VISIBLE);
    } else {
      commentsListView.setVisibility(View.VISIBLE);
    }
  }

  private void hideProgress() {
    getView().findViewById(R.id.pb_loading).setVisibility(View.GONE);
  }

  private void showProgress() {
    getView().findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
  }

  private void openChooseQualityDialog() {
    // The dialog gets the film's VideoInfo as its argument. film is set here because this runs
    // only from the click listener added after the film has loaded.
    ChooseQualityDialogFragment dialog = ChooseQualityDialogFragment.newInstance(film.getVideoInfo());
    dialog.show(getFragmentManager(), ChooseQualityDialogFragment.DIALOG_FRAGMENT_TAG);
  }

  private class ReceiveCommentsUsersCallback implements Callback<List<VkUser>> {
    private final PaginationList<Comment> comments;

    public ReceiveCommentsUsersCallback(PaginationList<Comment> comments) {
      this.comments = comments;
    }

    @Override
    public void success(List<VkUser> vkUsers, Response response) {
      // The authors are merged into the same comment objects before display. If this request
      // fails, the comments are never shown.
      FilmCommentsUtils.updateCommentsWithAuthors(comments, vkUsers);
      showComments(comments);
    }

    @Override
    public void failure(RetrofitError error) {
      Timber.e(error.getCause(), "Error retrieving comments authors");
    }
  }

  private class ReceiveCommentsCallback implements Callback<PaginationList<Comment>> {
    @Override
    public void success(PaginationList<Comment> comments, Response response) {
      // An empty page stops here: no authors request is made and the initial empty adapter stays.
      if (!comments.isEmpty()) {
        receiveCommentsUsers(comments);
      }
    }

    @Override
    public void failure(RetrofitError error) {
      Timber.e(error.getCause(), "Error retrieving comments");
    }
  }
}
