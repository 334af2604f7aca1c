/*
 * Builds FilmsSearchFragment objects and injects their fields for the dependency graph. attach
 * looks up a FilmsService binding and the members binding of the parent FilmsListFragment.
 * getDependencies lists both under member injection, and get calls the no-arg constructor and then
 * injectMembers. Both binding fields are null until attach has run, so neither get nor
 * injectMembers can be used before it.
 */
package com.quasalor.mobile.ui.fragment;

import com.quasalor.mobile.core.service.FilmsService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing "members/com.quasalor.mobile.ui.fragment.FilmsSearchFragment".
 * This binding can create instances or inject fields.
 */
public final class FilmsSearchFragment$$InjectAdapter extends Binding<FilmsSearchFragment>
        implements Provider<FilmsSearchFragment>, MembersInjector<FilmsSearchFragment> {
    private Binding<FilmsService> filmsService;
    /**
     * Handles the fields declared in FilmsListFragment, so this class only sets the subclass's own
     * field.
     */
    private Binding<FilmsListFragment> supertype;

    public FilmsSearchFragment$$InjectAdapter() {
        super("com.quasalor.mobile.ui.fragment.FilmsSearchFragment", "members/com.quasalor.mobile.ui.fragment.FilmsSearchFragment", false, FilmsSearchFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        filmsService = (Binding<FilmsService>) linker.requestBinding("com.quasalor.mobile.core.service.FilmsService", FilmsSearchFragment.class, getClass().getClassLoader());
        // Requests the parent's members binding, so it can fill fields on the object already being
        // injected.
        supertype = (Binding<FilmsListFragment>) linker.requestBinding("members/com.quasalor.mobile.ui.fragment.FilmsListFragment", FilmsSearchFragment.class, getClass().getClassLoader(), false, true);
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
     * The fragment is fully injected before it is returned to the caller.
     */
    @Override
    public FilmsSearchFragment get() {
        FilmsSearchFragment result = new FilmsSearchFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(FilmsSearchFragment object) {
        // Sets the subclass's service first, then lets the parent binding inject its fields into
        // the same object.
        object.filmsService = filmsService.get();
        supertype.injectMembers(object);
    }

}
