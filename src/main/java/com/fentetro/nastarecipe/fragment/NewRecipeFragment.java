/*
 * Shows a searchable, pull-to-refresh list of recipes from the local recipe table, preferring new
 * recipes past a stored threshold and falling back to the whole table when there are none.
 * setDataList is the one place that rebuilds the list: view creation, each search keystroke, a
 * successful download, a favorite toggle, a return from the details screen and UpdateDataHelper
 * notifications all call it. A pull-to-refresh calls callGetNastaApi, which stores the returned
 * recipes, moves the threshold, reloads and notifies other listeners; status "2" opens a dialog
 * that finishes the activity. The fragment registers with UpdateDataHelper in initViews and
 * removes itself in onDestroyView.
 */
package com.fentetro.nastarecipe.fragment;

import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fentetro.nastarecipe.R;
import com.fentetro.nastarecipe.activity.DetailsActivity;
import com.fentetro.nastarecipe.adapter.AdapterRecipe;
import com.fentetro.nastarecipe.api.ApiFactory;
import com.fentetro.nastarecipe.api.RxApiCallHelper;
import com.fentetro.nastarecipe.api.RxApiCallback;
import com.fentetro.nastarecipe.api.response.ModelRecipe;
import com.fentetro.nastarecipe.api.response.RecipeResponse;
import com.fentetro.nastarecipe.api.service.RecipeService;
import com.fentetro.nastarecipe.base.BaseFragment;
import com.fentetro.nastarecipe.database.TableRecipe;
import com.fentetro.nastarecipe.listener.OnUpdateFragmentListener;
import com.fentetro.nastarecipe.listener.UpdateDataHelper;
import com.fentetro.nastarecipe.utils.NetworkUtils;
import com.fentetro.nastarecipe.utils.PreferenceHelper;
import com.fentetro.nastarecipe.utils.SpacesItemDecoration;

import java.util.ArrayList;

public class NewRecipeFragment extends BaseFragment implements AdapterRecipe.OnItemClickListener, OnUpdateFragmentListener {

    @SuppressWarnings("unused")
    private static final String TAG = NewRecipeFragment.class.getSimpleName();

    /**
     * Request code for opening a recipe's details; any result with this code reloads the list,
     * whatever its resultCode.
     */
    private static final int REQUEST_CODE_FAVORITE = 123;

    @BindView(R.id.rvRecipeList)
    RecyclerView rvRecipeList;
    @BindView(R.id.fastscroll)
    FastScroller fastScroller;

    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    @BindView(R.id.tvNoData)
    TextView tvNoData;

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Current search text, replaced on every keystroke; an empty string means no filter.
     */
    String strQuery = "";
    private SearchView searchView = null;
    private SearchView.OnQueryTextListener queryTextListener;


    /**
     * Created in initViews, so setDataList can only run after the view exists.
     */
    private AdapterRecipe mAdapterRecipe;

    public static NewRecipeFragment newInstance() {
        return new NewRecipeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home;
    }

    public FastScroller getFastScroller() {
        return fastScroller;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed for onCreateOptionsMenu to be called and the search item to appear.
        setHasOptionsMenu(true);
        initViews();
    }

    private void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mAdapterRecipe = new AdapterRecipe(getContext());
        rvRecipeList.setLayoutManager(linearLayoutManager);
        rvRecipeList.addItemDecoration(new SpacesItemDecoration(6));
        rvRecipeList.setAdapter(mAdapterRecipe);
        mAdapterRecipe.setOnItemClickListener(this);
        // Attached after the adapter is set, so the scroller works on the filled RecyclerView.
        fastScroller.setRecyclerView(rvRecipeList);

        tvNoData.setText(getString(R.string.no_new_recipe_found));

        setDataList();
        // Registered while the view lives; onDestroyView removes it.
        UpdateDataHelper.getInstance().setOnUpdateFragmentListener(this);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The spinner is cleared at once; progress is shown by the dialog from
                    // showDialog, and both callbacks clear the spinner again.
                    callGetNastaApi();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }

    }

    @Override
    public void onDestroyView() {
        // Removes the registration made in initViews so later notifyData calls no longer reach a
        // fragment whose view is gone.
        UpdateDataHelper.getInstance().removeOnUpdateFragmentListener(this);
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_search, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchManager searchManager = (SearchManager) getContext().getSystemService(Context.SEARCH_SERVICE);
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }
        if (searchView != null) {

            // Links the SearchView to the activity's searchable configuration; searchManager is
            // only used when the menu really has a search view.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

            queryTextListener = new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Filtering happens live on each change, not on submit.
                    strQuery = newText;
                    setDataList();
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Submit only hides the keyboard; returning true marks the query as
                        // handled, so the SearchView takes no default action.
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    return true;
                }
            };

            searchView.setOnQueryTextListener(queryTextListener);
        }


        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The search item is reported as not handled; every other item re-attaches the query
        // listener and goes to the superclass.
        boolean result = false;
        switch (item.getItemId()) {

            case R.id.action_search:

                break;

            default:
                searchView.setOnQueryTextListener(queryTextListener);
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * Does nothing when the fragment has no context, for example after it is detached.
     */
    private void setDataList() {
        ArrayList<ModelRecipe> data;
        if (getContext() != null) {
            // Threshold passed to getNewRecipeList; 0 is used if it was never saved.
            int lastUpdateTime = PreferenceHelper.getInstance(getContext()).getIntValue("last_update_time", 0);
            // Example: a query of " Soup " becomes "soup"; if no new recipes exist past the
            // threshold, the whole table is searched for "soup", otherwise only the new ones are.
            if (strQuery.length() > 0) {
                if (TableRecipe.getInstance(getContext()).getNewRecipeList(lastUpdateTime).size() == 0) {
                    data = TableRecipe.getInstance(getContext()).getRecipeList(strQuery.toLowerCase().trim());
                } else {
                    data = TableRecipe.getInstance(getContext()).getNewRecipeList(lastUpdateTime, strQuery.toLowerCase().trim());
                }
            } else {
                if (TableRecipe.getInstance(getContext()).getNewRecipeList(lastUpdateTime).size() == 0) {
                    data = TableRecipe.getInstance(getContext()).getRecipeList();
                } else {
                    data = TableRecipe.getInstance(getContext()).getNewRecipeList(lastUpdateTime);
                }
            }
            // The adapter gets the list even when it is empty, so old rows are cleared before the
            // empty-state view is shown.
            mAdapterRecipe.setItems(data);
            if (data.size() > 0) {
                llNoData.setVisibility(View.GONE);
                rvRecipeList.setVisibility(View.VISIBLE);
            } else {
                llNoData.setVisibility(View.VISIBLE);
                rvRecipeList.setVisibility(View.GONE);
            }
        }
    }

    private void callGetNastaApi() {
        // Offline: only a toast is shown and no dialog opens; the refresh spinner was already
        // cleared in onRefresh.
        if (!NetworkUtils.isInternetAvailable(getContext())) {
            showToast("No Internet");
            return;
        }

        showDialog();
        RecipeService recipeService = ApiFactory.newInstance(getContext()).providesService(RecipeService.class);
        // The request carries the table's current last id as a string.
        RxApiCallHelper.call(recipeService.getRecipe("german_saxon", String.valueOf(TableRecipe.getInstance(getContext()).getLastId())), new RxApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                hideDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                RecipeResponse recipeResponse = new Gson().fromJson(jsonObject, RecipeResponse.class);
                // Status "1" stores the data, "2" asks for an app update, and any other status or
                // a null body changes nothing beyond closing the dialog.
                if (recipeResponse != null && recipeResponse.getStatus().equals("1")) {
                    // Read before the insert, so it is the highest id held before the new rows
                    // arrive.
                    int lastId = TableRecipe.getInstance(getContext()).getLastId();
                    long currentTime = System.currentTimeMillis();
                    //insert data into DataBase
                    TableRecipe.getInstance(getContext()).insert(new ArrayList<>(recipeResponse.getData()), currentTime);

                    // The saved threshold moves only when rows came back, so an empty response
                    // keeps the earlier list of new recipes.
                    if (recipeResponse.getData().size() > 0) {
                        PreferenceHelper.getInstance(getContext()).setValue("last_update_time", lastId);
                    }


                    setDataList();

                    // Lets other registered screens reload from the updated table.
                    UpdateDataHelper.getInstance().notifyData();
                } else if (recipeResponse != null && recipeResponse.getStatus().equals("2")) {
                    appUpdate();
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                hideDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                showToast("Could not load new recipes");
            }
        });

    }

    /**
     * Both buttons finish the host activity; Update first opens the store page through an
     * ACTION_VIEW intent.
     */
    private void appUpdate() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Please Update the App.");

        builder.setPositiveButton(
                "Update",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.bestrecipe.saxon"));
                        startActivity(viewIntent);
                        getActivity().finish();
                    }
                });

        builder.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        getActivity().finish();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    @Override
    public void onItemClick(View view, ModelRecipe modelRecipe, int position) {
        switch (view.getId()) {

            case R.id.cardView:

                // The details screen is opened for a result so that any change made there is shown
                // on return.
                startActivityForResult(DetailsActivity.getIntent(getContext(), modelRecipe), REQUEST_CODE_FAVORITE);

                break;
            case R.id.fabLike:
                // Flips aimer: 1 becomes 0, and any other value becomes 1.
                modelRecipe.setAimer(modelRecipe.getAimer() == 1 ? 0 : 1);

                // Saves the recipe again under its existing timestamp instead of the current time.
                TableRecipe.getInstance(getContext()).insert(modelRecipe, modelRecipe.getTimeStamp());
                setDataList();
                // Tells other listeners that the favorite state changed.
                UpdateDataHelper.getInstance().notifyData();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any result code, cancellation included.
        if (requestCode == REQUEST_CODE_FAVORITE) {
            setDataList();
        }

    }


    @Override
    public void onUpdateData() {
        // Called through UpdateDataHelper when another screen changes recipe data.
        setDataList();
    }
}
