/*
 * Shows a paged list of orders requested with status "N" beside tiles of order totals and
 * earnings. It reloads both on resume, on pull-to-refresh and on a new-order push. Paging state
 * (current_page, next_page, loadingNextData) is shared by loadMoreData, the scroll listener and
 * the orders response handler, which ignores any response not for the page asked for last. Each
 * row can open its details, or be accepted ("A") or cancelled ("C") after a confirmation dialog; a
 * successful status change removes the row. The three tiles open other order screens.
 */
package com.app.ui.main.dashboard;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.fcm.AppNotificationModel;
import com.app.model.DashboardDataModel;
import com.app.model.OrderModel;
import com.app.model.webrequestmodel.ChangeOrderStatusRequestModel;
import com.app.model.webrequestmodel.OrderRequestModel;
import com.app.model.webresponsemodel.ChangeOrderStatusResponseModel;
import com.app.model.webresponsemodel.DashboardDataResponseModel;
import com.app.model.webresponsemodel.OrderResponseModel;
import com.app.ui.dialogs.ConfirmationDialog;
import com.app.ui.main.NavMenuFragment;
import com.app.ui.main.ToolbarFragment;
import com.app.ui.main.accepted.AcceptedOrdersActivity;
import com.app.ui.main.dashboard.adapter.OrderAdapter;
import com.app.ui.main.orderDetail.OrderDetailActivity;
import com.app.ui.main.pastOrder.PastOrdersActivity;
import com.app.ui.main.prepredOrder.PreparingOrdersActivity;
import com.fcm.NotificationModal;
import com.google.gson.Gson;
import com.medy.retrofitwrapper.WebRequest;
import com.rest.WebRequestConstants;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class DashboardActivity extends AppBaseActivity implements ToolbarFragment.ToolbarFragmentListener {

    NavMenuFragment navMenuFragment;
    SwipeRefreshLayout swipe_layout;
    RecyclerView recycler_view;
    TextView tv_no_record;

    private LinearLayout ll_accepted,ll_running,ll_completed;
    private TextView tv_total_accepted,tv_total_running,tv_total_completed,tv_total_earn;

    /**
     * The same list instance is handed to OrderAdapter, so changing it and then calling a notify
     * method updates the screen; the click handler also indexes it by adapter position.
     */
    List<OrderModel> list=new ArrayList<>();
    OrderAdapter adapter;
    /**
     * The page last asked for. 0 means paging restarts, and loadMoreData turns it into 1; a
     * response is matched against it through its "pageno" extra.
     */
    private int current_page = 0;
    /**
     * Taken from the last successful orders response, or 0 when there is none, so loadMoreData
     * stops once it is no greater than current_page.
     */
    private int next_page = 0;
    /**
     * True while an orders request is in flight, which keeps the scroll listener from asking for
     * another page.
     */
    private boolean loadingNextData=false;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_dashboard;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        // The drawer fragment is initialised here so toolbar clicks can later call handleDrawer on
        // it; if it is not found, navMenuFragment stays null and the nav icon does nothing.
        Fragment fragment = getFm().findFragmentById(R.id.fragment_navigation_drawer);
        if (fragment != null && fragment instanceof AppBaseFragment) {
            navMenuFragment = (NavMenuFragment) fragment;
            navMenuFragment.initializeComponent();
        }

        tv_no_record = findViewById(R.id.tv_no_record);
        // Stays empty until the first orders response reaches updateNoRecordText.
        tv_no_record.setText("");

        swipe_layout = findViewById(R.id.swipe_layout);
        tv_total_accepted = findViewById(R.id.tv_total_accepted);
        tv_total_running = findViewById(R.id.tv_total_running);
        tv_total_completed = findViewById(R.id.tv_total_completed);
        tv_total_earn = findViewById(R.id.tv_total_earn);

        ll_accepted = findViewById(R.id.ll_accepted);
        ll_accepted.setOnClickListener(this);

        ll_running = findViewById(R.id.ll_running);
        ll_running.setOnClickListener(this);

        ll_completed = findViewById(R.id.ll_completed);
        ll_completed.setOnClickListener(this);

        initializeRecyclerView();
        setupSwipeLayout();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();

        if(id==R.id.ll_accepted){
            goToAcceptedOrdersActivity(null);
        }else if(id==R.id.ll_running){
            goToPreparedOrdersActivity(null);
        }else if(id==R.id.ll_completed){
            // Only the completed tile passes an extra; the other two pass null, so their screens
            // get no extras.
            Bundle bundle = new Bundle();
            bundle.putBoolean("from_dashboard", true);
            goToPastOrdersActivity(bundle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to 0 makes loadMoreData fetch page 1, and the list is cleared when that page
        // arrives. For example, after scrolling to page 3, a resume asks for page 1, and a late
        // page 3 response is dropped because 3 != 1.
        current_page = 0;
        loadMoreData();
        getDashboardData();
    }

    private void getOrders() {
        OrderRequestModel requestModel = new OrderRequestModel();
        requestModel.status = "N";
        // The response handler reads a "pageno" extra off the request and compares it with
        // current_page to discard outdated pages.
        requestModel.pageno = current_page;

        if (getWebRequestHelper() != null) {
            // Set before the request goes out so scroll callbacks cannot start a duplicate one.
            // With no helper, nothing is sent and the flag stays as it was.
            setLoadingNextData(true);
            getWebRequestHelper().getOrders(requestModel, this);
        }
    }

    private void getDashboardData() {
        if (getWebRequestHelper() != null) {
            getWebRequestHelper().getDashboardData(this);
        }
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Setting the spinner first matters: setLoadingNextData checks isRefreshing to choose
            // between the swipe spinner and the adapter footer, so the end of this load stops the
            // swipe spinner. Push notifications call this listener directly and show the spinner
            // too.
            swipe_layout.setRefreshing(true);
            current_page = 0;
            loadMoreData();
            getDashboardData();
        }
    };

    private void setupSwipeLayout() {
        swipe_layout = findViewById(R.id.swipe_layout);
        swipe_layout.setColorSchemeResources(R.color.colorAccent, R.color.color_black);
        swipe_layout.setOnRefreshListener(onRefreshListener);
    }

    private void initializeRecyclerView() {
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());

        adapter = new OrderAdapter(this, list);
        recycler_view.setAdapter(adapter);

        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // A null row at the clicked position is ignored.
                OrderModel model = list.get(position);
                if (model == null) {
                    return;
                }

                Bundle bundle = new Bundle();
                // The clicked view's id picks the action; any other id does nothing.
                if (v.getId() == R.id.ll_view_details) {
                    Gson gson = new Gson();
                    // The whole order goes to the detail screen as Gson JSON under "DATA".
                    bundle.putString("DATA", gson.toJson(model));
                    goToOrderDetailActivity(bundle);
                }else if (v.getId() == R.id.tv_save_btn) {
                    // The status code is passed unchanged to changeStatus once the user confirms.
                    addConfirmationDialog(model,"A","Are you sure want to accept this order?");
                }else if (v.getId() == R.id.tv_cancel_btn) {
                    addConfirmationDialog(model,"C","Are you sure want to cancel this order?");
                }
            }
        });

        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recycler_view.getLayoutManager() == null) {
                    return;
                }

                // Worked example: with 20 items and item 17 the last visible, 20 <= 17 + 3, so
                // loadMoreData runs. It only sends a request if the server reported a further
                // page.
                int size = recycler_view.getLayoutManager().getItemCount();
                int visiblethreshold = 3;
                int lastvisibleitemposition = ((LinearLayoutManager) recycler_view.getLayoutManager()).findLastVisibleItemPosition();

                if (!loadingNextData) {
                    if (size <= (lastvisibleitemposition + visiblethreshold)) {
                        loadMoreData();
                    }
                }
            }
        });
    }

    public void loadMoreData() {
        // First load after a reset always requests page 1, whatever next_page holds.
        if (current_page == 0) {
            current_page = 1;
            getOrders();
        } else {
            // Example: current_page 2 and next_page 3 request page 3; next_page 0 requests
            // nothing. The counter moves before the request, and a failed response moves it back.
            if (next_page > current_page) {
                current_page++;
                getOrders();
            }
        }
    }

    private void setLoadingNextData(boolean loadingNextData) {
        this.loadingNextData = loadingNextData;
        // While pull-to-refresh is showing, the loading state drives its spinner; otherwise it
        // toggles the adapter's load-more footer.
        if (swipe_layout.isRefreshing()) {
            swipe_layout.setRefreshing(loadingNextData);
        } else {
            adapter.setLoadMore(loadingNextData);
        }
    }

    private void addConfirmationDialog(OrderModel orderModel,String status,String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("message", msg);
        bundle.putString("pos_btn", "YES");
        bundle.putString("neg_btn", "NO");
        ConfirmationDialog dialog = ConfirmationDialog.getInstance(bundle);
        dialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Only the positive button sends the status change; both buttons close the dialog.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialogInterface.dismiss();
                        changeStatus(orderModel,status);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialogInterface.dismiss();
                        break;
                }

            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    private void changeStatus(OrderModel orderModel,String status) {
        ChangeOrderStatusRequestModel requestModel = new ChangeOrderStatusRequestModel();
        requestModel.order_id = orderModel.getOrder_id();
        requestModel.invoice_id = orderModel.getInvoice_id();
        requestModel.status = status;
        // The progress bar shown here is closed by dismissProgressBar in onWebRequestResponse when
        // the reply arrives.
        displayProgressBar(false);
        getWebRequestHelper().changeStatus(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // Only an orders response ends the loading state, and only one for the page asked for last:
        // a page from before paging restarted is dropped, so the newer request keeps the state.
        if (webRequest.getWebRequestId() == WebRequestConstants.ID_ORDER) {
            if ((Integer) webRequest.getExtraData("pageno") != current_page) {
                return;
            }
            setLoadingNextData(false);
        }
        // Runs for every response that gets past the page check, including status-change and
        // dashboard replies.
        dismissProgressBar();
        super.onWebRequestResponse(webRequest);

        // A 401 skips all handlers below, after the base class has already received the response.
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
            case WebRequestConstants.ID_DASHBOARD_DATA:
                handleDashboardDataResponse(webRequest);
                break;
        }
    }

    private void updateNoRecordText(String msg) {
        // The server message is shown only when the adapter holds no rows; otherwise the text is
        // cleared.
        if (adapter.getDataCount() > 0) {
            tv_no_record.setText("");
        } else {
            tv_no_record.setText(msg);
        }
    }

    private void handleOrderResponse(WebRequest webRequest) {
        OrderResponseModel responseModel = webRequest.getResponsePojo(OrderResponseModel.class);
        if (responseModel == null) {
            // A page that failed is asked for again on the next scroll.
            current_page--;
            return;
        }
        if (!responseModel.isError()) {
            OrderResponseModel.DataModel dataModel = responseModel.getData();
            if (dataModel != null) {
                // An invalid next_page string becomes 0, which ends paging in loadMoreData.
                if (isValidString(dataModel.getNext_page())) {
                    next_page = Integer.parseInt(dataModel.getNext_page());
                } else {
                    next_page = 0;
                }

                List<OrderModel> resultList = dataModel.getResult();
                if (resultList != null) {
                    // Page 1 replaces the list and later pages append. Clearing here rather than
                    // at refresh time keeps the old rows visible until fresh ones arrive; a page 1
                    // with a null result leaves the old rows in place.
                    if (current_page == 1) {
                        list.clear();
                    }
                    list.addAll(resultList);
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                updateNoRecordText(responseModel.getMessage());
            }
        } else {
            // Rolling back lets the next scroll retry the same page: with current_page 3 failing
            // it becomes 2, and with next_page still 3 the next scroll asks for 3 again. No error
            // is shown while the activity is finishing.
            current_page--;
            if (isFinishing()) {
                return;
            }
            showErrorMsg(responseModel.getMessage());
        }
    }

    private void handleChangeOrderStatusResponse(WebRequest webRequest) {
        ChangeOrderStatusResponseModel responseModel = webRequest.getResponsePojo(ChangeOrderStatusResponseModel.class);
        if (responseModel == null) {
            return;
        }
        if (!responseModel.isError()) {
            OrderModel orderModel = responseModel.getData();
            if (orderModel != null) {
                // indexOf finds the row through OrderModel's equals with the returned order; when
                // nothing matches, the list is left unchanged.
                int index = list.indexOf(orderModel);
                if (index >= 0) {
                    list.remove(index);
                    adapter.notifyItemRemoved(index);
                    // Rebinds the rows after the removed one, since they have moved up one
                    // position.
                    adapter.notifyItemRangeChanged(index, list.size());
                }
            }
        } else {
            String msg = responseModel.getMessage();
            if (isValidString(msg)) {
                showErrorMsg(msg);
            }
        }
    }

    private void handleDashboardDataResponse(WebRequest webRequest) {
        DashboardDataResponseModel responseModel = webRequest.getResponsePojo(DashboardDataResponseModel.class);
        if (responseModel == null) {
            return;
        }
        if (!responseModel.isError()) {
            DashboardDataModel model = responseModel.getData();
            if (model != null) {
                tv_total_accepted.setText(model.getTotal_new_orders());
                tv_total_running.setText(model.getTotal_running_orders());
                tv_total_completed.setText(model.getTotal_completed_orders());
                // Shown as the currency symbol and amount in parentheses, e.g. "(" + symbol +
                // "120" + ")".
                tv_total_earn.setText("("+getResources().getString(R.string.currency_symbol) + model.getTotal_earning()+")");
            }
        } else {
            String msg = responseModel.getMessage();
            if (isValidString(msg)) {
                showErrorMsg(msg);
            }
        }
    }

    @Override
    public void onToolbarItemClick(View v) {
        // Only the nav icon is handled, and only once the drawer fragment has been found.
        if (v.getId() == R.id.iv_nav) {
            if (navMenuFragment != null) {
                navMenuFragment.handleDrawer();
            }
        }
    }

    /**
     * Like the three navigation helpers below, it starts the target screen with an alpha fade and
     * copies in the bundle only when one is given.
     */
    private void goToOrderDetailActivity(Bundle bundle) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    @Override
    public void onPushNotificationReceived(NotificationModal notificationModal) {
        super.onPushNotificationReceived(notificationModal);

        // The cast expects every notification reaching this screen to be an AppNotificationModel;
        // only new-order ones trigger a reload, and not while finishing.
        AppNotificationModel model = (AppNotificationModel) notificationModal;
        if (model.isNewOrder()) {
            if (isFinishing()) {
                return;
            }
            // Reuses the pull-to-refresh path, so both the totals and page 1 of the orders reload
            // with the swipe spinner showing.
            onRefreshListener.onRefresh();
        }
    }

    //######################################Accepted Order#########################
    private void goToAcceptedOrdersActivity(Bundle bundle) {
        // Opened from the accepted tile with no extras.
        Intent intent = new Intent(this, AcceptedOrdersActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    //######################################Running Order#########################
    private void goToPreparedOrdersActivity(Bundle bundle) {
        // Opened from the running tile with no extras.
        Intent intent = new Intent(this, PreparingOrdersActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    //######################################Completed Order#########################
    private void goToPastOrdersActivity(Bundle bundle) {
        // Opened from the completed tile with the "from_dashboard" flag set.
        Intent intent = new Intent(this, PastOrdersActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }
}
