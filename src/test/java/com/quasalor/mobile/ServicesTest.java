/*
 * Exercises the REST services and JSON deserializers that ProdModule provides, calling them
 * synchronously against the local server that TestSupport starts, and runs FilmInfoLoader directly
 * on the test thread. One test covers autocomplete. One covers film flags, film and comment pages,
 * ads, categories and VK users. Two cover the loader's success path and its failure path, where it
 * keeps the error and returns its default data.
 */
package com.quasalor.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quasalor.mobile.core.model.AdsPaginationList;
import com.quasalor.mobile.core.model.AutoComplete;
import com.quasalor.mobile.core.model.Category;
import com.quasalor.mobile.core.model.Comment;
import com.quasalor.mobile.core.model.Film;
import com.quasalor.mobile.core.model.PaginationList;
import com.quasalor.mobile.core.model.VideoInfo;
import com.quasalor.mobile.core.model.VkUser;
import com.quasalor.mobile.core.restadapter.QuasaLorRestAdapter;
import com.quasalor.mobile.loader.FilmInfoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import retrofit.RetrofitError;

/**
 * The services and deserializers as ProdModule joins them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * Shared by every test to build the adapters and services, so each call goes through the same
     * wiring the app uses.
     */
    private final ProdModule module = new ProdModule();
    private QuasaLorRestAdapter catalog;

    @Before
    public void setUp() throws Exception {
        // Must run before the adapter is built, so that the base-URL system properties already
        // point at the local server.
        TestSupport.useStandInServer();
        catalog = module.provideQuasaLorRestAdapter();
    }

    @Test
    public void autoCompleteReturnsTheSuggestionsForAQuery() {
        // The query "ha" matches exactly one suggestion on the server, so both the size and the
        // first entry are checked.
        List<AutoComplete> suggestions = module.provideAutoCompleteService(catalog).getAutoComplete("ha");
        assertEquals(1, suggestions.size());
        assertEquals("10", suggestions.get(0).getId());
        assertEquals("Harbor Bells", suggestions.get(0).getTitle());
    }

    @Test
    public void deserializersReadFlagsCategoryListsPagesAndAds() {
        Film film = module.provideFilmService(catalog).getFilm("9");
        assertTrue(film.isHd());
        assertTrue(film.isStationary());
        assertFalse(film.isPremier());
        // The categories come back as a list of strings in server order, so film 3 reads as drama
        // then comedy.
        assertEquals(Arrays.asList("drama", "comedy"), module.provideFilmService(catalog).getFilm("3").getCategories());

        // Page 1 of the drama listing is the one that carries an ad block, with both a title and a
        // click URL.
        AdsPaginationList<Film> first = module.provideFilmsService(catalog).getFilms("drama", null, 1);
        assertEquals("Weekend Cinema Club", first.getAds().getTitle());
        assertEquals("http://example.org/cinema-club", first.getAds().getClickUrl());
        // Page 2 of 3 holds a full 10 films and no ad, so getAds() is null rather than an empty
        // ad.
        AdsPaginationList<Film> second = module.provideFilmsService(catalog).getFilms("drama", null, 2);
        assertEquals(2, second.getCurrentPage());
        assertEquals(3, second.getPageCount());
        assertEquals(10, second.size());
        assertNull(second.getAds());
        // The two-argument overload still yields a page count of 1 when the category has no films.
        AdsPaginationList<Film> empty = module.provideFilmsService(catalog).getFilms("western");
        assertTrue(empty.isEmpty());
        assertEquals(1, empty.getPageCount());

        // Page 2 of film 1's comments holds the last 3 comments, with the time kept as epoch
        // seconds in a long.
        PaginationList<Comment> comments = module.provideCommentsService(catalog).getComments("1", 2);
        assertEquals(3, comments.size());
        assertEquals("12", comments.get(0).getAuthorId());
        assertEquals(1391964000L, comments.get(0).getTime());

        List<Category> categories = module.provideMenuService(catalog).getCategories();
        assertEquals(23, categories.get(2).getCount());
        assertEquals("hd", categories.get(1).getFilter());
        // The first two categories must get distinct unique ids even though both come from the
        // same list.
        assertNotEquals(categories.get(0).getUniqueId(), categories.get(1).getUniqueId());

        // VK users use their own adapter; the id list holds an unknown id and a trailing comma,
        // and only user 5 comes back.
        List<VkUser> users = module.provideVkUsersService(module.provideVkApiRestAdapter()).getUsers("5,999,", "photo");
        assertEquals(1, users.size());
        assertEquals("5", users.get(0).getUid());
        assertTrue(users.get(0).getPhotoUrl().endsWith(".png"));
    }

    @Test
    public void filmInfoLoaderFollowsTheIframeToTheVideo() {
        // A null default and film id "1"; loadInBackground runs synchronously here, with no loader
        // manager involved.
        FilmInfoLoader loader = new FilmInfoLoader(RuntimeEnvironment.getApplication(), null, "1");
        Film film = loader.loadInBackground();

        assertNull(loader.getException());
        VideoInfo video = film.getVideoInfo();
        assertEquals("Quiet Harbor Lights", video.getTitle());
        assertTrue(video.getThumbUrl().endsWith("/img/thumb1.png"));
        // Film 1's video page offers four qualities, and the 480 entry resolves to its own mp4
        // file.
        assertEquals(4, video.getQualitiesArray().length);
        assertTrue(video.getVideoUrl(VideoInfo.VideoQuality.Q480).endsWith("/video/v1.480.mp4"));
    }

    @Test
    public void loaderReturnsItsDefaultDataAndStoresTheException() {
        // A successfully loaded film becomes the default data for the failing loader below, so the
        // identity check can tell them apart.
        Film known = new FilmInfoLoader(RuntimeEnvironment.getApplication(), null, "1").loadInBackground();

        FilmInfoLoader unknown = new FilmInfoLoader(RuntimeEnvironment.getApplication(), known, "999");
        // A failed load returns the exact default object given to the constructor, not a copy and
        // not null.
        assertSame(known, unknown.loadInBackground());
        assertEquals(404, ((RetrofitError) unknown.getException()).getResponse().getStatus());
        // clearException hands back the stored error and resets it, so a second getException sees
        // null.
        assertTrue(unknown.clearException() instanceof RetrofitError);
        assertNull(unknown.getException());

        // its video page has no player vars
        FilmInfoLoader brokenVideo = new FilmInfoLoader(RuntimeEnvironment.getApplication(), null, "4");
        // With a null default, the failure result is null, and the error is still stored as a
        // RetrofitError.
        assertNull(brokenVideo.loadInBackground());
        assertTrue(brokenVideo.getException() instanceof RetrofitError);
    }
}
