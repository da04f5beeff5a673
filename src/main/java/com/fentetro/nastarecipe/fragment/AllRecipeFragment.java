/*
 * Shows recipes read from TableRecipe in a list and reloads them when the search text changes, a
 * heart is tapped, the details screen returns or UpdateDataHelper reports a change. Every reload
 * goes through setDataList, which passes the lowercased, trimmed query to getRecipes and switches
 * between the list and the empty message. Subclasses change only getRecipes and getNoDataMessage,
 * as FavoriteRecipeFragment does. The fragment registers with UpdateDataHelper after its first
 * load and unregisters before its views are unbound.
 */
package com.fentetro.nastarecipe.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.fentetro.nastarecipe.R;
import com.fentetro.nastarecipe.activity.DetailsActivity;
import com.fentetro.nastarecipe.adapter.AdapterRecipe;
import com.fentetro.nastarecipe.api.response.ModelRecipe;
import com.fentetro.nastarecipe.base.BaseFragment;
import com.fentetro.nastarecipe.database.TableRecipe;
import com.fentetro.nastarecipe.listener.OnUpdateFragmentListener;
import com.fentetro.nastarecipe.listener.UpdateDataHelper;
import com.fentetro.nastarecipe.utils.SpacesItemDecoration;

import java.util.ArrayList;

/**
 * Every stored recipe by name, narrowed by the search text; nothing is fetched here.
 */
public class AllRecipeFragment extends BaseFragment implements AdapterRecipe.OnItemClickListener, OnUpdateFragmentListener {

    /**
     * Marks the DetailsActivity launch so onActivityResult can tell its return apart.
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
     * Empty at start, so the first load takes the unfiltered branch of getRecipes.
     */
    String strQuery = "";

    private AdapterRecipe mAdapterRecipe;

    public static AllRecipeFragment newInstance() {
        return new AllRecipeFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home;
    }

    protected int getNoDataMessage() {
        return R.string.no_recipe_found;
    }

    /**
     * Overridable source of rows. The query arrives lowercased and trimmed, so "  Dal " becomes
     * "dal", and a query of only spaces becomes empty and takes the no-argument branch.
     */
    protected ArrayList<ModelRecipe> getRecipes(TableRecipe tableRecipe, String query) {
        return query.length() > 0 ? tableRecipe.getRecipeList(query) : tableRecipe.getRecipeList();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        mAdapterRecipe = new AdapterRecipe(getContext());
        rvRecipeList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Six pixels on each side, so neighbouring cards sit twelve pixels apart.
        rvRecipeList.addItemDecoration(new SpacesItemDecoration(6));
        rvRecipeList.setAdapter(mAdapterRecipe);
        mAdapterRecipe.setOnItemClickListener(this);
        fastScroller.setRecyclerView(rvRecipeList);
        // Only the New Recipes tab fetches, so the pull gesture is off here.
        mSwipeRefreshLayout.setEnabled(false);
        tvNoData.setText(getString(getNoDataMessage()));

        setDataList();
        // Lets a notifyData call from another screen, such as MoreFragment, reload this list.
        UpdateDataHelper.getInstance().setOnUpdateFragmentListener(this);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super unbinds the views, so a later notifyData cannot run setDataList
        // against nulled fields.
        UpdateDataHelper.getInstance().removeOnUpdateFragmentListener(this);
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke stores the text and queries the table again.
                strQuery = newText;
                setDataList();
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only closes the keyboard, since the list already follows each text
                // change.
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                return true;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setDataList() {
        // getContext is null after detach, and then the reload is skipped; otherwise the table is
        // read right here on the calling thread.
        if (getContext() != null) {
            ArrayList<ModelRecipe> data = getRecipes(TableRecipe.getInstance(getContext()), strQuery.toLowerCase().trim());
            mAdapterRecipe.setItems(data);
            // Exactly one of the empty message and the list is visible, chosen by whether any row
            // came back.
            llNoData.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
            rvRecipeList.setVisibility(data.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onItemClick(View view, ModelRecipe modelRecipe, int position) {
        switch (view.getId()) {
            case R.id.cardView:
                startActivityForResult(DetailsActivity.getIntent(getContext(), modelRecipe), REQUEST_CODE_FAVORITE);
                break;
            case R.id.fabLike:
                // Flips the favorite flag on the shared object: 1 becomes 0, and any other value
                // becomes 1.
                modelRecipe.setAimer(modelRecipe.getAimer() == 1 ? 0 : 1);
                // Writes the changed recipe back with its own timeStamp instead of a new time.
                TableRecipe.getInstance(getContext()).insert(modelRecipe, modelRecipe.getTimeStamp());
                setDataList();
                // Tells the listeners registered with UpdateDataHelper, so the other tabs can
                // reload too.
                UpdateDataHelper.getInstance().notifyData();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored, so any return from details reloads, since the favorite may
        // have changed there.
        if (requestCode == REQUEST_CODE_FAVORITE) {
            setDataList();
        }
    }

    @Override
    public void onUpdateData() {
        setDataList();
    }
}
