/*
 * Shows the accepted orders in a recycler list and can add a load-more footer row after them. The
 * loadMore flag drives both getDataCount and getViewType, so the footer always takes the index
 * just past the last order. setLoadMore announces that footer row being added or removed. The
 * order list is kept by reference, not copied, so the caller owns its contents. Each order row
 * binds its customer, price, address and distance, and reports taps on its details, save and
 * cancel controls through performItemClick with the row position.
 */
package com.app.ui.main.accepted.adapter;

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

public class AcceptedOrdersAdapter extends AppBaseRecycleAdapter
{
    Context context;
    List<OrderModel> list;
    /**
     * When true, one extra footer row is counted after the orders. Change it through setLoadMore
     * so that the list is notified.
     */
    private boolean loadMore = false;

    public AcceptedOrdersAdapter(Context context, List<OrderModel> list)
    {
        this.context = context;
        this.list = list;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder()
    {
        return null;
    }

    /**
     * The footer always sits at index list.size(), so insertion and removal are both announced
     * there. With 10 orders, turning it on inserts position 10 and turning it off removes position
     * 10. A notification is sent on every call with a non-null list, whatever the flag was before,
     * so call this only when the flag really changes.
     */
    public void setLoadMore(boolean loadMore)
    {
        this.loadMore = loadMore;
        if (list == null)
            return;
        if (this.loadMore)
            notifyItemInserted(list.size());
        else
            notifyItemRemoved(list.size());
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // 1 = order row, anything else = load-more footer
        if (1 == viewType) {
            return new ViewHolder(inflateLayout(R.layout.list_item_accepted_order_adapter));
        }
        return new BaseRecycleAdapter.LoadMoreViewHolder(inflateLayout(R.layout.item_load_more));
    }

    /**
     * Only position list.size(), and only while loadMore is set, gets type 404, the footer. Every
     * other position, and every position when the list is null, is an order row of type 1.
     */
    @Override
    public int getViewType(int position) {
        if (list == null)
            return 1;
        else if (loadMore && position == list.size())
            return 404;
        else
            return 1;
    }

    /**
     * With 10 orders this gives 11 while loading more and 10 otherwise. A null list gives 0 rows.
     */
    @Override
    public int getDataCount() {
        if (list == null)
            return 0;
        else if (loadMore)
            return list.size() + 1;
        else
            return list.size();

    }
    private class ViewHolder extends BaseRecycleAdapter.BaseViewHolder
    {
        private ImageView iv_user_image;
        private ProgressBar pb_image;
        private TextView tv_order_date, tv_name, tv_order_number,tv_order_price,tv_distance,tv_address,tv_order_type,tv_cancel_btn,tv_save_btn;
        private LinearLayout ll_customer_detail, ll_view_details;
        private CardView cv_distance;

        public ViewHolder(View itemView)
        {
            super(itemView);
            iv_user_image = itemView.findViewById(R.id.iv_user_image);
            pb_image = itemView.findViewById(R.id.pb_image);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_order_date = itemView.findViewById(R.id.tv_order_date);
            tv_order_number = itemView.findViewById(R.id.tv_order_number);
            tv_order_price = itemView.findViewById(R.id.tv_order_price);
            ll_customer_detail = itemView.findViewById(R.id.ll_customer_detail);
            cv_distance = itemView.findViewById(R.id.cv_distance);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_order_type = itemView.findViewById(R.id.tv_order_type);
            ll_view_details = itemView.findViewById(R.id.ll_view_details);
            tv_save_btn = itemView.findViewById(R.id.tv_save_btn);
            tv_cancel_btn = itemView.findViewById(R.id.tv_cancel_btn);
        }

        /**
         * Tags and listeners are set before the null check, so clicks still report this position.
         * A null order returns early and leaves the row's views untouched.
         */
        @Override
        public void setData(int position) {
            ll_view_details.setTag(position);
            ll_view_details.setOnClickListener(this);
            tv_save_btn.setTag(position);
            tv_save_btn.setOnClickListener(this);
            tv_cancel_btn.setTag(position);
            tv_cancel_btn.setOnClickListener(this);
            OrderModel order = list.get(position);
            if (order == null)
                return;
            tv_order_number.setText(order.getInvoice_id());
            tv_order_type.setText(order.getMenu_descriptions());
            CustomerModel customerModel = order.getCustomer_detail();
            if (customerModel != null)
            {
                tv_name.setText(customerModel.getFullName());
                // The remote image is loaded only for a non-empty URL. Otherwise the spinner is
                // hidden and the placeholder picture is shown.
                if(isValidString(customerModel.getImage()))
                    ((AppBaseActivity)getContext()).loadImage(getContext(), iv_user_image, pb_image, customerModel.getImage(), R.drawable.user_pic);
                else
                {
                    updateViewVisibitity(pb_image,View.INVISIBLE);
                    iv_user_image.setImageDrawable(getContext().getResources().getDrawable(R.drawable.user_pic));
                }
            }
            else
            {
                // A recycled row must not keep the customer of the order it showed before.
                tv_name.setText("");
                updateViewVisibitity(pb_image,View.INVISIBLE);
                iv_user_image.setImageDrawable(getContext().getResources().getDrawable(R.drawable.user_pic));
            }
            tv_order_date.setText(order.getDateTimeText(2, order.getOrder_time()));
            // The label shows the branch commission, not an order total, prefixed by the currency
            // symbol.
            tv_order_price.setText("Earn: " + getContext().getResources().getString(R.string.currency_symbol) + " " + order.getBranch_commission());
            AddressModel addressModel = order.getDelivery_address();
            // The address is cleared when missing, so a recycled row does not keep the address of
            // the order it showed before.
            if (addressModel != null)
                tv_address.setText(addressModel.getAddress());
            else
                tv_address.setText("");
            tv_distance.setText(order.getDistanceText());
        }

        @Override
        public void onClick(View view)
        {
            // The tag is the adapter position set in setData. The clicked view is passed along so
            // the listener can tell the details, save and cancel controls apart.
            performItemClick((Integer) view.getTag(), view);
        }
    }

}
