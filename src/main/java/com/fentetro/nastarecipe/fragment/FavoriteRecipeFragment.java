package com.fentetro.nastarecipe.fragment;

import com.fentetro.nastarecipe.R;
import com.fentetro.nastarecipe.api.response.ModelRecipe;
import com.fentetro.nastarecipe.database.TableRecipe;

import java.util.ArrayList;

/**
 * The All Recipes list narrowed to the favorites, so a heart tap here takes the card off.
 */
public class FavoriteRecipeFragment extends AllRecipeFragment {

    public static FavoriteRecipeFragment newInstance() {
        return new FavoriteRecipeFragment();
    }

    @Override
    protected int getNoDataMessage() {
        return R.string.no_favorite_recipe_found;
    }

    @Override
    protected ArrayList<ModelRecipe> getRecipes(TableRecipe tableRecipe, String query) {
        return query.length() > 0 ? tableRecipe.getRecipeFavoriteList(query) : tableRecipe.getRecipeFavoriteList();
    }
}
