/*
 * Lists orders requested with status "A", loading them page by page through pull-to-refresh and
 * scroll-triggered paging, and lets the user move an order to status "P" or "CB" after confirming.
 * onResume and a swipe reset current_page to 0. loadMoreData then picks the next page, and
 * getOrders raises the loading flag and sends the request. onWebRequestResponse drops stale order
 * pages, clears the loading state, and passes the response to the order or status-change handler.
 * The list is shared with the adapter and changed in place, with each change followed by a notify
 * call.
 */
package com.app.ui.main.accepted;

import android.content.DialogInterface;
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
import com.app.model.webrequestmodel.ChangeOrderStatusRequestModel;
import com.app.model.webrequestmodel.OrderRequestModel;
import com.app.model.webresponsemodel.ChangeOrderStatusResponseModel;
import com.app.model.webresponsemodel.OrderResponseModel;
import com.app.ui.dialogs.ConfirmationDialog;
import com.app.ui.main.accepted.adapter.AcceptedOrdersAdapter;
import com.app.ui.main.orderDetail.OrderDetailActivity;
import com.google.gson.Gson;
import com.medy.retrofitwrapper.WebRequest;
import com.rest.WebRequestConstants;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class AcceptedOrdersActivity extends AppBaseActivity {

    RecyclerView recycler_view;
    TextView tv_no_record;
    SwipeRefreshLayout swipe_layout;

    AcceptedOrdersAdapter adapter;
    /**
     * This same instance is handed to the adapter, so the handlers mutate it and never reassign
     * it, or the adapter would keep showing the old list.
     */
    List<OrderModel> list = new ArrayList<>();

    /**
     * current_page is the last page requested, and 0 means paging restarts at page 1. next_page is
     * the next page reported by the last successful response, or 0 when there is none. Paging
     * continues only while next_page is greater than current_page.
     */
    private int current_page = 0, next_page = 0;
    private boolean loadingNextData = false;


    @Override
    public void initializeComponent() {
        super.initializeComponent();

        tv_no_record = findViewById(R.id.tv_no_record);
        // The text stays empty until the first orders response decides whether to show the
        // server's message.
        tv_no_record.setText("");

        swipe_layout = findViewById(R.id.swipe_layout);

        initializeRecyclerView();
        setupSwipeLayout();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_accepted_orders;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads from page 1. The old rows stay visible until that page arrives and
        // replaces them.
        current_page = 0;
        loadMoreData();
    }

    private void getOrders() {
        OrderRequestModel requestModel = new OrderRequestModel();
        requestModel.status = "A";
        requestModel.pageno = current_page;

        if (getWebRequestHelper() != null) {
            // Raising the flag before the request stops the scroll listener from asking again for
            // the same page. Every response but a dropped orders page clears it in
            // onWebRequestResponse.
            setLoadingNextData(true);
            getWebRequestHelper().getOrders(requestModel, this);
        }
    }

    private void setupSwipeLayout() {
        // This looks up the same view that initializeComponent already stored.
        swipe_layout = findViewById(R.id.swipe_layout);
        swipe_layout.setColorSchemeResources(R.color.colorAccent, R.color.color_black);
        swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing is set to true before loading, so setLoadingNextData drives the swipe
                // spinner rather than the adapter's load-more row.
                swipe_layout.setRefreshing(true);
                // Resetting to 0 makes loadMoreData request page 1 whatever next_page holds.
                current_page = 0;
                loadMoreData();
            }
        });
    }

    private void initializeRecyclerView() {

        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());

        adapter = new AcceptedOrdersAdapter(this, list);
        recycler_view.setAdapter(adapter);

        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                OrderModel selectedOrder = list.get(position);
                if (selectedOrder == null) {
                    return;
                }

                Bundle extras = new Bundle();

                int id = v.getId();
                // The id of the tapped child view picks the action. Details passes the order as
                // JSON under "DATA", and the two buttons ask for confirmation with the target
                // status code.
                if (id == R.id.ll_view_details) {

                    String json = new Gson().toJson(selectedOrder);
                    extras.putString("DATA", json);
                    goToOrderDetailActivity(extras);

                } else if (id == R.id.tv_save_btn) { // Preparing Btn
                    addConfirmationDialog(selectedOrder, "P", "Are you sure want to preparing this order?");

                } else if (id == R.id.tv_cancel_btn) { // Cancel Btn
                    addConfirmationDialog(selectedOrder, "CB", "Are you sure want to cancel this order?");
                }
            }
        });


        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The check below needs the layout manager, and it is cast to LinearLayoutManager,
                // which getVerticalLinearLayoutManager is expected to supply.
                if (recycler_view.getLayoutManager() == null) {
                    return;
                }

                int totalItemCount = recycler_view.getLayoutManager().getItemCount();
                int lastVisibleItem = ((LinearLayoutManager) recycler_view.getLayoutManager()).findLastVisibleItemPosition();
                // Paging starts when the last visible row is within 3 of the end. With 20 items, a
                // last visible position of 17 gives 20 <= 20 and triggers loading, while 16 gives
                // 20 <= 19 and does not.
                if (!loadingNextData && (totalItemCount <= (lastVisibleItem + 3))) {
                    loadMoreData();
                }
            }
        });
    }


    public void loadMoreData() {
        // From 0 it requests page 1. With current_page 2 and next_page 3 it requests page 3. When
        // next_page is 0 or not greater, nothing is sent, which ends paging.
        if (current_page == 0) {
            current_page = 1;
            getOrders();
        } else if (next_page > current_page) {
            current_page++;
            getOrders();
        }
    }


    private void setLoadingNextData(boolean loadingNext) {
        loadingNextData = loadingNext;
        // During a pull-to-refresh the flag drives the swipe spinner, so clearing it stops the
        // refresh. Otherwise it toggles the adapter's load-more indicator.
        if (swipe_layout.isRefreshing()) {
            swipe_layout.setRefreshing(loadingNextData);
        } else {
            adapter.setLoadMore(loadingNextData);
        }
    }

    // #####################################
    // ######### Action Methods ############
    // #####################################

    private void addConfirmationDialog(final OrderModel order, final String status, String msg) {

        // The message and button labels are passed to the dialog as arguments under these keys.
        Bundle bundle = new Bundle();
        bundle.putString("message", msg);
        bundle.putString("pos_btn", "YES");
        bundle.putString("neg_btn", "NO");

        ConfirmationDialog dialog = ConfirmationDialog.getInstance(bundle);
        dialog.setOnClickListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;

                    // Only the positive button sends the status change. The negative button just
                    // dismisses, and any other button value is ignored.
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        changeStatus(order, status);
                        break;
                }
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    /**
     * This Methods is responsable to call changeStatus Api
     */
    private void changeStatus(OrderModel order, String status) {
        ChangeOrderStatusRequestModel request = new ChangeOrderStatusRequestModel();
        // The request carries the order and invoice ids plus the status code chosen in the click
        // handler.
        request.order_id = order.getOrder_id();
        request.invoice_id = order.getInvoice_id();
        request.status = status;

        displayProgressBar(false);
        // The progress bar shown here is dismissed in onWebRequestResponse when the response
        // arrives.
        getWebRequestHelper().changeStatus(request, this);
    }


    // #####################################
    // ######### Web Requests ##############
    // #####################################

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // An orders page asked for before paging restarted is dropped, so the newer request keeps
        // the loading state.
        if (webRequest.getWebRequestId() == WebRequestConstants.ID_ORDER && (Integer) webRequest.getExtraData("pageno") != current_page) {
            // For example, if page 2 is in flight and a swipe resets paging to page 1, the page 2
            // response carries pageno 2, which differs from 1, so it is ignored here.
            return;
        }
        // Loading and progress state are cleared for every other response, including 401s and
        // errors, so a failed page does not block later paging.
        setLoadingNextData(false);
        dismissProgressBar();
        super.onWebRequestResponse(webRequest);
        // For a 401, the base class has already handled the response, so the handlers below are
        // skipped.
        if (webRequest.getResponseCode() == 401) {
            return;
        }

        switch (webRequest.getWebRequestId()) {

            case WebRequestConstants.ID_ORDER:
                handleOrderResponse(webRequest);
                break;

            case WebRequestConstants.ID_CHANGE_STATUS:
                handleChangeOrderStatusResponse(webRequest);
                break;
        }
    }

    private void updateNoRecordText(String msg) {
        // This checks the adapter's count after the list update, so the message shows only when no
        // orders remain.
        if (adapter.getDataCount() > 0) {
            tv_no_record.setText("");
        } else {
            tv_no_record.setText(msg);
        }
    }

    /**
     * This Methods is responsable to handle getOrders Api
     */
    private void handleOrderResponse(WebRequest webRequest) {
        OrderResponseModel response = webRequest.getResponsePojo(OrderResponseModel.class);
        if (response == null) {
            // A page that failed is asked for again on the next scroll.
            current_page--;
            // For example, a failed page 3 leaves current_page at 2. Since next_page is still 3,
            // the next scroll asks for page 3 again, and a failed page 1 drops back to 0 so the
            // next call restarts.
            return;
        }

        if (!response.isError()) {
            OrderResponseModel.DataModel data = response.getData();
            if (data != null) {

                // A next_page value that isValidString rejects sets next_page to 0, so
                // loadMoreData stops after this page.
                if (isValidString(data.getNext_page())) {
                    next_page = Integer.parseInt(data.getNext_page());
                } else {
                    next_page = 0;
                }

                List<OrderModel> resultList = data.getResult();
                if (resultList != null) {
                    // Page 1 replaces the list and later pages append. Clearing waits for the
                    // response, so old rows stay on screen during a refresh.
                    if (current_page == 1) {
                        list.clear();
                    }
                    list.addAll(resultList);
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                updateNoRecordText(response.getMessage());
            }
        } else {
            // error
            current_page--;
            // The page counter is rolled back before this check, so a retry still works. The error
            // is not shown if the activity is closing.
            if (isFinishing()) {
                return;
            }
            showErrorMsg(response.getMessage());
        }
    }

    /**
     * This Methods is responsable to handle changeOderStatus Api
     */
    private void handleChangeOrderStatusResponse(WebRequest webRequest) {

        ChangeOrderStatusResponseModel response = webRequest.getResponsePojo(ChangeOrderStatusResponseModel.class);
        if (response == null) {
            return;
        }

        if (!response.isError()) {
            OrderModel data = response.getData();
            if (data != null) {

                // The returned order is found with indexOf, so the match depends on OrderModel's
                // equals. An order not found in the list leaves the list unchanged.
                int pos = list.indexOf(data);
                if (pos >= 0) {
                    list.remove(pos);
                    adapter.notifyItemRemoved(pos);
                    // Rows after the removed one are rebound so their positions match the shrunken
                    // list.
                    adapter.notifyItemRangeChanged(pos, list.size());
                }
            }
        } else {
            // error

            String message = response.getMessage();
            // A server error with no usable message is not shown to the user.
            if (isValidString(message)) {
                showErrorMsg(message);
            }
        }
    }

    // #####################
    // ### Go To Methods ###
    // #####################

    private void goToOrderDetailActivity(final Bundle extras) {

        // The detail screen gets the order JSON from the extras bundle under "DATA".
        Intent intent = new Intent(this, OrderDetailActivity.class);

        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        // The screen change uses the fade-style enter and exit animations in place of the default
        // transition.
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

}
