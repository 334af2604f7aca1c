/*
 * Lets Dagger create FilmInfoFragment through its no-argument constructor and fill its three
 * @Inject fields. attach must run first: it asks the Linker for the bindings of CommentsService,
 * VkUsersService and CategoriesCache, and for the members binding of BaseFragment. getDependencies
 * reports those four bindings so the graph can be linked and checked. injectMembers then sets each
 * field from its binding and passes the object to the BaseFragment binding, so the superclass's
 * injected members are filled as well.
 */
package com.quasalor.mobile.ui.fragment;

import com.quasalor.mobile.core.model.CategoriesCache;
import com.quasalor.mobile.core.service.CommentsService;
import com.quasalor.mobile.core.service.VkUsersService;
import com.quasalor.mobile.ui.BaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding of FilmInfoFragment for Dagger. Binding connects
 * dependencies to an object and adds a dependencies to this object. So,
 * at runtime this binding takes dependencies and sets it to FilmInfoFragment.
 * Constructor that takes no parameters is used to create instances
 * of FilmInfoFragment.
 */
public final class FilmInfoFragment$$InjectAdapter extends Binding<FilmInfoFragment> implements Provider<FilmInfoFragment>, MembersInjector<FilmInfoFragment> {
  /**
   * Set only in attach and null before it, so get and injectMembers need attach to have run.
   */
  private Binding<CommentsService> commentsService;
  private Binding<CategoriesCache> categoriesCache;
  private Binding<VkUsersService> vkUsersService;
  private Binding<BaseFragment> supertype;

  public FilmInfoFragment$$InjectAdapter() {
    super("com.quasalor.mobile.ui.fragment.FilmInfoFragment", "members/com.quasalor.mobile.ui.fragment.FilmInfoFragment", false, com.quasalor.mobile.ui.fragment.FilmInfoFragment.class);
  }

  /**
   * Requests the bindings of the injected fields and of the supertype.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    commentsService = (Binding<CommentsService>)linker.requestBinding("com.quasalor.mobile.core.service.CommentsService", com.quasalor.mobile.ui.fragment.FilmInfoFragment.class, getClass().getClassLoader());
    vkUsersService = (Binding<VkUsersService>)linker.requestBinding("com.quasalor.mobile.core.service.VkUsersService", com.quasalor.mobile.ui.fragment.FilmInfoFragment.class, getClass().getClassLoader());
    categoriesCache = (Binding<CategoriesCache>)linker.requestBinding("com.quasalor.mobile.core.model.CategoriesCache", com.quasalor.mobile.ui.fragment.FilmInfoFragment.class, getClass().getClassLoader());
    // The key carries the members/ prefix, so this is the binding that injects BaseFragment's
    // fields, not one that constructs a BaseFragment.
    supertype = (Binding<BaseFragment>)linker.requestBinding("members/com.quasalor.mobile.ui.BaseFragment", com.quasalor.mobile.ui.fragment.FilmInfoFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four bindings go into the members set and none into the get set, because the constructor
    // takes no arguments.
    injectMembersBindings.add(commentsService);
    injectMembersBindings.add(vkUsersService);
    injectMembersBindings.add(categoriesCache);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.quasalor.mobile.ui.fragment.FilmInfoFragment get() {
    // Constructs the fragment and then injects it, so the returned fragment already has its
    // services set.
    com.quasalor.mobile.ui.fragment.FilmInfoFragment result = new com.quasalor.mobile.ui.fragment.FilmInfoFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.quasalor.mobile.ui.fragment.FilmInfoFragment object) {
    object.commentsService = commentsService.get();
    object.vkUsersService = vkUsersService.get();
    object.categoriesCache = categoriesCache.get();
    // Runs after the subclass fields are set, so the superclass members are filled last.
    supertype.injectMembers(object);
  }

}
