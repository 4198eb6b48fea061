/*
 * Shows a list of menu categories. Each row has a header with the category name, an item count and
 * the item names joined by commas, and below it a nested vertical list of that category's menu
 * items built with MenusAdapter. A row is collapsed or expanded from its model's selected flag,
 * and a category with id 1 always shows its items with no header. Header clicks are reported with
 * the category position, and clicks on nested items with both the category and item positions.
 * notifyMenuUpdated lets outer code redraw one menu item inside one category row.
 */
package com.app.ui.main.menus.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.CategoryModel;
import com.app.model.MenuModel;
import com.utilities.DeviceScreenUtil;
import com.utilities.ItemClickSupport;

import java.util.List;

public class CategoryAdapter extends AppBaseRecycleAdapter {

    private List<CategoryModel> list;
    private Context context;

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return (new CategoryAdapter.ViewHolder(inflateLayout(R.layout.item_category_adapter)));
    }

    @Override
    public int getDataCount() {
        // Reports zero rows until update has supplied a list.
        return list == null ? 0 : list.size();
    }

    /**
     * Keeps the caller's list reference and sends no change notification, so the caller must
     * refresh the adapter after calling this.
     */
    public void update(List<CategoryModel> list) {
        this.list = list;
    }


    /**
     * If the row at categoryPosition is not currently attached, findViewHolderForAdapterPosition
     * returns null and nothing happens. That row builds a fresh MenusAdapter from the model when
     * it is next bound.
     */
    public void notifyMenuUpdated (int categoryPosition, int itemPosition) {

        if (getRecyclerView() != null) {
            CategoryAdapter.ViewHolder viewHolder = (CategoryAdapter.ViewHolder) getRecyclerView().findViewHolderForAdapterPosition(categoryPosition);
            if (viewHolder != null && viewHolder.getAdapter() != null) {
                viewHolder.getAdapter().notifyItemChanged (itemPosition);

            }
        }
    }

    private class ViewHolder extends BaseViewHolder {

        private RelativeLayout rl_sub_category;
        private TextView tv_sub_category_name, tv_total_category, tv_category_des;
        private ImageView iv_drop_down;
        private RecyclerView recycler_view;
        private View view_line;


        /**
         * Replaced on every bind, so getAdapter returns the nested adapter for whichever category
         * this holder currently shows.
         */
        private MenusAdapter adapter;
        private ObjectAnimator animation;

        public MenusAdapter getAdapter () {
            return adapter;
        }

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            rl_sub_category = itemView.findViewById(R.id.rl_sub_category);
            tv_sub_category_name = itemView.findViewById(R.id.tv_sub_category_name);
            tv_total_category = itemView.findViewById(R.id.tv_total_category);
            tv_category_des = itemView.findViewById(R.id.tv_category_des);
            iv_drop_down = itemView.findViewById(R.id.iv_drop_down);

            view_line = itemView.findViewById(R.id.view_line);

            recycler_view = itemView.findViewById(R.id.recycler_view);
            recycler_view.setNestedScrollingEnabled(true);
            recycler_view.setLayoutManager(new LinearLayoutManager(getContext(),
                    RecyclerView.VERTICAL, false));


            // Fixes the header width to DeviceScreenUtil's value for factor 1.0f and lets the
            // height wrap its content.
            int width = DeviceScreenUtil.getInstance().getWidth(1.0f);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_sub_category.getLayoutParams();
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.width = width;
            rl_sub_category.setLayoutParams(layoutParams);
        }

        @Override
        public void setData(int position) {

            if (list == null) {
                return;
            }

            CategoryModel data = list.get(position);
            if (data == null) {
                return;
            }

            // Stores the bound position on the views so the click callbacks read the holder's
            // current position when a click happens, not one captured at an earlier bind.
            recycler_view.setTag(position);
            rl_sub_category.setTag(position);

            // A category with id 1 has no header row. The check further down also keeps its item
            // list permanently expanded.
            if (data.getId() == 1) {
                updateViewVisibitity(rl_sub_category, View.GONE);
            }
            else {
                updateViewVisibitity(rl_sub_category, View.VISIBLE);
            }

            // A new nested adapter is created on each bind, so it always reflects the current
            // data.getItems() list.
            adapter = new MenusAdapter(getContext());
            adapter.update(data.getItems());
            recycler_view.setAdapter(adapter);

            ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int itemPosition, View v) {
                    // The category position comes from the nested list's tag and is passed along
                    // with the clicked item's position.
                    performChildItemClick((int) recycler_view.getTag(), itemPosition, v);
                }
            });

            tv_sub_category_name.setText(data.getName());
            // Assumes getItems() is non-null, both here and in the loop below.
            tv_total_category.setText(data.getItems().size() + " Items");

            // The first name gets a " : " prefix and later names get ", ". For example, items Tea
            // and Coffee produce " : Tea, Coffee", and an empty item list produces an empty
            // string.
            StringBuilder desBuilder = new StringBuilder();
            for (MenuModel item : data.getItems()) {

                if (desBuilder.length() == 0) {
                    desBuilder.append(" : ");
                    desBuilder.append(item.getName());
                }
                else {
                    desBuilder.append(", ");
                    desBuilder.append(item.getName());
                }

            }

            tv_category_des.setText(desBuilder.toString());

            // Collapsed state: the item list is hidden, the line is shown and animated to
            // translationX 0 over 350 ms, and the arrow is rotated 90 degrees. Otherwise the list
            // is shown, the line is hidden and animated toward its own width, and the arrow is
            // rotated -90 degrees.
            if (data.isSelected() == false && data.getId() != 1) {
                updateViewVisibitity(recycler_view, View.GONE);
                updateViewVisibitity(view_line, View.VISIBLE);

                animation = ObjectAnimator.ofFloat(view_line, "translationX", 0);
                animation.setDuration(350);
                animation.start();

                iv_drop_down.setRotation(90);
            }
            else {
                updateViewVisibitity(recycler_view, View.VISIBLE);
                updateViewVisibitity(view_line, View.GONE);

                animation = ObjectAnimator.ofFloat(view_line, "translationX", view_line.getWidth());
                animation.setDuration(350);
                animation.start();

                iv_drop_down.setRotation(-90);
            }

        }

        @Override
        public void onClick(View v) {

            // Reports the header's bound category position from the tag set in setData.
            performItemClick((int) rl_sub_category.getTag(), v);
        }
    }
}
