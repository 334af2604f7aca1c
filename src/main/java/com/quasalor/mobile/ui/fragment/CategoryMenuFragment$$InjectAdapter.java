package com.quasalor.mobile.ui.fragment;

import com.quasalor.mobile.core.model.CategoriesCache;
import com.quasalor.mobile.core.service.MenuService;
import com.quasalor.mobile.ui.BaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding of CategoryMenuFragment for Dagger. Binding connects
 * dependencies to an object and adds a dependencies to this object. So,
 * at runtime this binding takes dependencies and sets it to CategoryMenuFragment.
 * Constructor that takes no parameters is used to create instances
 * of CategoryMenuFragment.
 */
public final class CategoryMenuFragment$$InjectAdapter extends Binding<CategoryMenuFragment> implements Provider<CategoryMenuFragment>, MembersInjector<CategoryMenuFragment> {
  private Binding<MenuService> menuService;
  private Binding<CategoriesCache> categoriesCache;
  private Binding<BaseFragment> supertype;

  public CategoryMenuFragment$$InjectAdapter() {
    // Arguments are the provider key, the members key with the "members/" prefix, false for not a
    // singleton, and the class that required it.
    super("com.quasalor.mobile.ui.fragment.CategoryMenuFragment", "members/com.quasalor.mobile.ui.fragment.CategoryMenuFragment", false, com.quasalor.mobile.ui.fragment.CategoryMenuFragment.class);
  }

  /**
   * Requests the bindings of the injected fields and of the supertype.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    menuService = (Binding<MenuService>)linker.requestBinding("com.quasalor.mobile.core.service.MenuService", com.quasalor.mobile.ui.fragment.CategoryMenuFragment.class, getClass().getClassLoader());
    categoriesCache = (Binding<CategoriesCache>)linker.requestBinding("com.quasalor.mobile.core.model.CategoriesCache", com.quasalor.mobile.ui.fragment.CategoryMenuFragment.class, getClass().getClassLoader());
    // Requests BaseFragment's members binding, so the fields the superclass injects are also
    // filled.
    supertype = (Binding<BaseFragment>)linker.requestBinding("members/com.quasalor.mobile.ui.BaseFragment", com.quasalor.mobile.ui.fragment.CategoryMenuFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only members-injection dependencies are listed. get() uses the no-argument constructor, so
    // construction needs nothing.
    injectMembersBindings.add(menuService);
    injectMembersBindings.add(categoriesCache);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.quasalor.mobile.ui.fragment.CategoryMenuFragment get() {
    com.quasalor.mobile.ui.fragment.CategoryMenuFragment result = new com.quasalor.mobile.ui.fragment.CategoryMenuFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.quasalor.mobile.ui.fragment.CategoryMenuFragment object) {
    // These assignments need the @Inject fields to stay non-private and this class to stay in the
    // same package.
    object.menuService = menuService.get();
    object.categoriesCache = categoriesCache.get();
    // The superclass's fields are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
