/*
 * Shows a paged list of reviewed orders, fetched one page at a time through the web request helper
 * and appended to a list shared with ReviewsAdapter. onResume and pull-to-refresh reset paging to
 * page 0, and loadMoreData then asks for page 1. Scrolling near the end asks for the next page,
 * but only while next_page, taken from the last response, is above current_page. The
 * loadingNextData flag is set before each request and cleared when a response arrives, so the
 * scroll listener does not send a second request while one is out. Tapping the details area of a
 * row opens the order detail screen with that order serialized as JSON.
 */
package com.app.ui.main.reviews;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.model.OrderModel;
import com.app.model.ReviewsModel;
import com.app.model.webrequestmodel.ReviewsRequestModel;
import com.app.model.webresponsemodel.ReviewsResponseModel;
import com.app.ui.main.orderDetail.OrderDetailActivity;
import com.app.ui.main.reviews.adapter.ReviewsAdapter;
import com.google.gson.Gson;
import com.medy.retrofitwrapper.WebRequest;
import com.rest.WebRequestConstants;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class ReviewsActivity extends AppBaseActivity {
    ReviewsAdapter adapter;
    TextView tv_no_record;
    RecyclerView recycler_view;
    SwipeRefreshLayout swipe_layout;
    /**
     * Backing list, shared by reference with the adapter; page 1 clears it, later pages append to
     * it, and then the adapter is notified.
     */
    List<OrderModel> list = new ArrayList<>();
    /**
     * Page last requested; 0 means paging has restarted, so the next loadMoreData asks for page 1.
     * It is decremented again when a page fails.
     */
    private int current_page = 0;
    /**
     * Next page number the server reported, or 0 when there is none; paging continues only while
     * it exceeds current_page.
     */
    private int next_page = 0;
    private boolean loadingNextData = false;


    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_past_orders;
    }


    @Override
    public void initializeComponent() {
        super.initializeComponent();
        tv_no_record = findViewById(R.id.tv_no_record);
        tv_no_record.setText("");
        swipe_layout = findViewById(R.id.swipe_layout);
        initializeRecyclerView();
        setupSwipeLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to 0 makes loadMoreData fetch page 1, whose response replaces the list
        // contents, so returning to the screen reloads from the start.
        current_page = 0;
        loadMoreData();
    }

    private void getOrders() {
        ReviewsRequestModel model = new ReviewsRequestModel();
        model.pageno = current_page;
        // With no helper, no request is sent and the loading flag is left unchanged.
        if (getWebRequestHelper() != null) {
            // Set before sending, so the scroll listener cannot ask for the same page again while
            // this request is pending.
            setLoadingNextData(true);
            getWebRequestHelper().getReviews(model, this);
        }
    }

    private void setupSwipeLayout() {
        swipe_layout = findViewById(R.id.swipe_layout);
        swipe_layout.setColorSchemeResources(R.color.colorAccent,
                R.color.color_black);
        swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                swipe_layout.setRefreshing(true);
                // Restarting at page 0 reloads page 1; because the layout is refreshing,
                // setLoadingNextData drives the spinner instead of the adapter footer.
                current_page = 0;
                loadMoreData();

            }
        });

    }

    private void initializeRecyclerView() {
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new ReviewsAdapter(this, list);
        recycler_view.setAdapter(adapter);
        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                OrderModel mModel = list.get(position);
                if (mModel == null)
                    return;
                Bundle bundle = new Bundle();
                // Only taps on the details area open the order; the adapter's row click reports
                // that view.
                if (v.getId() == R.id.ll_view_details) {
                    bundle.putString("DATA", new Gson().toJson(mModel));
                    goToOrderDetailActivity(bundle);
                }
            }
        });
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recycler_view.getLayoutManager() == null)
                    return;
                int totalItemCount = recycler_view.getLayoutManager().getItemCount();
                int lastItem = ((LinearLayoutManager) recycler_view.getLayoutManager()).findLastVisibleItemPosition();
                // Loads when the last visible row is within three of the end; with 20 items and
                // last visible position 17, 17 + 3 >= 20 triggers a load. loadMoreData still does
                // nothing unless a later page exists.
                if (!loadingNextData && (lastItem + 3) >= totalItemCount) {
                    loadMoreData();
                }
            }
        });
    }

    /**
     * Load Appropriate Data In ReviewsList
     **/
    public void loadMoreData() {
        // Page 0 means a restart, so page 1 is requested. Otherwise a request goes out only while
        // the server reported a later page: current 2 with next 3 asks for page 3, while next 0
        // stops paging.
        if (current_page == 0) {
            current_page = 1;
            getOrders();
        } else if (next_page > current_page) {
            ++current_page;
            getOrders();
        }
    }

    private void setLoadingNextData(boolean value) {
        loadingNextData = value;
        // During pull-to-refresh the spinner shows loading; otherwise the adapter's footer row
        // does.
        if (swipe_layout.isRefreshing())
            swipe_layout.setRefreshing(value);
        else
            adapter.setLoadMore(value);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // A page asked for before paging restarted is dropped, so the newer request keeps the
        // loading state.
        if (webRequest.getWebRequestId() == WebRequestConstants.ID_REVIEWS && (Integer) webRequest.getExtraData("pageno") != current_page)
            return;
        // Clears the loading state first, so every other response, including a 401, re-enables
        // paging and removes the footer.
        setLoadingNextData(false);
        dismissProgressBar();
        super.onWebRequestResponse(webRequest);
        // The base class sees the response first; a 401 stops here, after the loading state has
        // already been cleared.
        if (webRequest.getResponseCode() == 401)
            return;
        switch (webRequest.getWebRequestId()) {
            case WebRequestConstants.ID_REVIEWS:
                handleOrderResponse(webRequest);
                break;
        }
    }

    private void updateNoRecordText(String errormsg) {
        // The message passed in is shown only when no rows remain; otherwise the text is cleared.
        if (adapter.getDataCount() > 0)
            tv_no_record.setText("");
        else
            tv_no_record.setText(errormsg);
    }

    private void handleOrderResponse(WebRequest webRequest) {
        ReviewsResponseModel responsePojo = webRequest.getResponsePojo(ReviewsResponseModel.class);
        if (responsePojo == null) {
            // A page that failed is asked for again on the next scroll.
            current_page--;
            return;
        }
        if (responsePojo.isError()) {
            // Steps back so the failed page is asked for again; no message is shown while the
            // screen is closing.
            current_page--;
            if (isFinishing())
                return;
            showErrorMsg(responsePojo.getMessage());
        } else {
            ReviewsModel mdata = responsePojo.getData();
            if (mdata == null)
                return;
            // next_page arrives as a string; an invalid one sets 0, which ends paging.
            if (isValidString(mdata.getNext_page()))
                next_page = Integer.parseInt(mdata.getNext_page());
            else
                next_page = 0;
            List<OrderModel> mlist = mdata.getResult();
            if (mlist != null) {
                // Page 1 replaces the list, so a refresh or resume does not duplicate rows.
                if (current_page == 1)
                    list.clear();
                list.addAll(mlist);
            }
            if (adapter != null)
                adapter.notifyDataSetChanged();
            updateNoRecordText(responsePojo.getMessage());
        }
    }


    private void goToOrderDetailActivity(Bundle bundle) {
        Intent intent = new Intent(this,
                OrderDetailActivity.class);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
        // Replaces the default screen transition with the fade animations.
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }


}
