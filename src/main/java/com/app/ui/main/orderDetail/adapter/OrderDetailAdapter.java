/*
 * Binds the order detail item list. Each row shows one CartMenuModel's name with its quantity, the
 * line total prefixed by the currency symbol from resources, an attribute extras line when there
 * is one, and a veg or non-veg marker set through the image's activated state. The adapter reads
 * the list it was given by reference, so the owning activity's clear and addAll calls appear after
 * notifyDataSetChanged.
 */
package com.app.ui.main.orderDetail.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.CartMenuModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class OrderDetailAdapter extends AppBaseRecycleAdapter {
    private Context context;
    private List<CartMenuModel> list;

    public OrderDetailAdapter(Context context, List<CartMenuModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.adapter_order_detail_item));
    }

    @Override
    public int getDataCount() {
        // A null list counts as empty, so no rows are bound.
        return list == null ? 0 : list.size();
    }

    public CartMenuModel getItem(int position){
        return list.get(position);
    }

    private class ViewHolder extends BaseViewHolder {
        private ImageView iv_veg_non_veg ;
        private TextView tv_name ;
        private TextView tv_price ;
        private TextView tv_attribute_extras ;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_veg_non_veg = itemView.findViewById(R.id.iv_veg_non_veg);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_attribute_extras = itemView.findViewById(R.id.tv_attribute_extras);
        }

        @Override
        public void setData(int position) {
            if (list == null) {
                return;
            }

            CartMenuModel model = list.get(position);

            long quantity = model.getQuantity();

            // For the name "Pizza" and a quantity of 2, the row reads "Pizza x 2".
            tv_name.setText(model.getName()+" x "+String.valueOf(quantity));

            tv_price.setText(getContext().getResources().getString(R.string.currency_symbol)+" "+model.getCart_item_quantity_total_price());

            tv_attribute_extras.setText(model.getAttributeExtrasName());

            // The extras text is set before this check, but the view is shown only when
            // isValidString accepts that text.
            if(isValidString(model.getAttributeExtrasName())){
                updateViewVisibitity(tv_attribute_extras, View.VISIBLE);
            }
            else{
                updateViewVisibitity(tv_attribute_extras, View.GONE);
            }

            // Activated true marks a non-veg item and false a veg one, so the marker is reset on
            // every bind when a row view is reused.
            if (model.isNonVeg()) {
                iv_veg_non_veg.setActivated(true);
            } else {
                iv_veg_non_veg.setActivated(false);
            }

        }

        @Override
        public void onClick(View view) {
            // Expects the clicked view's tag to hold an Integer position. The cast and unboxing
            // fail for a missing tag or a tag of any other type.
            int position = (int) view.getTag();
            performItemClick(position, view);
        }
    }
}
