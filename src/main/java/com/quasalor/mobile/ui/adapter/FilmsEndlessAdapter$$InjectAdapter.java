/*
 * Injects the films service into an existing FilmsEndlessAdapter, then runs BaseEndlessAdapter's
 * members injection. attach() must resolve both bindings before injectMembers() uses them.
 */
package com.quasalor.mobile.ui.adapter;

import com.quasalor.mobile.core.service.FilmsService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding from the generated component to help it inject mambers of the
 * com.quasalor.mobile.ui.adapter.FilmsEndlessAdapter.
 */
public final class FilmsEndlessAdapter$$InjectAdapter
    extends Binding<FilmsEndlessAdapter>
    implements MembersInjector<FilmsEndlessAdapter> {
  private Binding<FilmsService> service;
  private Binding<BaseEndlessAdapter> supertype;

  /**
   * Only a members key is given, so this binding injects into adapters but never creates one.
   */
  public FilmsEndlessAdapter$$InjectAdapter() {
    super(null, "members/com.quasalor.mobile.ui.adapter.FilmsEndlessAdapter", false,
        FilmsEndlessAdapter.class);
  }

  @Override public void attach(Linker linker) {
    service = (Binding<FilmsService>) linker.requestBinding("com.quasalor.mobile.core.service.FilmsService",
        FilmsEndlessAdapter.class, getClass().getClassLoader());
    // Requested with flags that allow the base class to have no injections of its own.
    supertype = (Binding<BaseEndlessAdapter>) linker.requestBinding(
        "members/com.quasalor.mobile.ui.adapter.BaseEndlessAdapter", FilmsEndlessAdapter.class,
        getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(service);
    injectMembersBindings.add(supertype);
  }

  /**
   * The service field is set before the supertype binding injects base class members.
   */
  @Override public void injectMembers(FilmsEndlessAdapter object) {
    object.service = service.get();
    supertype.injectMembers(object);
  }
}
