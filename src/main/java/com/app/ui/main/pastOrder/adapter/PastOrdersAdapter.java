/*
 * Shows past orders in a RecyclerView, with an optional load-more row after the last order. The
 * list passed in is kept as the same object, so the screen that owns it can add to it and then
 * call a notify method. setLoadMore, getViewType and getDataCount agree on one rule: while the
 * flag is on, one extra row exists at index list.size(). Each order row binds an OrderModel to its
 * views and reports clicks on its details area, save button or cancel button through
 * performItemClick, with the row position attached.
 */
package com.app.ui.main.pastOrder.adapter;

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

public class PastOrdersAdapter extends AppBaseRecycleAdapter {

    /**
     * This is the caller's list itself, not a copy, so changes made by the owner show here after a
     * notify call.
     */
    List<OrderModel> list;
    Context context;
    private boolean loadMore = false;

    public PastOrdersAdapter(Context context, List<OrderModel> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The footer always sits at index list.size(), so that is the position notified. For example,
     * with 10 orders, turning the flag on inserts row 10 and turning it off removes row 10. With a
     * null list only the flag is stored.
     */
    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
        if (list == null)
            return;
        if (loadMore) {
            notifyItemInserted(list.size());
        } else {
            notifyItemRemoved(list.size());
        }
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1, which in practice is the 404 footer type, gets the shared
        // load-more holder.
        if (1 == viewType)
            return new ViewHolder(inflateLayout(R.layout.list_item_past_orders_adapter));
        else return new BaseRecycleAdapter.LoadMoreViewHolder(inflateLayout(R.layout.item_load_more));
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return null;
    }

    // 1 = order row, 404 = trailing load-more row
    @Override
    public int getViewType(int position) {
        if (list == null) return 1;
        if (loadMore && position == list.size())
            return 404;
        else
            return 1;
    }

    @Override
    public int getDataCount() {
        int count = 0;
        // A null list yields no rows even while loadMore is on.
        if (list == null) return 0;
        // The footer adds one row, so 5 orders with loadMore on gives a count of 6, with the
        // footer at position 5.
        if (loadMore) {
            count = list.size() + 1;
        } else {
            count = list.size();
        }
        return count;
    }

    private class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {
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
        private TextView tv_save_btn;
        private TextView tv_cancel_btn;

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

            // Save and cancel start hidden in every past-order row, though setData still tags them
            // and attaches listeners.
            updateViewVisibitity(tv_save_btn, View.GONE);
            updateViewVisibitity(tv_cancel_btn, View.GONE);

        }

        @Override
        public void setData(int position) {
            // onClick reads the position back from the tag to report which row was tapped.
            ll_view_details.setTag(position);
            ll_view_details.setOnClickListener(this);

            tv_save_btn.setTag(position);
            tv_save_btn.setOnClickListener(this);

            tv_cancel_btn.setTag(position);
            tv_cancel_btn.setOnClickListener(this);

            // Only order rows use this holder, so position refers to an order and never to the
            // footer.
            OrderModel orderModel = list.get(position);
            if (orderModel != null) {
                tv_order_number.setText(orderModel.getInvoice_id());
                tv_order_type.setText(orderModel.getMenu_descriptions());

                CustomerModel customerModel = orderModel.getCustomer_detail();
                if (customerModel != null) {
                    tv_name.setText(customerModel.getFullName());
                    // getContext() must be an AppBaseActivity here or the cast throws
                    // ClassCastException. The loader gets user_pic as its fallback drawable.
                    if (isValidString(customerModel.getImage())) {
                        ((AppBaseActivity) getContext()).loadImage(
                                getContext(),
                                iv_user_image, pb_image, customerModel.getImage(),
                                R.drawable.user_pic);
                    } else {
                        // Without an image URL no load runs, so the spinner is hidden and the
                        // placeholder is set directly. This replaces any picture left over from
                        // the order this recycled row showed before.
                        updateViewVisibitity(pb_image, View.INVISIBLE);
                        iv_user_image.setImageDrawable(getContext().getResources().getDrawable(R.drawable.user_pic));
                    }
                } else {
                    // A recycled row must not keep the customer of the order it showed before.
                    tv_name.setText("");
                    updateViewVisibitity(pb_image, View.INVISIBLE);
                    iv_user_image.setImageDrawable(getContext().getResources().getDrawable(R.drawable.user_pic));
                }

                tv_order_date.setText(orderModel.getDateTimeText(2, orderModel.getOrder_time()));
                // The amount after "Total:" comes from getBranch_commission, shown as the label,
                // the currency symbol, a space and then the value.
                tv_order_price.setText("Total: " + getContext().getResources().getString(R.string.currency_symbol) + " " + orderModel.getBranch_commission());

                AddressModel addressModel = orderModel.getDelivery_address();
                if (addressModel != null) {
                    tv_address.setText(addressModel.getAddress());
                } else {
                    // Clearing the text keeps a recycled row from showing the address of the order
                    // it showed before.
                    tv_address.setText("");
                }

                tv_distance.setText(orderModel.getDistanceText());

            }
        }

        @Override
        public void onClick(View view) {
            // The tag is the Integer set in setData and is unboxed here. The clicked view is
            // passed along so the listener can tell details, save and cancel apart by view id.
            int pos = (int) view.getTag();
            performItemClick(pos, view);
        }
    }
}
