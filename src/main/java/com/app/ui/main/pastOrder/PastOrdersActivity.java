/*
 * Lists delivered orders page by page and opens the detail screen for a chosen one. getOrders
 * sends an orders request with status "DL", the current page and a date range taken from the
 * launch extras. onWebRequestResponse drops replies for pages that are no longer current, and
 * handleOrderResponse adds the results to the list shared with PastOrdersAdapter. The scroll
 * listener, the swipe refresh and the reply handler all share current_page, next_page and
 * loadingNextData. A scroll near the end or a pull to refresh goes through loadMoreData, which
 * picks the page, and setLoadingNextData blocks further loads until the reply comes back.
 */
package com.app.ui.main.pastOrder;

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
import com.app.ui.main.pastOrder.adapter.PastOrdersAdapter;
import com.google.gson.Gson;
import com.medy.retrofitwrapper.WebRequest;
import com.rest.WebRequestConstants;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class PastOrdersActivity  extends AppBaseActivity {

    SwipeRefreshLayout swipe_layout ;
    TextView tv_no_record ;
    RecyclerView recycler_view ;
    PastOrdersAdapter adapter ;
    List<OrderModel> list = new ArrayList<>() ;

    /**
     * The page last requested. It is 0 before paging starts, and a pull to refresh sets it back to
     * 0 so that loadMoreData restarts at page 1.
     */
    private int current_page = 0;
    /**
     * The next page the server reported, or 0 when it reported none. A value of 0 stops
     * loadMoreData from going past the current page.
     */
    private int next_page = 0;
    /**
     * True while an orders request is in flight; the scroll listener starts no load while it is
     * set.
     */
    private boolean loadingNextData = false;

    public boolean isFromDashboard(){
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            return bundle.getBoolean("from_dashboard", false);
        }
        return false;
    }

    public boolean isFromReports(){
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            return bundle.getBoolean("from_reports", false);
        }
        return false;
    }

    public String getFromString(){
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            return bundle.getString("FROM", "");
        }
        return "";
    }

    public String getToString(){
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            return bundle.getString("TO", "");
        }
        return "";
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        tv_no_record = findViewById(R.id.tv_no_record);
        tv_no_record.setText("");
        swipe_layout = findViewById(R.id.swipe_layout);

        initializeRecyclerView();
        setupSwipeLayout();
        // The first request goes out with pageno 0, the starting value of current_page.
        getOrders();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_past_orders;
    }

    private void getOrders(){
        OrderRequestModel requestModel = new OrderRequestModel();
        requestModel.status = "DL";
        requestModel.pageno = current_page;

        // Dashboard launches send "-1" for both dates, and report launches send the FROM and TO
        // extras, which are empty when absent. Other launches leave the dates unset, and the
        // dashboard flag wins if both flags are true.
        if(isFromDashboard()){
            requestModel.from_date = "-1";
            requestModel.to_date = "-1";
        }
        else if(isFromReports()){
            requestModel.from_date = getFromString();
            requestModel.to_date = getToString();
        }

        // Without a web helper no request is sent, and the loading flag stays clear.
        if (getWebRequestHelper() != null) {
            setLoadingNextData(true);
            getWebRequestHelper().getOrders(requestModel, this);
        }
    }

    private void setupSwipeLayout() {
        swipe_layout = findViewById(R.id.swipe_layout);
        swipe_layout.setColorSchemeResources(R.color.colorAccent,R.color.color_black);
        swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_layout.setRefreshing(true);
                // Resetting to 0 makes loadMoreData request page 1. The reply for page 1 then
                // clears the old list before adding its results.
                current_page = 0;
                loadMoreData();
            }
        });
    }


    private void initializeRecyclerView(){

        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());

        adapter = new PastOrdersAdapter(this, list);
        recycler_view.setAdapter(adapter);

        ItemClickSupport.addTo(recycler_view)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View view) {

                        // Only a click on the view with id ll_view_details opens the detail
                        // screen. It passes the order as JSON under "DATA", which
                        // OrderDetailActivity parses back.
                        OrderModel orderModel = list.get(position);
                        if(orderModel == null){
                            return;
                        }

                        Bundle bundle = new Bundle();

                        switch (view.getId()){

                            case R.id.ll_view_details:{
                                bundle.putString("DATA", new Gson().toJson(orderModel));
                                goToOrderDetailActivity(bundle);
                                break;
                            }

                            default:{

                                break;
                            }
                        }
                    }
                });

        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(recycler_view.getLayoutManager() == null){
                    return ;
                }
                int totalItemCount = recycler_view.getLayoutManager().getItemCount();
                int lastVisibleItemPosition = ((LinearLayoutManager) recycler_view.getLayoutManager()).findLastVisibleItemPosition();
                // A load starts once the last visible row is within 3 of the end. With 20 items
                // and row 17 visible, 20 <= 20 triggers loadMoreData.
                if (!loadingNextData && ((totalItemCount) <= (lastVisibleItemPosition+3))) {
                    loadMoreData();
                }
            }
        });
    }

    public void loadMoreData(){
        // From page 0 it jumps to page 1. After that it advances only while next_page is ahead:
        // with current_page 2 and next_page 3 it requests page 3, and with next_page 0 it requests
        // nothing.
        if(current_page == 0){
            current_page =1;
            getOrders();
        }
        else{
            if(next_page > current_page ){
                current_page ++;
                getOrders();
            }
        }
    }

    private void setLoadingNextData(boolean loadingNextData) {
        this.loadingNextData = loadingNextData;
        // During a pull to refresh the flag drives the swipe spinner; otherwise it is passed to
        // the adapter's setLoadMore.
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
        if(webRequest.getWebRequestId() == WebRequestConstants.ID_ORDER && (Integer) webRequest.getExtraData("pageno") != current_page){
            return;
        }
        // The loading flag is cleared before the 401 check, so a rejected request does not block
        // later loads.
        setLoadingNextData(false);
        dismissProgressBar();

        super.onWebRequestResponse(webRequest);

        int responseCode = webRequest.getResponseCode();

        if(responseCode == 401){
            return;
        }

        switch (webRequest.getWebRequestId()){

            // Only the orders request is handled here.
            case WebRequestConstants.ID_ORDER : {
                handleOrderResponse(webRequest);
                break;
            }
        }
    }

    private void updateNoRecordText(String errorMsg){
        // The message is shown only when the list is still empty after the reply, for example
        // after an empty first page.
        if(adapter.getDataCount() > 0){
            tv_no_record.setText("");
        }
        else{
            tv_no_record.setText(errorMsg);
        }
    }

    private void handleOrderResponse(WebRequest webRequest){

        OrderResponseModel responseModel = webRequest.getResponsePojo(OrderResponseModel.class);
        if(responseModel == null){
            // A page that failed is asked for again on the next scroll.
            current_page --;
            return;
        }

        if (!responseModel.isError()) {

            OrderResponseModel.DataModel dataModel = responseModel.getData();
            if(dataModel != null){

                String nextPage = dataModel.getNext_page();
                // A next_page that fails isValidString means no more pages; any other value is
                // parsed as a decimal integer.
                if(isValidString(nextPage)){
                    next_page = Integer.parseInt(nextPage);
                }
                else{
                    next_page = 0 ;
                }

                List<OrderModel> orders = dataModel.getResult();
                if(orders != null){
                    // A page 1 reply replaces the list; replies for page 0 and for later pages
                    // append to it.
                    if(current_page == 1){
                        list.clear() ;
                    }
                    list.addAll(orders) ;
                }

                if(adapter != null){
                    adapter.notifyDataSetChanged();
                }

                updateNoRecordText(responseModel.getMessage());
            }
        }
        else{
            // Rolling the page back lets it be requested again. If page 2 fails, current_page
            // becomes 1, and the next loadMoreData requests page 2 as long as next_page is still
            // above 1.
            current_page --;
            // No error message is shown once the activity is finishing.
            if(isFinishing()){
                return ;
            }
            String error = responseModel.getMessage();
            showErrorMsg(error);
        }
    }

    private void goToOrderDetailActivity(Bundle bundle) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        // A null bundle still opens the detail screen, which then finds no order and sends no
        // request.
        if(bundle != null){
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }
}
