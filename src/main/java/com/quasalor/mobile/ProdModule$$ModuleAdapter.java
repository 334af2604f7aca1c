/*
 * Registers ProdModule's provider methods with the Dagger 1 object graph under string keys, with
 * one Binding for each provided type. getBindings puts eleven bindings into the graph's map. Each
 * binding holds the shared module instance and calls the matching ProdModule method from get.
 * Seven of them need a rest adapter: they request its binding from the Linker in attach, report it
 * through getDependencies, and call its get before delegating, so attach must run before get. The
 * three rest adapter bindings and the CategoriesCache binding have no dependencies and call the
 * module directly.
 */
package com.quasalor.mobile;

import com.quasalor.mobile.core.model.CategoriesCache;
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

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for ProdModule.
 */
public final class ProdModule$$ModuleAdapter extends ModuleAdapter<ProdModule> {
  /**
   * Members-injection keys for the classes listed in ProdModule's injects. The "members/" prefix
   * marks a key for filling an existing object's fields rather than providing a new instance, and
   * ObjectGraph.inject rejects a class whose key is not listed here.
   */
  private static final String[] INJECTS = { "members/com.quasalor.mobile.ui.activity.MainActivity", "members/com.quasalor.mobile.ui.activity.FilmInfoActivity", "members/com.quasalor.mobile.ui.activity.FilmsSearchActivity", "members/com.quasalor.mobile.ui.fragment.CategoryMenuFragment", "members/com.quasalor.mobile.ui.fragment.FilmsListCategoryFragment", "members/com.quasalor.mobile.ui.fragment.FilmsSearchFragment", "members/com.quasalor.mobile.ui.fragment.FilmInfoFragment", "members/com.quasalor.mobile.loader.FilmInfoLoader", "members/com.quasalor.mobile.ui.adapter.FilmsAdapter", "members/com.quasalor.mobile.ui.adapter.MenuAdapter", "members/com.quasalor.mobile.ui.adapter.CommentsAdapter", "members/com.quasalor.mobile.ui.adapter.FilmsEndlessAdapter", "members/com.quasalor.mobile.ui.adapter.CommentsEndlessAdapter" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * There are no static injections and no included modules, so this module contributes only the
   * bindings put in getBindings.
   */
  private static final Class<?>[] INCLUDES = {  };

  public ProdModule$$ModuleAdapter() {
    // The arguments after INCLUDES follow Dagger 1's order. Overrides is false, so these bindings
    // cannot replace others with the same key. Complete is true, so every dependency must resolve
    // within the graph. Library is true, so bindings that nothing consumes are not reported as
    // unused.
    super(ProdModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Returns a fresh ProdModule for the graph to use when it must create the module itself.
   */
  @Override public ProdModule newModule() {
    return new ProdModule();
  }

  /**
   * Keys are fully qualified type names and must match exactly the keys that attach methods pass
   * to requestBinding. For example, ProvideMenuServiceProvidesAdapter asks for
   * "com.quasalor.mobile.core.restadapter.QuasaLorRestAdapter", which resolves to the binding put
   * on the next line. A misspelled key would leave that dependency unresolved when the graph is
   * linked.
   */
  @Override public void getBindings(Map<String, Binding<?>> map, ProdModule module) {
    map.put("com.quasalor.mobile.core.restadapter.QuasaLorRestAdapter", new ProvideQuasaLorRestAdapterProvidesAdapter(module));
    map.put("com.quasalor.mobile.core.restadapter.VkRestAdapter", new ProvideVkRestAdapterProvidesAdapter(module));
    map.put("com.quasalor.mobile.core.restadapter.VkApiRestAdapter", new ProvideVkApiRestAdapterProvidesAdapter(module));
    map.put("com.quasalor.mobile.core.service.MenuService", new ProvideMenuServiceProvidesAdapter(module));
    map.put("com.quasalor.mobile.core.service.FilmsService", new ProvideFilmsServiceProvidesAdapter(module));
    map.put("com.quasalor.mobile.core.service.FilmService", new ProvideFilmServiceProvidesAdapter(module));
    map.put("com.quasalor.mobile.core.service.CommentsService", new ProvideCommentsServiceProvidesAdapter(module));
    map.put("com.quasalor.mobile.core.service.AutoCompleteService", new ProvideAutoCompleteServiceProvidesAdapter(module));
    map.put("com.quasalor.mobile.core.service.VkVideoService", new ProvideVkVideoServiceProvidesAdapter(module));
    map.put("com.quasalor.mobile.core.service.VkUsersService", new ProvideVkUsersServiceProvidesAdapter(module));
    map.put("com.quasalor.mobile.core.model.CategoriesCache", new ProvideCategoriesCacheProvidesAdapter(module));
  }

  /**
   * Binding for CategoriesCache. It has no dependencies, so it overrides neither attach nor
   * getDependencies.
   */
  public static final class ProvideCategoriesCacheProvidesAdapter extends Binding<CategoriesCache> implements Provider<CategoriesCache> {
    private final ProdModule module;

    public ProvideCategoriesCacheProvidesAdapter(ProdModule module) {
      // The arguments are the provide key, null because the binding offers no members injection,
      // true marking it a singleton so the linker reuses the first result, and the provider
      // method's name, which is used to say who requires a binding in error messages.
      super("com.quasalor.mobile.core.model.CategoriesCache", null, true, "com.quasalor.mobile.ProdModule.provideCategoriesCache()");
      this.module = module;
      // Marks the binding as coming from a library module, so it is not flagged when nothing in
      // the graph depends on it.
      setLibrary(true);
    }

    @Override public CategoriesCache get() {
      return module.provideCategoriesCache();
    }
  }

  public static final class ProvideVkUsersServiceProvidesAdapter extends Binding<VkUsersService> implements Provider<VkUsersService> {
    private final ProdModule module;
    /**
     * Set only by attach and null until the linker calls it, so calling get before linking would
     * throw NullPointerException.
     */
    private Binding<VkApiRestAdapter> restAdapter;

    public ProvideVkUsersServiceProvidesAdapter(ProdModule module) {
      super("com.quasalor.mobile.core.service.VkUsersService", null, true, "com.quasalor.mobile.ProdModule.provideVkUsersService()");
      this.module = module;
      setLibrary(true);
    }

    @Override @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Resolves the VkApiRestAdapter key. ProdModule.class names the requirer for diagnostics,
      // and the class loader tells the linker where to load the type.
      restAdapter = (Binding<VkApiRestAdapter>) linker.requestBinding("com.quasalor.mobile.core.restadapter.VkApiRestAdapter", ProdModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports the adapter binding so graph validation can follow the edge from VkUsersService to
      // VkApiRestAdapter.
      getBindings.add(restAdapter);
    }

    @Override public VkUsersService get() {
      // Example: the first request for VkUsersService calls restAdapter.get(), which yields the
      // single VkApiRestAdapter built by provideVkApiRestAdapter. That adapter is then passed into
      // provideVkUsersService.
      return module.provideVkUsersService(restAdapter.get());
    }
  }

  /**
   * Same shape as the VkUsersService binding, but it depends on VkRestAdapter instead.
   */
  public static final class ProvideVkVideoServiceProvidesAdapter extends Binding<VkVideoService> implements Provider<VkVideoService> {
    private final ProdModule module;
    private Binding<VkRestAdapter> restAdapter;

    public ProvideVkVideoServiceProvidesAdapter(ProdModule module) {
      super("com.quasalor.mobile.core.service.VkVideoService", null, true, "com.quasalor.mobile.ProdModule.provideVkVideoService()");
      this.module = module;
      setLibrary(true);
    }

    @Override @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Must name VkRestAdapter and not VkApiRestAdapter, because provideVkVideoService takes a
      // VkRestAdapter and the cast below would not catch a wrong key until get.
      restAdapter = (Binding<VkRestAdapter>) linker.requestBinding("com.quasalor.mobile.core.restadapter.VkRestAdapter", ProdModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public VkVideoService get() {
      return module.provideVkVideoService(restAdapter.get());
    }
  }

  /**
   * Depends on QuasaLorRestAdapter, as do the comments, film, films and menu bindings below.
   * Because that binding is a singleton, all five services are created from one adapter instance.
   */
  public static final class ProvideAutoCompleteServiceProvidesAdapter extends Binding<AutoCompleteService> implements Provider<AutoCompleteService> {
    private final ProdModule module;
    private Binding<QuasaLorRestAdapter> restAdapter;

    public ProvideAutoCompleteServiceProvidesAdapter(ProdModule module) {
      super("com.quasalor.mobile.core.service.AutoCompleteService", null, true, "com.quasalor.mobile.ProdModule.provideAutoCompleteService()");
      this.module = module;
      setLibrary(true);
    }

    @Override @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      restAdapter = (Binding<QuasaLorRestAdapter>) linker.requestBinding("com.quasalor.mobile.core.restadapter.QuasaLorRestAdapter", ProdModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public AutoCompleteService get() {
      return module.provideAutoCompleteService(restAdapter.get());
    }
  }

  /**
   * Same pattern as the AutoCompleteService binding, for CommentsService.
   */
  public static final class ProvideCommentsServiceProvidesAdapter extends Binding<CommentsService> implements Provider<CommentsService> {
    private final ProdModule module;
    private Binding<QuasaLorRestAdapter> restAdapter;

    public ProvideCommentsServiceProvidesAdapter(ProdModule module) {
      super("com.quasalor.mobile.core.service.CommentsService", null, true, "com.quasalor.mobile.ProdModule.provideCommentsService()");
      this.module = module;
      setLibrary(true);
    }

    @Override @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      restAdapter = (Binding<QuasaLorRestAdapter>) linker.requestBinding("com.quasalor.mobile.core.restadapter.QuasaLorRestAdapter", ProdModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public CommentsService get() {
      return module.provideCommentsService(restAdapter.get());
    }
  }

  /**
   * Same pattern again, delegating to provideFilmService.
   */
  public static final class ProvideFilmServiceProvidesAdapter extends Binding<FilmService> implements Provider<FilmService> {
    private final ProdModule module;
    private Binding<QuasaLorRestAdapter> restAdapter;

    public ProvideFilmServiceProvidesAdapter(ProdModule module) {
      super("com.quasalor.mobile.core.service.FilmService", null, true, "com.quasalor.mobile.ProdModule.provideFilmService()");
      this.module = module;
      setLibrary(true);
    }

    @Override @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      restAdapter = (Binding<QuasaLorRestAdapter>) linker.requestBinding("com.quasalor.mobile.core.restadapter.QuasaLorRestAdapter", ProdModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public FilmService get() {
      return module.provideFilmService(restAdapter.get());
    }
  }

  /**
   * Same pattern again, delegating to provideFilmsService.
   */
  public static final class ProvideFilmsServiceProvidesAdapter extends Binding<FilmsService> implements Provider<FilmsService> {
    private final ProdModule module;
    private Binding<QuasaLorRestAdapter> restAdapter;

    public ProvideFilmsServiceProvidesAdapter(ProdModule module) {
      super("com.quasalor.mobile.core.service.FilmsService", null, true, "com.quasalor.mobile.ProdModule.provideFilmsService()");
      this.module = module;
      setLibrary(true);
    }

    @Override @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      restAdapter = (Binding<QuasaLorRestAdapter>) linker.requestBinding("com.quasalor.mobile.core.restadapter.QuasaLorRestAdapter", ProdModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public FilmsService get() {
      return module.provideFilmsService(restAdapter.get());
    }
  }

  /**
   * Same pattern again, delegating to provideMenuService.
   */
  public static final class ProvideMenuServiceProvidesAdapter extends Binding<MenuService> implements Provider<MenuService> {
    private final ProdModule module;
    private Binding<QuasaLorRestAdapter> restAdapter;

    public ProvideMenuServiceProvidesAdapter(ProdModule module) {
      super("com.quasalor.mobile.core.service.MenuService", null, true, "com.quasalor.mobile.ProdModule.provideMenuService()");
      this.module = module;
      setLibrary(true);
    }

    @Override @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      restAdapter = (Binding<QuasaLorRestAdapter>) linker.requestBinding("com.quasalor.mobile.core.restadapter.QuasaLorRestAdapter", ProdModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public MenuService get() {
      return module.provideMenuService(restAdapter.get());
    }
  }

  /**
   * Leaf binding: VkApiRestAdapter needs nothing from the graph, so get calls the module directly,
   * and the VkUsersService binding depends on it.
   */
  public static final class ProvideVkApiRestAdapterProvidesAdapter extends Binding<VkApiRestAdapter> implements Provider<VkApiRestAdapter> {
    private final ProdModule module;

    public ProvideVkApiRestAdapterProvidesAdapter(ProdModule module) {
      super("com.quasalor.mobile.core.restadapter.VkApiRestAdapter", null, true, "com.quasalor.mobile.ProdModule.provideVkApiRestAdapter()");
      this.module = module;
      setLibrary(true);
    }

    @Override public VkApiRestAdapter get() {
      return module.provideVkApiRestAdapter();
    }
  }

  /**
   * Leaf binding that the VkVideoService binding depends on.
   */
  public static final class ProvideVkRestAdapterProvidesAdapter extends Binding<VkRestAdapter> implements Provider<VkRestAdapter> {
    private final ProdModule module;

    public ProvideVkRestAdapterProvidesAdapter(ProdModule module) {
      super("com.quasalor.mobile.core.restadapter.VkRestAdapter", null, true, "com.quasalor.mobile.ProdModule.provideVkRestAdapter()");
      this.module = module;
      setLibrary(true);
    }

    @Override public VkRestAdapter get() {
      return module.provideVkRestAdapter();
    }
  }

  /**
   * Root of the five QuasaLor service bindings. Because it is a singleton,
   * provideQuasaLorRestAdapter runs once per graph however many of those services are requested.
   */
  public static final class ProvideQuasaLorRestAdapterProvidesAdapter extends Binding<QuasaLorRestAdapter> implements Provider<QuasaLorRestAdapter> {
    private final ProdModule module;

    public ProvideQuasaLorRestAdapterProvidesAdapter(ProdModule module) {
      super("com.quasalor.mobile.core.restadapter.QuasaLorRestAdapter", null, true, "com.quasalor.mobile.ProdModule.provideQuasaLorRestAdapter()");
      this.module = module;
      setLibrary(true);
    }

    @Override public QuasaLorRestAdapter get() {
      return module.provideQuasaLorRestAdapter();
    }
  }
}
