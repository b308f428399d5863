/*
 * The adapter owns its list, and addAll only appends to it, so two calls show both batches one
 * after the other. Each bind reads the item at its position, sets the name and hands the image URL
 * to GlideImageLoader with the same placeholder for loading and failure.
 */
package com.telmenia.teacherguide.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmenia.teacherguide.R;
import com.telmenia.teacherguide.pojo.CatItems;
import com.telmenia.teacherguide.ui.GlideImageLoader;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Category grid: one cell per category with its image and name, in the order given to addAll.
 * Taps are handled by a TrendingCatAdapter.RecyclerTouchListener on the RecyclerView, so
 * positions must stay the indexes of the caller's list: no headers and no reordering.
 */
public class TrendingAllCatAdapter extends RecyclerView.Adapter<TrendingAllCatAdapter.CatHolder> {
    private Context context;
    /**
     * Starts empty rather than null, so getItemCount returns 0 before the first addAll.
     */
    private List<CatItems> catItemsList = new ArrayList<>();

    public TrendingAllCatAdapter(Context context) {
        this.context = context;
    }

    public void addAll(List<CatItems> catItems) {
        catItemsList.addAll(catItems);
        // Redraws every cell, since the appended range is not reported on its own.
        notifyDataSetChanged();
    }

    @Override
    public CatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CatHolder(LayoutInflater.from(context).inflate(R.layout.cat_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CatHolder holder, int position) {
        CatItems catItems = catItemsList.get(position);
        holder.name.setText(catItems.getName());
        // The options are built on each bind; error uses the placeholder too, so a broken image
        // URL still fills the cell.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.placeholder)
                .skipMemoryCache(false)
                .error(R.drawable.placeholder)
                .priority(Priority.HIGH);
        new GlideImageLoader(holder.image).loadSimple(catItems.getImage(), options);
    }

    @Override
    public int getItemCount() {
        return catItemsList.size();
    }

    /**
     * Looks up the two views once per inflated cell; RecyclerView reuses the holder when the cell
     * is recycled for another position.
     */
    static class CatHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView image;

        CatHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            image = itemView.findViewById(R.id.image);
        }
    }
}
