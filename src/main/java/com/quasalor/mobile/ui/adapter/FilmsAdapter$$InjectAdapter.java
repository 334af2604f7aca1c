/*
 * Injects the categories cache into an existing FilmsAdapter and then runs the members injection
 * of BindingAdapter. Resolving happens in attach(), which must come before injectMembers().
 */
package com.quasalor.mobile.ui.adapter;

import com.quasalor.mobile.core.model.CategoriesCache;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding from the generated component to help it inject mambers of the
 * com.quasalor.mobile.ui.adapter.FilmsAdapter.
 */
public final class FilmsAdapter$$InjectAdapter
    extends Binding<FilmsAdapter>
    implements MembersInjector<FilmsAdapter> {
  private Binding<CategoriesCache> categoriesCache;
  private Binding<BindingAdapter> supertype;

  /**
   * The provide key is null, so this binding only injects fields into adapters created elsewhere.
   */
  public FilmsAdapter$$InjectAdapter() {
    super(null, "members/com.quasalor.mobile.ui.adapter.FilmsAdapter", false,
        FilmsAdapter.class);
  }

  @Override public void attach(Linker linker) {
    categoriesCache = (Binding<CategoriesCache>) linker.requestBinding("com.quasalor.mobile.core.model.CategoriesCache",
        FilmsAdapter.class, getClass().getClassLoader());
    supertype = (Binding<BindingAdapter>) linker.requestBinding(
        "members/com.quasalor.mobile.ui.adapter.BindingAdapter", FilmsAdapter.class,
        getClass().getClassLoader(), false, true);
  }

  /**
   * Both bindings are members dependencies; getBindings is left empty because nothing is provided.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(categoriesCache);
    injectMembersBindings.add(supertype);
  }

  /**
   * The subclass field is set first, then the supertype binding handles BindingAdapter's members.
   */
  @Override public void injectMembers(FilmsAdapter object) {
    object.categoriesCache = categoriesCache.get();
    supertype.injectMembers(object);
  }
}
