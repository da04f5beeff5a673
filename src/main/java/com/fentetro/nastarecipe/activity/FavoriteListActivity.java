/*
 * Lists the recipes that TableRecipe reports as favorites in a two-column grid. onCreate sets up
 * the toolbar, whose up arrow goes through onBackPressed so an OK result is returned. initViews
 * then builds the adapter and loads the list. Tapping a card flips its favorite flag, stores it
 * and reloads the whole list from the table.
 */
package com.fentetro.nastarecipe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.fentetro.nastarecipe.R;
import com.fentetro.nastarecipe.adapter.AdapterRecipe;
import com.fentetro.nastarecipe.api.response.ModelRecipe;
import com.fentetro.nastarecipe.base.BaseAppCompatActivity;
import com.fentetro.nastarecipe.database.TableRecipe;
import com.fentetro.nastarecipe.utils.SpacesItemDecoration;

import java.util.ArrayList;

public class FavoriteListActivity extends BaseAppCompatActivity implements AdapterRecipe.OnItemClickListener {

    @BindView(R.id.rvFavoriteRecipe)
    RecyclerView rvFavoriteRecipe;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private AdapterRecipe mAdapterRecipe;

    public static Intent getIntent(Context context) {
        return new Intent(context, FavoriteListActivity.class);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before finishing, otherwise it is not delivered.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setTitle(R.string.favorite);
        initViews();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_favorite;
    }


    private void initViews() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mAdapterRecipe = new AdapterRecipe(this);
        rvFavoriteRecipe.setLayoutManager(gridLayoutManager);
        // Added once here; adding it on every reload would stack the spacing.
        rvFavoriteRecipe.addItemDecoration(new SpacesItemDecoration(12));
        rvFavoriteRecipe.setAdapter(mAdapterRecipe);
        mAdapterRecipe.setOnItemClickListener(this);
        setDataList();
    }

    private void setDataList() {
        // Reads the full list anew each time; the adapter never gets a partial update.
        ArrayList<ModelRecipe> recipes = TableRecipe.getInstance(this).getRecipeFavoriteList();
        mAdapterRecipe.setItems(recipes);
    }

    @Override
    public void onItemClick(View view, ModelRecipe modelRecipe, int position) {
        // Toggles the flag rather than opening details: 1 becomes 0 and any other value becomes 1,
        // then the grid is refreshed from storage.
        modelRecipe.setAimer(modelRecipe.getAimer() == 1 ? 0 : 1);
        TableRecipe.getInstance(this).insert(modelRecipe, modelRecipe.getTimeStamp());
        setDataList();
    }
}
