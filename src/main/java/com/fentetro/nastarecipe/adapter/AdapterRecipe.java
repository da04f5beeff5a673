/*
 * A RecyclerView adapter that shows recipe cards with a name, an image and a favorite icon, backed
 * by its own list. setItems replaces that list and addItems and addItem extend it, each followed
 * by a full refresh. Taps on the card or the like button go to one OnItemClickListener along with
 * the tapped view, so the receiver tells them apart by view. It also gives the fast scroller the
 * first letter of each name as a section title.
 */
package com.fentetro.nastarecipe.adapter;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;
import com.fentetro.nastarecipe.R;
import com.fentetro.nastarecipe.api.response.ModelRecipe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterRecipe extends RecyclerView.Adapter<AdapterRecipe.ViewHolder> implements SectionTitleProvider {

    private Context context;

    /**
     * Converts dp to pixels using the screen density; for example 8dp at density 2.0 gives 16, and
     * the int cast drops any fraction.
     */
    public static int dipToPixels(Context context,float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * Receives the tapped view (card or like button), the item and its current adapter
         * position.
         */
        void onItemClick(View v, ModelRecipe obj, int position);
    }

    private OnItemClickListener onItemClickListener;
    private ArrayList<ModelRecipe> mArrayList;


    public AdapterRecipe(Context context) {
        this.context = context;
        // Starts empty, so getItemCount is 0 until items are set.
        mArrayList = new ArrayList<>();
    }

    public void setItems(ArrayList<ModelRecipe> arrayListNasta) {
        // The adapter keeps its own list, so later adds or removes on the caller's list do not
        // show until setItems is called again.
        mArrayList.clear();
        mArrayList.addAll(arrayListNasta);
        notifyDataSetChanged();
    }

    public void setFavorite(int pos, boolean favorite) {
        // A position past the end is ignored. The stored value 1 marks a favorite and 0 does not;
        // onBindViewHolder reads it to pick the icon.
        if (mArrayList.size() > pos) {
            mArrayList.get(pos).setAimer(favorite ? 1 : 0);
            notifyDataSetChanged();
        }
    }

    public void addItems(ArrayList<ModelRecipe> arrayListNasta) {
        // Appends after the existing items without removing any.
        mArrayList.addAll(arrayListNasta);
        notifyDataSetChanged();
    }

    public void addItem(ModelRecipe nasta) {
        mArrayList.add(nasta);
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_recipe, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ModelRecipe modelRecipe = mArrayList.get(position);
        holder.tvName.setText(modelRecipe.getName());
        // Only the value 1 counts as a favorite; any other value shows the green icon.
        if (modelRecipe.getAimer() == 1) {
            holder.fabLike.setImageResource(R.drawable.ic_like_red);
        } else {
            holder.fabLike.setImageResource(R.drawable.ic_like_green);
        }
        if (!TextUtils.isEmpty(modelRecipe.getImage())) {
            // The same drawable serves as placeholder and error image, so a recycled row shows the
            // default picture while loading instead of a previous row's image.
            Picasso.with(context).load(modelRecipe.getImage())
                    .error(R.drawable.ic_bajri_methi_dhebra)
                    .placeholder(R.drawable.ic_bajri_methi_dhebra).into(holder.ivRecipeImage);
        } else {
            // Cancels any pending load for this recycled view so an earlier request for another
            // row cannot overwrite the default image.
            Picasso.with(context).cancelRequest(holder.ivRecipeImage);
            holder.ivRecipeImage.setImageResource(R.drawable.ic_bajri_methi_dhebra);
        }
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    @Override
    public String getSectionTitle(int position) {
        // first letter of the name is shown in the fast scroll bubble
        ModelRecipe nasta = mArrayList.get(position);
        // Names must be non-empty, since substring(0, 1) needs at least one character.
        return nasta.getName().substring(0, 1);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView ivRecipeImage;
        private CardView cardView;
        private TextView tvName;
        private FloatingActionButton fabLike;

        ViewHolder(View itemView) {
            super(itemView);
            ivRecipeImage = itemView.findViewById(R.id.ivRecipeImage);
            cardView = itemView.findViewById(R.id.cardView);
            tvName = itemView.findViewById(R.id.tvName);
            fabLike = itemView.findViewById(R.id.fabLike);
            // Card and like button share this handler; the view passed on tells them apart.
            fabLike.setOnClickListener(this);
            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time so it matches the current list; NO_POSITION occurs
            // while the item is being removed or the data is refreshing, and such taps are
            // dropped.
            if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, mArrayList.get(getAdapterPosition()), getAdapterPosition());
            }
        }

    }
}
