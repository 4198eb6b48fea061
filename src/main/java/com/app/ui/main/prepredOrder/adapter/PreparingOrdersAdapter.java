/*
 * Shows orders as cards in a RecyclerView, optionally followed by one extra load-more row at the
 * end. The loadMore flag drives both getDataCount and getViewType, so the row count and the type
 * of the last position stay in step. getViewHolder(parent, viewType) then builds an order card or
 * a load-more holder from that type. Each card binds the order at its position and stores the
 * position as a tag on its clickable views, so a tap is reported through performItemClick with the
 * row index.
 */
package com.app.ui.main.prepredOrder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.AddressModel;
import com.app.model.CustomerModel;
import com.app.model.OrderModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class PreparingOrdersAdapter extends AppBaseRecycleAdapter {

    Context context;
    /**
     * The constructor stores this reference as given, so later edits to the same list show up here
     * once the adapter is notified.
     */
    List<OrderModel> list;
    /**
     * When true, one extra row at index list.size() is counted and typed as the load-more row.
     */
    private boolean loadMore = false;

    public PreparingOrdersAdapter(Context context, List<OrderModel> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Stores the flag and reports one row inserted or removed at index list.size(); with 10 orders
     * that is position 10, the slot just after the last order.
     */
    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
        // With no list there is no valid position to notify, so only the flag is kept.
        if (list == null) {
            return;
        }
        if (this.loadMore) {
            notifyItemInserted(list.size());
        } else {
            notifyItemRemoved(list.size());
        }
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return null;
    }

    /**
     * Type 1 gives an order card; any other type, which getViewType only produces as 404, gets the
     * load-more holder.
     */
    @Override
    public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        if (1 == viewType) {
            return new PreparingOrdersAdapter.ViewHolder(inflateLayout(R.layout.list_item_accepted_order_adapter));
        } else {
            return new BaseRecycleAdapter.LoadMoreViewHolder(inflateLayout(R.layout.item_load_more));
        }
    }

    /**
     * A null list still answers 1, which is harmless because getDataCount then reports zero rows.
     */
    @Override
    public int getViewType(int position) {
        if (list == null) {
            return 1;
        }
        // 404 marks the trailing load-more row
        if (loadMore && position == list.size()) {
            return 404;
        }
        return 1;
    }

    /**
     * Adds one for the load-more row so the count matches getViewType; for example, 5 orders with
     * loadMore report 6 rows.
     */
    @Override
    public int getDataCount() {
        if (list == null)
            return 0;
        if (loadMore) {
            return list.size() + 1;
        }
        return list.size();
    }

    private class ViewHolder extends BaseViewHolder {
        private ImageView iv_user_image;
        private ProgressBar pb_image;
        private TextView tv_name;
        private TextView tv_order_date;
        private TextView tv_order_number;
        private TextView tv_order_price;
        private LinearLayout ll_customer_detail;
        private CardView cv_distance;
        private TextView tv_distance;
        private TextView tv_address;
        private TextView tv_order_type;
        private LinearLayout ll_view_details;
        private TextView tv_save_btn, tv_cancel_btn;


        public ViewHolder(View view) {
            super(view);
            iv_user_image = view.findViewById(R.id.iv_user_image);
            pb_image = view.findViewById(R.id.pb_image);
            tv_name = view.findViewById(R.id.tv_name);
            tv_order_date = view.findViewById(R.id.tv_order_date);
            tv_order_number = view.findViewById(R.id.tv_order_number);
            tv_order_price = view.findViewById(R.id.tv_order_price);
            ll_customer_detail = view.findViewById(R.id.ll_customer_detail);
            cv_distance = view.findViewById(R.id.cv_distance);
            tv_distance = view.findViewById(R.id.tv_distance);
            tv_address = view.findViewById(R.id.tv_address);
            tv_order_type = view.findViewById(R.id.tv_order_type);
            ll_view_details = view.findViewById(R.id.ll_view_details);
            tv_save_btn = view.findViewById(R.id.tv_save_btn);
            tv_cancel_btn = view.findViewById(R.id.tv_cancel_btn);

            // Both buttons are hidden once, when the holder is built; setData does not change
            // their visibility, so recycled cards keep them hidden.
            updateViewVisibitity(tv_save_btn, View.GONE);
            updateViewVisibitity(tv_cancel_btn, View.GONE);
        }

        @Override
        public void setData(int position) {

            // The row position travels as the view tag so the single onClick can tell which order
            // was tapped.
            ll_view_details.setTag(position);
            ll_view_details.setOnClickListener(this);
            tv_save_btn.setTag(position);
            tv_save_btn.setOnClickListener(this);
            tv_cancel_btn.setTag(position);
            tv_cancel_btn.setOnClickListener(this);

            // Only type-1 rows reach this holder, and those positions are always below
            // list.size(), so the load-more slot is never read from the list.
            OrderModel model = list.get(position);
            // A null entry sets nothing, so the card keeps whatever the recycled view showed
            // before.
            if (model != null) {
                tv_order_number.setText(model.getInvoice_id());
                tv_order_type.setText(model.getMenu_descriptions());

                CustomerModel customerModel = model.getCustomer_detail();
                if (customerModel != null) {

                    tv_name.setText(customerModel.getFullName());

                    // Loading goes through the hosting activity, so the holder's context must be
                    // an AppBaseActivity or the cast throws; without a URL the placeholder is
                    // shown and the spinner is hidden instead.
                    if (isValidString(customerModel.getImage())) {
                        ((AppBaseActivity) getContext()).loadImage(getContext(), iv_user_image, pb_image, customerModel.getImage(), R.drawable.user_pic);
                    } else {
                        updateViewVisibitity(pb_image, View.INVISIBLE);
                        iv_user_image.setImageDrawable(getContext().getResources().getDrawable(R.drawable.user_pic));
                    }
                } else {
                    // A recycled row must not keep the customer of the order it showed before.
                    tv_name.setText("");
                    updateViewVisibitity(pb_image, View.INVISIBLE);
                    iv_user_image.setImageDrawable(getContext().getResources().getDrawable(R.drawable.user_pic));
                }

                tv_order_date.setText(model.getDateTimeText(2, model.getOrder_time()));

                // Builds text such as "Earn: <symbol> 12.5", with a space between the currency
                // symbol and the commission.
                tv_order_price.setText("Earn: " + getContext().getResources().getString(R.string.currency_symbol)+" " + model.getBranch_commission());

                AddressModel addressModel = model.getDelivery_address();
                // The address is cleared when missing, so a recycled card does not keep the
                // previous order's address.
                if (addressModel != null) {
                    tv_address.setText(addressModel.getAddress());
                } else {
                    tv_address.setText("");
                }
                tv_distance.setText(model.getDistanceText());
            }
        }

        @Override
        public void onClick(View view) {
            // Only the three views tagged in setData register this listener, so the tag is always
            // the Integer row position here.
            performItemClick((Integer) view.getTag(), view);
        }

    }
}
