/*
 * An abstract RecyclerView adapter that hands creation, counting, view type and binding to
 * subclass hooks, and lets rows report clicks. RecyclerView calls onCreateViewHolder and
 * onBindViewHolder, which reach getViewHolder and BaseViewHolder.setData. The adapter remembers
 * the RecyclerView it is attached to. getContext, inflateLayout and the click helpers all go
 * through that field, so they work only between onAttachedToRecyclerView and
 * onDetachedFromRecyclerView.
 */
package com.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.utilities.ItemClickSupport;

/**
 * Adapter base: subclasses give the holders and the count, each holder binds itself in setData.
 * Clicks reported through performItemClick / performChildItemClick go to the ItemClickSupport
 * attached to the RecyclerView this adapter is set on.
 */
public abstract class BaseRecycleAdapter extends RecyclerView.Adapter<BaseRecycleAdapter.BaseViewHolder> {

    /**
     * Set on attach and cleared on detach; it is the only path from this adapter to its context
     * and to the ItemClickSupport tag.
     */
    private RecyclerView recyclerView;

    public abstract BaseViewHolder getViewHolder();

    public abstract int getDataCount();

    /**
     * Adapters with a single row type keep the default, which asks getViewHolder().
     */
    public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Adapters with several row types override this and switch on viewType, which comes from
        // getViewType.
        return getViewHolder();
    }

    /**
     * Subclasses with several row types override this; the value reaches onCreateViewHolder as
     * viewType.
     */
    public int getViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The holder gets only the position and reads its own row data from the adapter's list.
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    /**
     * Null until the adapter is set on a RecyclerView.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public Context getContext() {
        // Throws while the adapter is not attached, because recyclerView is then null.
        return recyclerView.getContext();
    }

    /**
     * Inflates a row with the RecyclerView as parent, so the row gets its layout params.
     */
    public View inflateLayout(int layoutId) {
        return LayoutInflater.from(getContext()).inflate(layoutId, recyclerView, false);
    }

    /**
     * Reports a click on a row (or a view inside it) to the OnItemClickListener of the
     * ItemClickSupport attached to this adapter's RecyclerView.
     */
    public void performItemClick(int position, View view) {
        // The support is looked up at click time, so one attached after the adapter still receives
        // the click.
        ItemClickSupport itemClickSupport = ItemClickSupport.getFrom(recyclerView);
        if (itemClickSupport != null) {
            itemClickSupport.performItemClick(position, view);
        }
    }

    /**
     * Reports a click in a list nested in row parentPosition, at childPosition of that list, to
     * onChildItemClicked of the ItemClickSupport attached to this adapter's RecyclerView.
     */
    public void performChildItemClick(int parentPosition, int childPosition, View view) {
        ItemClickSupport itemClickSupport = ItemClickSupport.getFrom(recyclerView);
        if (itemClickSupport != null) {
            itemClickSupport.onChildItemClicked(recyclerView, parentPosition, childPosition, view);
        }
    }

    public boolean isValidString(String str) {
        // A string of only whitespace counts as not valid.
        return (str != null && !str.trim().isEmpty());
    }

    public void updateViewVisibitity(View view, int visibility) {
        view.setVisibility(visibility);
    }

    /**
     * Each holder must supply onClick; nothing here registers the holder as a click listener.
     */
    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void setData(int position);
    }

    /**
     * The footer row shown while the next page loads; it binds nothing.
     */
    public static class LoadMoreViewHolder extends BaseViewHolder {

        public LoadMoreViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void setData(int position) {
        }

        @Override
        public void onClick(View v) {
        }
    }
}
