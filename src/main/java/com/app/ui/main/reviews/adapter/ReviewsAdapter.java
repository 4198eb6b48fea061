/*
 * Binds the activity's list of orders to rows showing customer, date, amount, review comment,
 * rating and address. While loadMore is set, it adds a load-more footer row after the last order.
 * The list is held by reference, so the activity's appends appear once it notifies the adapter.
 * getDataCount counts the footer, getViewType marks position list.size() as type 404 while
 * loading, and getViewHolder inflates the footer layout for any type other than 1. Taps on a row's
 * details area are passed on with the row position through performItemClick.
 */
package com.app.ui.main.reviews.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.AddressModel;
import com.app.model.CustomerModel;
import com.app.model.CustomerReviewsModel;
import com.app.model.OrderModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class ReviewsAdapter extends AppBaseRecycleAdapter {

    Context context;
    List<OrderModel> list;
    /**
     * True while a page is loading; adds one footer row at position list.size().
     */
    private boolean loadMore = false;

    public ReviewsAdapter(Context context, List<OrderModel> list) {
        this.context = context;
        this.list = list;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
        // With no list there is no footer position to notify, so only the flag changes.
        if(list==null)
            return;
        if (this.loadMore) {
            // The footer always sits at index list.size(); with 10 orders it is inserted at or
            // removed from position 10.
            notifyItemInserted(list.size());
        } else {
            notifyItemRemoved(list.size());
        }
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is an order row; any other type, here the 404 footer type, gets the load-more
        // holder.
        if (1 == viewType)
            return new ViewHolder(inflateLayout(R.layout.list_item_review_adapter));
        return new BaseRecycleAdapter.LoadMoreViewHolder(inflateLayout(R.layout.item_load_more));
    }

    @Override
    public int getViewType(int position) {
        if (list == null)
            return 1;
        // With 10 orders and loading on, positions 0 to 9 are orders and position 10 is the
        // footer.
        if (loadMore && position == list.size())
            return 404;
        return 1;
    }


    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return null;
    }


    @Override
    public int getDataCount() {
        // A null list counts as empty; otherwise the footer adds one row while loadMore is set.
        if (list == null)
            return 0;
        else
            return loadMore ? list.size() + 1 : list.size();
    }


    private class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        private LinearLayout ll_view_details;
        private LinearLayout ll_customer_detail;
        private CardView cv_distance;
        private ImageView iv_user_image;
        private ProgressBar pb_image;
        private TextView tv_name;
        private TextView tv_order_date;
        private TextView tv_order_number;
        private TextView tv_order_price;
        private TextView tv_distance;
        private TextView tv_address;
        private TextView tv_order_type;
        private RatingBar rb_manu;

        public ViewHolder(View v) {
            super(v);
            iv_user_image = v.findViewById(R.id.iv_user_image);
            pb_image = v.findViewById(R.id.pb_image);
            tv_name = v.findViewById(R.id.tv_name);
            tv_order_date = v.findViewById(R.id.tv_order_date);
            tv_order_number = v.findViewById(R.id.tv_order_number);
            tv_order_price = v.findViewById(R.id.tv_order_price);
            ll_customer_detail = v.findViewById(R.id.ll_customer_detail);
            cv_distance = v.findViewById(R.id.cv_distance);
            tv_distance = v.findViewById(R.id.tv_distance);
            tv_address = v.findViewById(R.id.tv_address);
            tv_order_type = v.findViewById(R.id.tv_order_type);
            ll_view_details = v.findViewById(R.id.ll_view_details);
            rb_manu = v.findViewById(R.id.rb_manu);

        }

        @Override
        public void setData(int position) {
            // The position is stored as the tag so onClick can report which row was tapped.
            ll_view_details.setTag(position);
            ll_view_details.setOnClickListener(this);
            OrderModel mModel = list.get(position);
            if (mModel == null)
                return;
            tv_order_number.setText(mModel.getInvoice_id());
            CustomerModel mCustomerModel = mModel.getCustomer_detail();
            if (mCustomerModel != null) {
                tv_name.setText(mCustomerModel.getFullName());
                // Loads the customer image when there is one; otherwise hides the spinner and
                // shows the default picture.
                if (isValidString(mCustomerModel.getImage()))
                    ((AppBaseActivity) getContext()).loadImage(getContext(), iv_user_image, pb_image, mCustomerModel.getImage(), R.drawable.user_pic);
                else {
                    updateViewVisibitity(pb_image, View.INVISIBLE);
                    iv_user_image.setImageDrawable(getContext().getResources().getDrawable(R.drawable.user_pic));
                }
            } else {
                // A recycled row must not keep the customer of the order it showed before.
                tv_name.setText("");
                updateViewVisibitity(pb_image, View.INVISIBLE);
                iv_user_image.setImageDrawable(getContext().getResources().getDrawable(R.drawable.user_pic));
            }
            tv_order_date.setText(mModel.getDateTimeText(2, mModel.getOrder_time()));
            // The amount shown is the branch commission, prefixed with the currency symbol.
            tv_order_price.setText("Total: " + getContext().getResources().getString(R.string.currency_symbol) + " " +  mModel.getBranch_commission());
            CustomerReviewsModel mReviewModel = mModel.getCustomer_reviews();
            // The comment line is hidden when empty and its text cleared, so a recycled row does
            // not keep the text it showed before.
            if(mReviewModel.getRestaurant_comment()!=null && !mReviewModel.getRestaurant_comment().equals("")){
                updateViewVisibitity(tv_order_type,View.VISIBLE);
                tv_order_type.setText(mReviewModel.getRestaurant_comment());
            } else {
                updateViewVisibitity(tv_order_type,View.GONE);
                tv_order_type.setText("");
            }
            // A missing rating, or one that does not parse as a float, shows as 0; "4.5" sets a
            // rating of 4.5.
            if(mReviewModel.getRestaurant_rating()!=null){
                try {
                    rb_manu.setRating( Float.parseFloat(mReviewModel.getRestaurant_rating()));
                }catch (Exception e){
                    rb_manu.setRating(0.0f);
                }
            } else {
                rb_manu.setRating(0.0f);
            }
            AddressModel delivery_address = mModel.getDelivery_address();
            // Cleared when absent, so a recycled row drops the previous order's address.
            if (delivery_address != null)
                tv_address.setText(delivery_address.getAddress());
            else
                tv_address.setText("");


        }

        @Override
        public void onClick(View v) {
            // The tag set in setData gives the position; the view passed along is the details
            // layout, which the activity checks by id.
            performItemClick((Integer) v.getTag(), v);
        }
    }

}
