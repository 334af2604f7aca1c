/*
 * Creates FilmsListCategoryFragment instances and fills their injected fields for the dependency
 * graph. attach resolves two bindings: one for FilmsService and one for the members of
 * FilmsListFragment. getDependencies reports both as member-injection dependencies, and get builds
 * a fragment with the no-arg constructor before passing it to injectMembers. attach must run
 * first, because both binding fields stay null until then.
 */
package com.quasalor.mobile.ui.fragment;

import com.quasalor.mobile.core.service.FilmsService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing "members/com.quasalor.mobile.ui.fragment.FilmsListCategoryFragment".
 * This binding can create instances or inject fields.
 */
public final class FilmsListCategoryFragment$$InjectAdapter extends Binding<FilmsListCategoryFragment>
        implements Provider<FilmsListCategoryFragment>, MembersInjector<FilmsListCategoryFragment> {
    private Binding<FilmsService> filmsService;
    /**
     * Binding that injects the fields declared in FilmsListFragment, so this adapter only has to
     * set the fields the subclass declares itself.
     */
    private Binding<FilmsListFragment> supertype;

    public FilmsListCategoryFragment$$InjectAdapter() {
        super("com.quasalor.mobile.ui.fragment.FilmsListCategoryFragment", "members/com.quasalor.mobile.ui.fragment.FilmsListCategoryFragment", false, FilmsListCategoryFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        filmsService = (Binding<FilmsService>) linker.requestBinding("com.quasalor.mobile.core.service.FilmsService", FilmsListCategoryFragment.class, getClass().getClassLoader());
        // The two extra arguments request the parent class's members binding, not a provider for
        // it, so it can inject an object that already exists.
        supertype = (Binding<FilmsListFragment>) linker.requestBinding("members/com.quasalor.mobile.ui.fragment.FilmsListFragment", FilmsListCategoryFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to obtain dependencies for direct injection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(filmsService);
        injectMembersBindings.add(supertype);
    }

    /**
     * Builds the fragment with its public no-arg constructor and injects it before returning, so
     * callers never receive a fragment whose filmsService is unset.
     */
    @Override
    public FilmsListCategoryFragment get() {
        FilmsListCategoryFragment result = new FilmsListCategoryFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(FilmsListCategoryFragment object) {
        // The subclass field is set first, then the parent's members, so a fragment created
        // outside get() is filled through this same path.
        object.filmsService = filmsService.get();
        supertype.injectMembers(object);
    }

}
