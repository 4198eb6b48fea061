/*
 * Checks the reviews list. The first five reviewed orders show order number, rating and comment. A
 * review without a comment hides its comment view, and a rebound row does not keep another order's
 * customer. A sixth review appears as more pages load, and its view-details button opens the order
 * detail for that invoice.
 */
package com.app.ui.main.reviews;

import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.AppTestBase;
import com.app.ui.main.orderDetail.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ReviewsActivityTest extends AppTestBase {

    @Test
    public void reviewedOrdersPageByPageWithRatingAndComment() throws Exception {
        signIn();
        ReviewsActivity reviews = Robolectric.buildActivity(ReviewsActivity.class).setup().get();
        assertEquals("Reviews", text(reviews, R.id.tv_title_center));
        RecyclerView rv = reviews.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getAdapter().getItemCount() == 5);
        View first = row(rv, 0, 20000);
        assertEquals("INV1014", text(first, R.id.tv_order_number));
        // The rating is compared with a delta of zero, so the half star must come through exactly
        // as 4.5.
        assertEquals(4.5f, ((RatingBar) first.findViewById(R.id.rb_manu)).getRating(), 0f);
        assertEquals("Hot and fresh, well packed.", text(first, R.id.tv_order_type));
        View noComment = row(rv, 4, 20000);
        assertEquals("INV1007", text(noComment, R.id.tv_order_number));
        assertEquals(2f, ((RatingBar) noComment.findViewById(R.id.rb_manu)).getRating(), 0f);
        // An empty comment is expected as GONE, not as blank text, so the row leaves no space for
        // it.
        assertEquals(View.GONE, noComment.findViewById(R.id.tv_order_type).getVisibility());
        assertEquals("no customer of another order", "", text(rebindWithoutCustomer(rv, reviews.list, 0, 20000), R.id.tv_name));

        // Six items alone do not end the wait; row 5 must also contain an order-number view, so a
        // row of any layout without that view keeps the wait going.
        waitFor(() -> rv.getAdapter().getItemCount() == 6 && row(rv, 5, 20000).findViewById(R.id.tv_order_number) != null);
        View last = row(rv, 5, 20000);
        assertEquals("INV1006", text(last, R.id.tv_order_number));
        last.findViewById(R.id.ll_view_details).performClick();
        // Idling the main looper runs anything the click posted before the started activity is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        OrderDetailActivity detail = next(reviews, OrderDetailActivity.class);
        // Waiting for the title to read INV1006 checks that the detail screen opened for the
        // clicked order.
        waitFor(() -> text(detail, R.id.tv_title).equals("INV1006"));
    }

}
