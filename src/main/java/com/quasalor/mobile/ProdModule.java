/*
 * Supplies Dagger 1 singletons for three Retrofit rest adapters and the service interfaces built
 * on them. Each adapter method builds its own Gson with the type adapters its server's JSON needs.
 * It then sets a converter, the base URL from the wrapper class, and an OkClientPrivateSslContext
 * client, and wraps the resulting RestAdapter. Service methods take the wrapped adapter as a
 * parameter, so the graph builds the adapter first and each service becomes a Retrofit proxy over
 * it. Five services use QuasaLorRestAdapter, one uses VkRestAdapter and one uses VkApiRestAdapter,
 * while CategoriesCache has no dependencies.
 */
package com.quasalor.mobile;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quasalor.mobile.core.QuasaLorRequestInterceptor;
import com.quasalor.mobile.core.OkClientPrivateSslContext;
import com.quasalor.mobile.core.model.AdsPaginationList;
import com.quasalor.mobile.core.model.AutoComplete;
import com.quasalor.mobile.core.model.CategoriesCache;
import com.quasalor.mobile.core.model.Category;
import com.quasalor.mobile.core.model.Comment;
import com.quasalor.mobile.core.model.Film;
import com.quasalor.mobile.core.model.PaginationList;
import com.quasalor.mobile.core.model.VkUser;
import com.quasalor.mobile.core.model.json.AdsPaginationListDeserializer;
import com.quasalor.mobile.core.model.json.CategoriesDeserializer;
import com.quasalor.mobile.core.model.json.FilmDeserializer;
import com.quasalor.mobile.core.model.json.PaginationListDeserializer;
import com.quasalor.mobile.core.model.json.ResponseDeserializer;
import com.quasalor.mobile.core.model.json.VkConverter;
import com.quasalor.mobile.core.model.json.VkUsersDeserializer;
import com.quasalor.mobile.core.restadapter.QuasaLorRestAdapter;
import com.quasalor.mobile.core.restadapter.VkApiRestAdapter;
import com.quasalor.mobile.core.restadapter.VkRestAdapter;
import com.quasalor.mobile.core.service.AutoCompleteService;
import com.quasalor.mobile.core.service.CommentsService;
import com.quasalor.mobile.core.service.FilmService;
import com.quasalor.mobile.core.service.FilmsService;
import com.quasalor.mobile.core.service.MenuService;
import com.quasalor.mobile.core.service.VkUsersService;
import com.quasalor.mobile.core.service.VkVideoService;
import com.quasalor.mobile.loader.FilmInfoLoader;
import com.quasalor.mobile.ui.activity.FilmInfoActivity;
import com.quasalor.mobile.ui.activity.FilmsSearchActivity;
import com.quasalor.mobile.ui.activity.MainActivity;
import com.quasalor.mobile.ui.adapter.CommentsAdapter;
import com.quasalor.mobile.ui.adapter.CommentsEndlessAdapter;
import com.quasalor.mobile.ui.adapter.FilmsAdapter;
import com.quasalor.mobile.ui.adapter.FilmsEndlessAdapter;
import com.quasalor.mobile.ui.adapter.MenuAdapter;
import com.quasalor.mobile.ui.fragment.CategoryMenuFragment;
import com.quasalor.mobile.ui.fragment.FilmInfoFragment;
import com.quasalor.mobile.ui.fragment.FilmsListCategoryFragment;
import com.quasalor.mobile.ui.fragment.FilmsSearchFragment;

import dagger.Provides;

import java.util.List;

import javax.inject.Singleton;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * This module provides prod dependencies
 *
 */
@dagger.Module(
        injects = { MainActivity.class, FilmInfoActivity.class, FilmsSearchActivity.class,
                CategoryMenuFragment.class, FilmsListCategoryFragment.class, FilmsSearchFragment.class,
                FilmInfoFragment.class, FilmInfoLoader.class,
                FilmsAdapter.class, MenuAdapter.class, CommentsAdapter.class, FilmsEndlessAdapter.class, CommentsEndlessAdapter.class,
        },
        library = true
)
public class ProdModule {

    // RestAdapters
    @Provides
    @Singleton
    QuasaLorRestAdapter provideQuasaLorRestAdapter() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // TypeToken captures the full generic type because List<Category>.class cannot be written.
        // Gson then applies CategoriesDeserializer to List<Category> only, not to other lists.
        gsonBuilder.registerTypeAdapter(new TypeToken<List<Category>>(){}.getType(), new CategoriesDeserializer());
        // Each deserializer is keyed by its exact parameterized type, so AdsPaginationList<Film>
        // and PaginationList<Comment> are handled by different deserializers.
        gsonBuilder.registerTypeAdapter(new TypeToken<AdsPaginationList<Film>>(){}.getType(), new AdsPaginationListDeserializer<Film>());
        gsonBuilder.registerTypeAdapter(new TypeToken<PaginationList<Comment>>(){}.getType(), new PaginationListDeserializer<Comment>());
        gsonBuilder.registerTypeAdapter(new TypeToken<List<AutoComplete>>(){}.getType(), new ResponseDeserializer<>());
        // Film is not generic, so its Class object works as the key.
        gsonBuilder.registerTypeAdapter(Film.class, new FilmDeserializer());

        RestAdapter.Builder builder = new RestAdapter.Builder();
        // create() builds Gson from the builder's current registrations, so every
        // registerTypeAdapter call has to come before this line to take effect.
        builder.setConverter(new GsonConverter(gsonBuilder.create()));
        builder.setServer(QuasaLorRestAdapter.BASE_URL);
        builder.setClient(new OkClientPrivateSslContext());
        // Only this adapter gets QuasaLorRequestInterceptor, so whatever it adds to requests
        // applies to QuasaLor calls and not to the VK adapters.
        builder.setRequestInterceptor(new QuasaLorRequestInterceptor());
        return new QuasaLorRestAdapter(builder.build());
    }

    @Provides
    @Singleton
    VkRestAdapter provideVkRestAdapter() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // No custom type adapters are registered here. The plain Gson is handed to VkConverter
        // rather than GsonConverter.
        Gson gson = gsonBuilder.create();

        RestAdapter.Builder builder = new RestAdapter.Builder();
        builder.setConverter(new VkConverter(gson));
        builder.setServer(VkRestAdapter.BASE_URL);
        builder.setClient(new OkClientPrivateSslContext());
        return new VkRestAdapter(builder.build());
    }

    @Provides
    @Singleton
    VkApiRestAdapter provideVkApiRestAdapter() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // VkUsersDeserializer handles responses parsed as List<VkUser> through this adapter.
        gsonBuilder.registerTypeAdapter(new TypeToken<List<VkUser>>() {}.getType(), new VkUsersDeserializer());

        RestAdapter.Builder builder = new RestAdapter.Builder();
        builder.setConverter(new GsonConverter(gsonBuilder.create()));
        builder.setServer(VkApiRestAdapter.BASE_URL);
        builder.setClient(new OkClientPrivateSslContext());
        return new VkApiRestAdapter(builder.build());
    }

    // Services
    @Provides
    @Singleton
    MenuService provideMenuService(QuasaLorRestAdapter restAdapter) {
        // Retrofit's create returns a proxy implementing MenuService's annotated methods against
        // the QuasaLor base URL with the converter and interceptor set above. The services below
        // follow the same pattern on their own adapters.
        return restAdapter.getAdapter().create(MenuService.class);
    }

    @Provides
    @Singleton
    FilmsService provideFilmsService(QuasaLorRestAdapter restAdapter) {
        return restAdapter.getAdapter().create(FilmsService.class);
    }

    @Provides
    @Singleton
    FilmService provideFilmService(QuasaLorRestAdapter restAdapter) {
        return restAdapter.getAdapter().create(FilmService.class);
    }

    @Provides
    @Singleton
    CommentsService provideCommentsService(QuasaLorRestAdapter restAdapter) {
        return restAdapter.getAdapter().create(CommentsService.class);
    }

    @Provides
    @Singleton
    AutoCompleteService provideAutoCompleteService(QuasaLorRestAdapter restAdapter) {
        return restAdapter.getAdapter().create(AutoCompleteService.class);
    }

    @Provides
    @Singleton
    VkVideoService provideVkVideoService(VkRestAdapter restAdapter) {
        // Built on VkRestAdapter, so its responses are parsed through VkConverter.
        return restAdapter.getAdapter().create(VkVideoService.class);
    }

    @Provides
    @Singleton
    VkUsersService provideVkUsersService(VkApiRestAdapter restAdapter) {
        // Built on VkApiRestAdapter, whose Gson has the List<VkUser> deserializer.
        return restAdapter.getAdapter().create(VkUsersService.class);
    }

    @Provides
    @Singleton
    CategoriesCache provideCategoriesCache() {
        // Because of @Singleton, every consumer in the graph shares this one cache instance.
        return new CategoriesCache();
    }

}
