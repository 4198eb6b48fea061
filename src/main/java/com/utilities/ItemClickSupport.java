/*
 * Routes row taps in a RecyclerView to one listener. Each support object is stored as the
 * RecyclerView's tag. A single static attach listener gives every row, as it attaches, a shared
 * click listener. That click listener finds the row's RecyclerView and looks up its support
 * through the tag, so no listener holds on to a particular support object. Adapters call
 * performItemClick and onChildItemClicked directly for clicks inside a row.
 */
package com.utilities;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.base.BaseRecycleAdapter;

/**
 * Click support for a RecyclerView, kept as the RecyclerView's tag (one per RecyclerView). A tap
 * on a row reports the row to the OnItemClickListener; adapters report clicks inside a row with
 * BaseRecycleAdapter.performItemClick, and clicks from a list nested in a row with
 * performChildItemClick, which ends in onChildItemClicked.
 */
public class ItemClickSupport {

    /**
     * The RecyclerView passed to the listener as the source of the click.
     */
    private final RecyclerView recyclerView;
    /**
     * When null, taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Shared by every row: it looks up the support attached to the row's RecyclerView at the time
     * of the tap. The load-more footer is not a row to report.
     */
    private static final View.OnClickListener rowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tapped view is a row, so its parent is the RecyclerView.
            RecyclerView recyclerView = (RecyclerView) v.getParent();
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
            // NO_POSITION is returned while the row is removed but not yet laid out; such taps are
            // dropped.
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION || holder instanceof BaseRecycleAdapter.LoadMoreViewHolder) {
                return;
            }
            // Found through the tag rather than a field, because this listener is static and
            // shared across RecyclerViews.
            getFrom(recyclerView).performItemClick(position, v);
        }
    };

    private static final RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            // Replaces any click listener the row already had.
            view.setOnClickListener(rowClickListener);
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
        }
    };

    /**
     * Attaches this support to the RecyclerView, replacing the one attached before.
     */
    public ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Overwrites the previous support's tag, so only the newest one receives clicks.
        recyclerView.setTag(R.id.item_click_support, this);
        // Removing first keeps the shared listener registered once, even when a second support is
        // built for the same RecyclerView.
        recyclerView.removeOnChildAttachStateChangeListener(attachListener);
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    /**
     * Returns the support attached to the RecyclerView, attaching a new one when there is none.
     */
    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        ItemClickSupport itemClickSupport = getFrom(recyclerView);
        if (itemClickSupport == null) {
            itemClickSupport = new ItemClickSupport(recyclerView);
        }
        return itemClickSupport;
    }

    /**
     * The support attached to the RecyclerView, or null.
     */
    public static ItemClickSupport getFrom(RecyclerView recyclerView) {
        // Null when no support has tagged this RecyclerView.
        return (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    public void performItemClick(int position, View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClicked(recyclerView, position, v);
        }
    }

    /**
     * Hook for a click at childPosition of the list nested in row parentPosition; subclasses
     * override it.
     */
    public void onChildItemClicked(RecyclerView recyclerView, int parentPosition, int childPosition, View v) {
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
