package com.quasalor.mobile.loader;

import com.quasalor.mobile.core.service.FilmService;
import com.quasalor.mobile.core.service.VkVideoService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an object's dependencies.
 */
public final class FilmInfoLoader$$InjectAdapter extends Binding<FilmInfoLoader> implements MembersInjector<FilmInfoLoader> {
  private Binding<FilmService> filmService;
  private Binding<VkVideoService> vkVideoService;
  private Binding<ThrowableLoader> supertype;

  public FilmInfoLoader$$InjectAdapter() {
    // The provide key is null, so this binding only injects fields into an existing loader and
    // never constructs one.
    super(null, "members/com.quasalor.mobile.loader.FilmInfoLoader", false, FilmInfoLoader.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    filmService = (Binding<FilmService>) linker.requestBinding("com.quasalor.mobile.core.service.FilmService", FilmInfoLoader.class, getClass().getClassLoader());
    vkVideoService = (Binding<VkVideoService>) linker.requestBinding("com.quasalor.mobile.core.service.VkVideoService", FilmInfoLoader.class, getClass().getClassLoader());
    // Requests ThrowableLoader's members binding so the superclass fields are injected too. The
    // flags allow it to have no injections of its own.
    supertype = (Binding<ThrowableLoader>) linker.requestBinding("members/com.quasalor.mobile.loader.ThrowableLoader", FilmInfoLoader.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are members-injection dependencies; none is needed to construct the loader.
    injectMembersBindings.add(filmService);
    injectMembersBindings.add(vkVideoService);
    injectMembersBindings.add(supertype);
  }

  /**
   * Inject the dependent fields. Sub-class bindings should always invoke
   * this method on their super-class bindings.
   */
  @Override
  public void injectMembers(FilmInfoLoader object) {
    object.filmService = filmService.get();
    object.vkVideoService = vkVideoService.get();
    // Own fields are set first, then the superclass binding fills ThrowableLoader's.
    supertype.injectMembers(object);
  }

}
