/*
 * Injects members into an existing CommentsEndlessAdapter: the comments and VK users services
 * first, then the members injection of BaseEndlessAdapter. attach() must run before
 * injectMembers(), because it resolves the three bindings that injectMembers() reads.
 */
package com.quasalor.mobile.ui.adapter;

import com.quasalor.mobile.core.service.CommentsService;
import com.quasalor.mobile.core.service.VkUsersService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding from the generated component to help it inject mambers of the
 * com.quasalor.mobile.ui.adapter.CommentsEndlessAdapter.
 */
public final class CommentsEndlessAdapter$$InjectAdapter
    extends Binding<CommentsEndlessAdapter>
    implements MembersInjector<CommentsEndlessAdapter> {
  private Binding<CommentsService> commentsService;
  private Binding<VkUsersService> vkUsersService;
  private Binding<BaseEndlessAdapter> supertype;

  /**
   * No provide key is given, only the members key, so this binding fills fields of instances made
   * elsewhere and never constructs the adapter itself.
   */
  public CommentsEndlessAdapter$$InjectAdapter() {
    super(null, "members/com.quasalor.mobile.ui.adapter.CommentsEndlessAdapter", false,
        CommentsEndlessAdapter.class);
  }

  @Override public void attach(Linker linker) {
    commentsService = (Binding<CommentsService>) linker.requestBinding("com.quasalor.mobile.core.service.CommentsService",
        CommentsEndlessAdapter.class, getClass().getClassLoader());
    vkUsersService = (Binding<VkUsersService>) linker.requestBinding("com.quasalor.mobile.core.service.VkUsersService",
        CommentsEndlessAdapter.class, getClass().getClassLoader());
    // The supertype is requested with flags that let BaseEndlessAdapter have no injected fields of
    // its own.
    supertype = (Binding<BaseEndlessAdapter>) linker.requestBinding(
        "members/com.quasalor.mobile.ui.adapter.BaseEndlessAdapter", CommentsEndlessAdapter.class,
        getClass().getClassLoader(), false, true);
  }

  /**
   * All three bindings are members dependencies; nothing goes into getBindings, since this binding
   * provides no instances.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(commentsService);
    injectMembersBindings.add(vkUsersService);
    injectMembersBindings.add(supertype);
  }

  /**
   * This class's own fields are set first, then the supertype binding injects whatever belongs to
   * the base class.
   */
  @Override public void injectMembers(CommentsEndlessAdapter object) {
    object.commentsService = commentsService.get();
    object.vkUsersService = vkUsersService.get();
    supertype.injectMembers(object);
  }
}
