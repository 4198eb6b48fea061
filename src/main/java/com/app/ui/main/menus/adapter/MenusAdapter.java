/*
 * Binds single menu items, each showing a name, a price after the currency symbol, a description,
 * a veg/non-veg marker and an availability switch with its label. A click on the switch reaches
 * the holder's onClick, which reports the item position stored in the switch's tag through
 * performItemClick. Inside CategoryAdapter, each category row creates one of these adapters for
 * its item list.
 */
package com.app.ui.main.menus.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.MenuModel;
import com.utilities.DeviceScreenUtil;

import java.util.List;

public class MenusAdapter extends AppBaseRecycleAdapter {

    private List<MenuModel> list;
    private Context context;

    public MenusAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return (new MenusAdapter.ViewHolder(inflateLayout(R.layout.item_menu_adapter)));
    }

    @Override
    public int getDataCount() {
        // Reports zero rows until update supplies a list.
        return list == null ? 0 : list.size();
    }

    public void update(List<MenuModel> list) {
        // Only stores the reference and issues no change notification.
        this.list = list;
    }

    private class ViewHolder extends BaseViewHolder {

        private RelativeLayout rl_layout;
        private ImageView iv_veg_non_veg;
        private TextView tv_name, tv_price, tv_description, tv_switch_menu;
        private Switch switch_menu;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            rl_layout = itemView.findViewById(R.id.rl_layout);

            iv_veg_non_veg = itemView.findViewById(R.id.iv_veg_non_veg);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_description = itemView.findViewById(R.id.tv_description);

            switch_menu = itemView.findViewById(R.id.switch_menu);
            tv_switch_menu = itemView.findViewById(R.id.tv_switch_menu);

            // Sets the row width to DeviceScreenUtil's value for factor 1.0f, with height wrapping
            // the content.
            int width = DeviceScreenUtil.getInstance().getWidth(1.0f);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_layout.getLayoutParams();
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.width = width;
            rl_layout.setLayoutParams(layoutParams);
        }

        @Override
        public void setData(int position) {

            if (list == null) {
                return;
            }

            MenuModel data = list.get(position);
            if (data == null) {
                return;
            }

            // The currency symbol from resources is followed by one space and then the price text.
            String currency = getContext().getResources().getString(R.string.currency_symbol) + " ";

            // The position goes on the switch itself because onClick reads the tag from the
            // clicked view, and the holder is registered as that view's listener on each bind.
            switch_menu.setTag(position);
            switch_menu.setOnClickListener(this);

            tv_name.setText(data.getName());
            tv_price.setText(currency + data.getPriceText());
            tv_description.setText(data.getDescription());

            if (data.isNonVeg()) {
                // The activated state is true only for non-veg items, so the marker's look depends
                // on that view state.
                iv_veg_non_veg.setActivated(true);
            }
            else {
                iv_veg_non_veg.setActivated(false);
            }

            // Both the switch's checked state and its label are re-applied from isAvailable() on
            // every bind. A rebound row therefore shows the model's value.
            switch_menu.setChecked (data.isAvailable());
            if (data.isAvailable()) {
                tv_switch_menu.setText("Available");
            }
            else {
                tv_switch_menu.setText("Unavailable");
            }
        }

        @Override
        public void onClick(View v) {

            // Reads the position from the clicked view's tag, which setData sets on the switch.
            performItemClick((int) v.getTag(), v);
        }
    }
}
