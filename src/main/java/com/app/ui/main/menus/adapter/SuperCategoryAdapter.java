/*
 * Top level of a three-level menu list. Each row shows a super category's name and a nested
 * CategoryAdapter for its categories, and each category in turn nests a MenusAdapter for its
 * items. notifyMenuUpdated passes a single-item refresh down this chain by looking up the attached
 * row holder at each level. getItem reads a category directly from the model by super category
 * position and category position.
 */
package com.app.ui.main.menus.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.CategoryModel;
import com.app.model.SuperCategoryModel;
import com.utilities.ItemClickSupport;

import java.util.List;

public class SuperCategoryAdapter extends AppBaseRecycleAdapter {

    private List<SuperCategoryModel> list;
    private Context context;

    /**
     * The list is fixed at construction because this adapter has no update method.
     */
    public SuperCategoryAdapter(Context context, List<SuperCategoryModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return (new SuperCategoryAdapter.ViewHolder(inflateLayout(R.layout.item_super_category_adapter)));
    }

    /**
     * Any -1 argument makes the call a no-op. For example, (0, 2, 5) finds the holder at row 0,
     * then row 2 of its CategoryAdapter, and calls notifyItemChanged(5) on that row's
     * MenusAdapter. If a row at either level is not attached, the call stops there.
     */
    public void notifyMenuUpdated (int superCategoryPosition, int position, int itemPosition) {

        if (superCategoryPosition != -1 && position != -1 && itemPosition != -1) {

            if (getRecyclerView() != null) {
                ViewHolder viewHolder = (ViewHolder) getRecyclerView().findViewHolderForAdapterPosition(superCategoryPosition);
                if (viewHolder != null && viewHolder.getAdapter() != null) {
                    viewHolder.getAdapter().notifyMenuUpdated(position, itemPosition);

                }
            }
        }
    }

    @Override
    public int getDataCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    public CategoryModel getItem (int superCategoryPosition, int categoryPosition){

        // Requires a non-null list, and throws IndexOutOfBoundsException for an out-of-range
        // position at either level.
        return list.get(superCategoryPosition).getCategories().get(categoryPosition);
    }

    public void setOnClick (int superCategoryPosition, int categoryPosition, int itemPosition, View view) {

    }



    private class ViewHolder extends BaseViewHolder {

        private TextView tv_category_name;
        private RecyclerView recycler_view;

        /**
         * Rebuilt on each bind, so notifyMenuUpdated reaches the categories of the super category
         * currently bound to this holder.
         */
        private CategoryAdapter adapter;

        public CategoryAdapter getAdapter () {
            return adapter;
        }

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_category_name = itemView.findViewById(R.id.tv_category_name);
            recycler_view = itemView.findViewById(R.id.recycler_view);

            recycler_view.setNestedScrollingEnabled(true);
            recycler_view.setLayoutManager(new LinearLayoutManager(getContext(),
                    RecyclerView.VERTICAL, false));
        }

        @Override
        public void setData(int position) {

            if (list == null) {
                return;
            }

            SuperCategoryModel data = list.get(position);
            if (data == null) {
                return;
            }

            String currency = getContext().getResources().getString(R.string.currency_symbol) + " ";

            // The tag keeps the bound position so the item listener can read it at click time.
            recycler_view.setTag(position);
            tv_category_name.setText(data.getName());

            // The nested adapter receives getCategories() through update, and setAdapter runs
            // after that so the first layout already sees the list.
            adapter = new CategoryAdapter(getContext());
            adapter.update(data.getCategories());
            recycler_view.setAdapter(adapter);

            ItemClickSupport itemClickSupport = new ItemClickSupport(recycler_view) {
                @Override
                public void onChildItemClicked(RecyclerView recyclerView, int categoryPosition, int childPosition, View v) {

                    // Forwards the super category position captured at bind time together with the
                    // category and item positions.
                    setOnClick (position, categoryPosition, childPosition, v);
                }
            };

            ItemClickSupport.OnItemClickListener itemClickListener = new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int itemPosition, View v) {

                    // Reports the super category position from the tag together with the clicked
                    // category's position.
                    performChildItemClick((int) recycler_view.getTag(), itemPosition, v);
                }
            };

            itemClickSupport.setOnItemClickListener(itemClickListener);
        }

        @Override
        public void onClick(View v) {

            // Reads the position from the clicked view's tag.
            performItemClick((int) v.getTag(), v);
        }
    }

}
