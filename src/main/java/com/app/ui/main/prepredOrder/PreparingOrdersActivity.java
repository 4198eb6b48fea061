/*
 * Lists orders with status "P", one server page at a time. Resuming the screen and
 * swipe-to-refresh both set current_page to 0 and call loadMoreData, which then asks for page 1.
 * Scrolling near the end asks for the next page only while the next_page from the last response is
 * greater than current_page. getOrders sets the loading flag, which drives either the swipe
 * spinner or the adapter's footer. onWebRequestResponse clears it, and handleOrderResponse
 * replaces or extends the shared list, updates next_page and steps current_page back when a page
 * fails. Tapping an order's details opens OrderDetailActivity with that order as JSON.
 */
package com.app.ui.main.prepredOrder;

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
import com.app.model.webrequestmodel.OrderRequestModel;
import com.app.model.webresponsemodel.OrderResponseModel;
import com.app.ui.main.orderDetail.OrderDetailActivity;
import com.app.ui.main.prepredOrder.adapter.PreparingOrdersAdapter;
import com.google.gson.Gson;
import com.medy.retrofitwrapper.WebRequest;
import com.rest.WebRequestConstants;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class PreparingOrdersActivity extends AppBaseActivity {
    /**
     * The adapter holds this same object, so it is only cleared and refilled, never reassigned.
     */
    List<OrderModel> list = new ArrayList<>();
    TextView tv_no_record;
    RecyclerView recycler_view;
    PreparingOrdersAdapter adapter;
    SwipeRefreshLayout swipe_layout;
    /**
     * A value of 0 means paging restarts; loadMoreData turns it into 1. next_page is the server's
     * next page number, or 0 when there is none.
     */
    private int current_page = 0;
    private int next_page = 0;
    /**
     * While this is true the scroll listener sends no further request, which prevents duplicate
     * pages.
     */
    private boolean loadingNextData = false;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_preparing_orders;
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
        // Each return to this screen, for example back from order details, reloads page 1 and
        // replaces the list.
        current_page = 0;
        loadMoreData();
    }

    private void getOrders() {
        OrderRequestModel orderRequestModel = new OrderRequestModel();
        orderRequestModel.status = "P";
        orderRequestModel.pageno = current_page;
        if (getWebRequestHelper() != null) {
            // The loading flag is set only when a request is actually sent.
            setLoadingNextData(true);
            getWebRequestHelper().getOrders(orderRequestModel, this);
        }
    }

    private void setupSwipeLayout() {
        swipe_layout = findViewById(R.id.swipe_layout);
        swipe_layout.setColorSchemeResources(R.color.colorAccent,
                R.color.color_black);
        swipe_layout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Refreshing is set before loading starts so that setLoadingNextData
                        // drives the swipe spinner instead of adding the footer row.
                        swipe_layout.setRefreshing(true);
                        current_page = 0;
                        loadMoreData();
                    }
                });
    }

    private void initializeRecyclerView() {
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new PreparingOrdersAdapter(this, list);
        recycler_view.setAdapter(adapter);
        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {

                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        final OrderModel orderModel = list.get(position);
                        if (orderModel == null) return;
                        Bundle bundle = new Bundle();
                        // Only taps on the details area act; taps elsewhere in the row are
                        // ignored.
                        if (v.getId() == R.id.ll_view_details) {
                            // The order travels to the detail screen as Gson JSON under the key
                            // "DATA".
                            bundle.putString("DATA", new Gson().toJson(orderModel));
                            goToOrderDetailActivity(bundle);
                        }
                    }
                });

        // request the next page when within 3 items of the end
        recycler_view
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        if (recycler_view.getLayoutManager() == null) return;
                        int totalItemCount = recycler_view
                                .getLayoutManager().getItemCount();
                        int lastVisibleItemPosition = ((LinearLayoutManager) recycler_view
                                .getLayoutManager()).findLastVisibleItemPosition();
                        if (!loadingNextData) {
                            // For example, with 20 rows and row 17 the last visible, 20 <= 20
                            // triggers a request. totalItemCount includes the footer row when it
                            // is shown.
                            if (totalItemCount <= lastVisibleItemPosition + 3) {
                                loadMoreData();
                            }
                        }
                    }
                });

    }

    /**
     * For example, with current_page 2 and next_page 3, page 3 is requested. When next_page is 0,
     * or not above current_page, nothing is sent.
     */
    public void loadMoreData() {
        if (current_page == 0) {
            this.current_page = 1;
            getOrders();
        } else if (next_page > current_page) {
            this.current_page = current_page + 1;
            getOrders();
        }
    }


    private void setLoadingNextData(boolean loadingNextData) {
        this.loadingNextData = loadingNextData;
        // During a pull-to-refresh only the swipe spinner reflects loading, and the footer is left
        // alone.
        if (swipe_layout.isRefreshing()) {
            swipe_layout.setRefreshing(loadingNextData);
        } else {
            adapter.setLoadMore(loadingNextData);
        }
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // An orders page asked for before paging restarted is dropped, so the newer request keeps
        // the loading state.
        if (webRequest.getWebRequestId() == WebRequestConstants.ID_ORDER && (Integer) webRequest.getExtraData("pageno") != current_page) return;
        // Loading is cleared first, so any other response, including errors and 401, re-enables
        // paging.
        setLoadingNextData(false);
        dismissProgressBar();
        super.onWebRequestResponse(webRequest);
        if (webRequest.getResponseCode() == 401) return;

        if (webRequest.getWebRequestId() == WebRequestConstants.ID_ORDER) {
            handleOrderResponse(webRequest);
        }
    }

    private void updateNoRecordText(String message) {
        // The server's message becomes the empty-state text only when the adapter reports no rows.
        if (adapter.getDataCount() > 0) {
            tv_no_record.setText("");
        } else {
            tv_no_record.setText(message);
        }
    }

    private void handleOrderResponse(WebRequest webRequest) {
        OrderResponseModel orderResponseModel = webRequest
                .getResponsePojo(OrderResponseModel.class);
        if (orderResponseModel == null) {
            // A page that failed is asked for again on the next scroll.
            current_page--;
            return;
        }
        if (!orderResponseModel.isError()) {
            OrderResponseModel.DataModel data = orderResponseModel.getData();
            if (data != null) {
                // A missing or empty next_page becomes 0, which stops loadMoreData from asking for
                // more pages.
                if (isValidString(data.getNext_page())) {
                    next_page = Integer.parseInt(data.getNext_page());
                } else {
                    next_page = 0;
                }

                List<OrderModel> resultList = data.getResult();
                if (resultList != null) {
                    // Page 1 replaces the rows and later pages append. The clear happens only
                    // after a result arrives, so old rows stay visible while a refresh loads.
                    if (current_page == 1) {
                        list.clear();
                    }
                    list.addAll(resultList);
                }
                if (adapter != null) adapter.notifyDataSetChanged();

                updateNoRecordText(orderResponseModel.getMessage());
            }
        } else {
            // For example, if page 3 returns an error, current_page drops to 2 and the next scroll
            // asks for page 3 again. A failed page 1 drops to 0, so it restarts at page 1.
            current_page--;
            // No error dialog is shown for an activity that is already closing.
            if (isFinishing()) return;
            showErrorMsg(orderResponseModel.getMessage());
        }

    }

    private void goToOrderDetailActivity(Bundle bundle) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }
}
