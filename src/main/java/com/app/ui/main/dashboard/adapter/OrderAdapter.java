/*
 * Binds a list of orders to recycler rows and can add one load-more footer row after the last
 * order. Each order row shows the invoice number, menu descriptions, customer name and picture,
 * order time, commission, delivery address and distance. setLoadMore, getDataCount and getViewType
 * all read the same loadMore flag and list size, so the footer's position is always list.size().
 * Taps on the details area and the two buttons reach performItemClick with the row position taken
 * from the view's tag.
 */
package com.app.ui.main.dashboard.adapter;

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

public class OrderAdapter extends AppBaseRecycleAdapter
{
    Context context;
    List<OrderModel> list;

    /**
     * While true, one extra footer row follows the orders.
     */
    private boolean loadMore = false;


    public OrderAdapter(Context context, List<OrderModel> list)
    {
        this.context = context;
        this.list = list;
    }

    /**
     * The flag is stored before the null check, so it still counts once a list is present. The
     * footer sits at index list.size(): with 10 orders it is inserted or removed at position 10.
     */
    public void setLoadMore(boolean loadMore)
    {
        this.loadMore = loadMore;
        if (list == null)
        {
            return;
        }
        if (this.loadMore)
        {
            notifyItemInserted(list.size());
        }
        else
        {
            notifyItemRemoved(list.size());
        }
    }


    @Override
    public BaseViewHolder getViewHolder()
    {
        return null;
    }

    @Override
    public BaseViewHolder getViewHolder(ViewGroup parent, int viewType)
    {

        // 1 is a normal order row, anything else is the load-more footer
        if (1 == viewType)
            return new ViewHolder(inflateLayout(R.layout.list_item_order_adapter));
        else
            return new LoadMoreViewHolder(inflateLayout(R.layout.item_load_more));
    }

    /**
     * Only the position just past the last order gets the footer type 404, and only while loadMore
     * is set. With 5 orders and loadMore on, the count is 6 and position 5 returns 404; every
     * other position returns 1.
     */
    @Override
    public int getViewType(int position)
    {
        if (list == null)
        {
            return 1;
        }
        if (!loadMore)
        {
            return 1;
        }
        else if (position == list.size())
        {
            return 404;
        }
        return 1;
    }

    /**
     * A null list gives 0 rows even while loadMore is set, so the footer never shows without data.
     */
    @Override
    public int getDataCount()
    {
        if (list == null)
        {
            return 0;
        }
        return loadMore ? list.size() + 1 : list.size();
    }

    /**
     * Holds one order row's views; the view lookups happen once per inflated row and are reused on
     * every rebind.
     */
    private class ViewHolder extends BaseRecycleAdapter.BaseViewHolder
    {

        private ImageView iv_user_image;
        private ProgressBar pb_image;
        private TextView tv_name;
        private TextView tv_order_number;
        private TextView tv_order_date;
        private TextView tv_order_price;
        private LinearLayout ll_customer_detail;

        private CardView cv_distance;
        private TextView tv_distance;

        private TextView tv_address;

        private TextView tv_order_type;

        private LinearLayout ll_view_details;
        private TextView tv_save_btn;
        private TextView tv_cancel_btn;

        public ViewHolder(View view)
        {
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

        }

        /**
         * Tags and listeners are set before the null check, so even a row with a null order
         * reports its position when tapped.
         */
        @Override
        public void setData(int position)
        {
            ll_view_details.setTag(position);
            ll_view_details.setOnClickListener(this);

            tv_save_btn.setTag(position);
            tv_save_btn.setOnClickListener(this);

            tv_cancel_btn.setTag(position);
            tv_cancel_btn.setOnClickListener(this);

            OrderModel
                    orderModel = list.get(position);
            if (orderModel == null)
            {
                return;
            }

            tv_order_number.setText(orderModel.getInvoice_id());
            tv_order_type.setText(orderModel.getMenu_descriptions());

            CustomerModel customerModel = orderModel.getCustomer_detail();
            if (customerModel != null)
            {
                tv_name.setText(customerModel.getFullName());

                // getContext() is cast to AppBaseActivity here, so the adapter must be built with
                // such an activity as its context.
                if (isValidString(customerModel.getImage()))
                {
                    ((AppBaseActivity) getContext()).loadImage(getContext(), iv_user_image, pb_image, customerModel.getImage(), R.drawable.user_pic);
                }
                else
                {
                    // With no image URL, the spinner is hidden and the placeholder is set, so an
                    // image from a recycled row does not stay visible.
                    updateViewVisibitity(pb_image, View.INVISIBLE);
                    iv_user_image.setImageDrawable(getContext().getResources().getDrawable(R.drawable.user_pic));
                }

            }
            else
            {
                // A recycled row must not keep the customer of the order it showed before.
                tv_name.setText("");
                updateViewVisibitity(pb_image, View.INVISIBLE);
                iv_user_image.setImageDrawable(getContext().getResources().getDrawable(R.drawable.user_pic));
            }

            tv_order_date.setText(orderModel.getDateTimeText(2, orderModel.getOrder_time()));

            // With a commission of 12.5 the text reads "Earn: ", then the currency symbol, a space
            // and "12.5".
            tv_order_price.setText("Earn: " + getContext().getResources().getString(R.string.currency_symbol) + " " + orderModel.getBranch_commission());

            AddressModel deliveryAddress = orderModel.getDelivery_address();
            if (deliveryAddress != null)
            {
                tv_address.setText(deliveryAddress.getAddress());
            }
            else
            {
                // Cleared so a recycled row does not show the previous order's address.
                tv_address.setText("");
            }


            tv_distance.setText(orderModel.getDistanceText());


        }

        @Override
        public void onClick(View v)
        {
            // The tag was stored as an Integer in setData, so a view is only clickable after it
            // has been bound.
            performItemClick((int) v.getTag(), v);
        }
    }
}
