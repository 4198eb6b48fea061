/*
 * Shows the full detail of one order. It rebuilds the order from the JSON string in the "DATA"
 * extra, which is the form PastOrdersActivity sends, asks the server for that order's detail, and
 * fills the header, customer, address, status, special comment, item list and bill rows from the
 * reply. initializeComponent binds the views, hides the optional rows and wires up the item list
 * before it starts the request, so every view exists before a reply can arrive.
 * onWebRequestResponse sends the order detail reply to handleOrderDetailResponse, which calls
 * setUpData for the text fields and then refills the list it shares with OrderDetailAdapter.
 */
package com.app.ui.main.orderDetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.model.AddressModel;
import com.app.model.BillDetailModel;
import com.app.model.CartMenuModel;
import com.app.model.CustomerModel;
import com.app.model.OrderModel;
import com.app.model.webresponsemodel.OrderDetailResponseModel;
import com.app.ui.main.orderDetail.adapter.OrderDetailAdapter;
import com.google.gson.Gson;
import com.medy.retrofitwrapper.WebRequest;
import com.rest.WebRequestConstants;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends AppBaseActivity{

    private ImageView iv_back ;

    private TextView tv_title ;
    private TextView tv_sub_title ;
    private TextView tv_help ;

    private ImageView iv_address_type ;
    private TextView tv_customer_name ;
    private TextView tv_address ;

    private ImageView iv_check ;
    private TextView tv_delivery_time ;

    private TextView tv_special_comment ;
    private LinearLayout ll_special_comment ;

    private RecyclerView recycler_view ;
    private View view_line ;

    private LinearLayout ll_total_amount ;
    private TextView tv_total_amount ;

    private LinearLayout ll_packing_charge ;
    private TextView tv_packing_charge ;

    private LinearLayout ll_tax_charge ;
    private TextView tv_tax ;
    private TextView tv_tax_charge ;

    private LinearLayout ll_admin_commission ;
    private TextView tv_admin_commission ;
    private TextView tv_admin_commission_value ;

    private LinearLayout ll_final_amount ;
    private TextView tv_final_amount;

    private OrderDetailAdapter adapter ;
    /**
     * This list is handed to OrderDetailAdapter by reference. It is therefore only cleared and
     * refilled, never reassigned; assigning a new list would leave the adapter showing the old
     * items.
     */
    private List<CartMenuModel> list = new ArrayList<>() ;

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        tv_title = findViewById(R.id.tv_title);
        tv_sub_title = findViewById(R.id.tv_sub_title);
        tv_help = findViewById(R.id.tv_help);

        iv_address_type = findViewById(R.id.iv_address_type);
        tv_customer_name = findViewById(R.id.tv_customer_name);
        tv_address = findViewById(R.id.tv_address);

        iv_check = findViewById(R.id.iv_check);
        tv_delivery_time = findViewById(R.id.tv_delivery_time);

        ll_special_comment = findViewById(R.id.ll_special_comment);
        tv_special_comment = findViewById(R.id.tv_special_comment);
        // The special comment row stays hidden until setUpData finds a special comment that passes
        // isValidString.
        updateViewVisibitity(ll_special_comment, View.GONE);

        view_line = findViewById(R.id.view_line);
        // The divider under the item list becomes visible only after a reply leaves at least one
        // item in the list.
        updateViewVisibitity(view_line, View.GONE);

        ll_total_amount = findViewById(R.id.ll_total_amount);
        tv_total_amount = findViewById(R.id.tv_total_amount);

        ll_packing_charge = findViewById(R.id.ll_packing_charge);
        tv_packing_charge = findViewById(R.id.tv_packing_charge);

        ll_tax_charge = findViewById(R.id.ll_tax_charge);
        tv_tax = findViewById(R.id.tv_tax);
        tv_tax_charge = findViewById(R.id.tv_tax_charge);

        ll_admin_commission = findViewById(R.id.ll_admin_commission);
        tv_admin_commission = findViewById(R.id.tv_admin_commission);
        tv_admin_commission_value = findViewById(R.id.tv_admin_commission_value);

        ll_final_amount = findViewById(R.id.ll_final_amount);
        tv_final_amount = findViewById(R.id.tv_final_amount);

        // The packing and tax rows start hidden. setUpData shows each one only when its charge is
        // above zero, and it never hides them again.
        updateViewVisibitity(ll_packing_charge, View.GONE);
        updateViewVisibitity(ll_tax_charge, View.GONE);

        // The list and adapter are set up before the request starts, so the reply handler always
        // has an adapter to notify.
        initializeRecyclerView();
        getOrderDetail();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_back : {
                onBackPressed();
                break;
            }
        }

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_order_detail;
    }

    /**
     * Returns null when there are no extras or when the "DATA" string fails isValidString.
     * Otherwise Gson builds the OrderModel from that JSON, which PastOrdersActivity wrote with
     * toJson.
     */
    private OrderModel getOrderModel(){
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            String string = bundle.getString("DATA");
            if(isValidString(string)){
                return new Gson().fromJson(string, OrderModel.class);
            }
        }
        return null;
    }


    @Override
    public void onBackPressed() {
        // Fade animations replace the default transition, matching the ones PastOrdersActivity
        // uses to open this screen.
        super.onBackPressed();
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void initializeRecyclerView(){

        recycler_view = findViewById(R.id.recycler_view);

        adapter = new OrderDetailAdapter(this, list);

        recycler_view.setLayoutManager(getFullHeightLinearLayoutManager());
        recycler_view.setAdapter(adapter);
        recycler_view.setNestedScrollingEnabled(true);

        ItemClickSupport.addTo(recycler_view)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View view) {

                    }
                });

    }


    private void getOrderDetail(){

        OrderModel orderModel = getOrderModel();
        // With no order in the extras, no request is sent, and the screen keeps its empty views
        // and hidden optional rows.
        if(orderModel == null){
            return;
        }

        // getOrderModel parses the extra again to build the request. The reply arrives in
        // onWebRequestResponse, which dismisses this progress bar.
        displayProgressBar(false);
        getWebRequestHelper().getOrderDetail(getOrderModel(), this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The progress bar is dismissed first, so it also goes away for 401 replies and for
        // replies with other request ids.
        dismissProgressBar();
        super.onWebRequestResponse(webRequest);

        int responseCode = webRequest.getResponseCode();

        // A 401 reply stops here, after the base class has handled it, and no views are changed.
        if(responseCode == 401){
            return;
        }

        switch (webRequest.getWebRequestId()){
            // Only order detail responses are handled here. Other ids end after the base class.
            case WebRequestConstants.ID_ORDER_DETAIL : {
                handleOrderDetailResponse(webRequest);
                break;
            }
        }
    }

    private void handleOrderDetailResponse(WebRequest webRequest) {

        OrderDetailResponseModel responseModel = webRequest.getResponsePojo(OrderDetailResponseModel.class);
        // A reply without a parsed body object changes nothing on screen, not even the divider.
        if(responseModel == null){
            return;
        }

        if (!responseModel.isError()) {

            OrderModel orderModel = responseModel.getData();
            if( orderModel != null){
                setUpData(orderModel);

                // The list is cleared even when the reply has no cart items, so a null item list
                // shows as empty rather than keeping stale rows.
                List<CartMenuModel> newList = orderModel.getCart_menus();
                // clear my old data
                list.clear();
                if(newList != null){
                    list.addAll(newList);
                }

                if(adapter != null){
                    adapter.notifyDataSetChanged();
                }
            }
        }
        else{
            String error = responseModel.getMessage();
            if(isValidString(error)){
                showErrorMsg(error);
            }
        }

        // This check also runs after error replies, so the divider always matches what the list
        // holds once the reply is handled.
        if(list.size() > 0){
            updateViewVisibitity(view_line, View.VISIBLE);
        }
        else{
            updateViewVisibitity(view_line, View.GONE);
        }
    }

    private void setUpData(OrderModel orderModel){

        tv_title.setText(orderModel.getInvoice_id());
        // The subtitle joins the item count and the branch commission. For 3 items, a
        // currency_symbol of "$" and a branch commission of 250, it reads "3 Item $250".
        tv_sub_title.setText(String.valueOf(orderModel.getCart_menus() == null ? 0 : orderModel.getCart_menus().size())+" Item "+currency_symbol+orderModel.getBranch_commission());

        // The admin commission is shown as a deduction, for example "- $20". The final amount
        // repeats the branch commission shown in the subtitle.
        tv_admin_commission_value.setText("- "+currency_symbol+orderModel.getAdmin_commission());
        tv_final_amount.setText(currency_symbol+orderModel.getBranch_commission());

        // The customer name and address are set only when present; otherwise those views keep
        // their earlier text.
        CustomerModel customerModel = orderModel.getCustomer_detail();
        if(customerModel != null){
            tv_customer_name.setText(customerModel.getFullName());
        }

        AddressModel addressModel = orderModel.getDelivery_address();
        if(addressModel != null){
            tv_address.setText(addressModel.getAddress());
        }

        // The delivery time view shows the text from getOrderStatusText.
        tv_delivery_time.setText(orderModel.getOrderStatusText());

        if(isValidString(orderModel.getSpecial_comment())){
            updateViewVisibitity(ll_special_comment, View.VISIBLE);
            tv_special_comment.setText(orderModel.getSpecial_comment());
        }
        else{
            updateViewVisibitity(ll_special_comment, View.GONE);
        }

        // Without bill details, the total, packing and tax rows are left as they were.
        BillDetailModel billDetailModel = orderModel.getBillDetail();
        if(billDetailModel != null){
            tv_total_amount.setText(currency_symbol+billDetailModel.getCart_bill_item_total());

            // The test is strictly greater than zero, so a charge of exactly 0 never shows its
            // row.
            if( billDetailModel.getCart_bill_packing_charges() > 0){
                tv_packing_charge.setText(currency_symbol+billDetailModel.getCart_bill_packing_charges());
                updateViewVisibitity(ll_packing_charge, View.VISIBLE);
            }

            if( billDetailModel.getCart_bill_total_tax_charges() > 0){
                tv_tax.setText("Tax");
                tv_tax_charge.setText(currency_symbol+billDetailModel.getCart_bill_total_tax_charges());
                updateViewVisibitity(ll_tax_charge, View.VISIBLE);
            }
        }
    }
}
