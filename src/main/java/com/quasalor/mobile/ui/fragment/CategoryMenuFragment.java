/*
 * Shows the category list as a drawer menu and reports the chosen category to the hosting
 * activity, which must implement Contract. Categories come from the injected CategoriesCache when
 * it has any; otherwise MenuService fetches them asynchronously and the callback fills the cache
 * and then the adapter. The selected position survives re-creation through the saved state. It is
 * reapplied each time the adapter is rebuilt, and that also notifies the activity.
 */
package com.quasalor.mobile.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quasalor.mobile.R;
import com.quasalor.mobile.core.CancelableCallback;
import com.quasalor.mobile.core.model.CategoriesCache;
import com.quasalor.mobile.core.model.Category;
import com.quasalor.mobile.core.service.MenuService;
import com.quasalor.mobile.ui.BaseFragment;
import com.quasalor.mobile.ui.adapter.MenuAdapter;

import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * Creates category menu as a navigation drawer.
 */
public class CategoryMenuFragment extends BaseFragment {
  public static final String FRAGMENT_TAG = "fragment_category_meny";

  /**
   * Position used on a first start, before any saved state exists; once the list is filled, row
   * index 2 is checked and sent to the activity.
   */
  private static final int SELECTED_POSITION_DEFAULT = 2;
  private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

  private Contract contract;
  private ListView categoriesListView;
  private MenuAdapter adapter;

  private int currentSelectedPosition = SELECTED_POSITION_DEFAULT;

  @Inject
  MenuService menuService;
  @Inject
  CategoriesCache categoriesCache;

  private CancelableCallback callback;

  public static CategoryMenuFragment newInstance() {
    return new CategoryMenuFragment();
  }

  public CategoryMenuFragment() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Only after re-creation; a new fragment keeps the default of 2.
    if (savedInstanceState != null) {
      currentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
    }

    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    categoriesListView = (ListView) inflater.inflate(
        R.layout.fragment_categories_list, container, false);
    categoriesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectItem(position);
      }
    });

    return categoriesListView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Load categories into ListView
    if (categoriesCache.isEmpty()) {
      // Only an empty cache leads to a network request; otherwise the categories the shared cache
      // already holds are reused.
      updateCategories();
    } else {
      updateAdapter(categoriesCache.getCategories());
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    try {
      // Failing at attach time catches a host that does not implement Contract before any
      // selection is sent, with a clearer message than the bare cast.
      contract = (Contract) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException("Activity must implement Contract.");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared so that a selection made while detached, for example from a late server answer,
    // skips the activity call.
    contract = null;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (callback != null) {
      // Cancels the pending categories request, if updateCategories started one.
      callback.cancel();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt(STATE_SELECTED_POSITION, currentSelectedPosition);
  }

  /**
   * Retrieves categories from server asynchronously and set adapter to ListView.
   */
  private void updateCategories() {
    // The wrapper is kept in a field so onDestroy can cancel it; a later call replaces the earlier
    // one.
    callback = new CancelableCallback(new CategoriesCallback());
    menuService.getCategories(callback);
  }

  private void updateAdapter(List<Category> items) {
    // A new adapter is built on each call, and the selection is reapplied right after so the
    // checked row and the activity both follow the new list.
    adapter = new MenuAdapter(getActivity().getBaseContext(), items);
    categoriesListView.setAdapter(adapter);
    selectItem(currentSelectedPosition);
  }

  /**
   * Select a category.
   *
   * @param position Position on the menu item.
   */
  private void selectItem(int position) {
    // Stored first, so the position is still saved in onSaveInstanceState when the list view or
    // the activity is not there.
    currentSelectedPosition = position;
    if (categoriesListView != null) {
      categoriesListView.setItemChecked(position, true);
      adapter.setCheckedItem(position);
    }
    if (contract != null) {
      // The activity receives the Category found at that position in the adapter.
      contract.onMenuCategorySelected(adapter.getItem(position));
    }
  }

  private class CategoriesCallback implements Callback<List<Category>> {
    @Override
    public void success(List<Category> categories, Response response) {
      // The cache is updated first, and the adapter is built from what the cache returns, so the
      // menu shows the same list that later users of the cache get.
      categoriesCache.updateCategories(categories);
      updateAdapter(categoriesCache.getCategories());
    }

    @Override
    public void failure(RetrofitError error) {
      // Only logs the error; the list gets no adapter and no category is sent to the activity.
      Timber.e(error.getCause(), "Error retrieving categories");
    }
  }

  public interface Contract {
    /**
     * Call when user selects category.
     *
     * @param category Selected category.
     */
    void onMenuCategorySelected(Category category);
  }
}
