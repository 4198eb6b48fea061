/*
 * Shows order totals and earnings for a date range picked by the user, fetched from the server.
 * Each date field keeps its chosen Calendar in its view tag, and both start at today. Every pick
 * calls getReport, which reads the two tags, rejects a start after the end, records the range in
 * FROM and TO as yyyy-MM-dd and sends the request. Dashboard-data responses fill the counters.
 * Tapping the earnings block opens past orders with the last range that was actually requested.
 */
package com.app.ui.main.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.model.DashboardDataModel;
import com.app.model.webrequestmodel.OrderRequestModel;
import com.app.model.webresponsemodel.DashboardDataResponseModel;
import com.app.ui.main.pastOrder.PastOrdersActivity;
import com.medy.retrofitwrapper.WebRequest;
import com.rest.WebRequestConstants;
import com.utilities.DatePickerUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ReportActivity extends AppBaseActivity {

    RelativeLayout ll_earning;

    TextView tv_from_date;
    TextView tv_to_date;

    TextView tv_total_orders;
    TextView tv_completed_orders;
    TextView tv_cancelled_orders;

    TextView tv_total_earning;

    /**
     * These hold the last range sent to the server in yyyy-MM-dd form; they stay empty until the
     * first request goes out, and a pick that fails validation leaves them unchanged.
     */
    String FROM = "";
    String TO = "";

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        ll_earning = findViewById(R.id.ll_earning);
        ll_earning.setOnClickListener(this);

        tv_from_date = findViewById(R.id.tv_from_date);
        tv_to_date = findViewById(R.id.tv_to_date);
        tv_total_orders = findViewById(R.id.tv_total_orders);
        tv_completed_orders = findViewById(R.id.tv_completed_orders);
        tv_cancelled_orders = findViewById(R.id.tv_cancelled_orders);

        tv_total_earning = findViewById(R.id.tv_total_earning);

        tv_from_date.setOnClickListener(this);
        tv_to_date.setOnClickListener(this);

        // setData must run first, because getReport reads the Calendars that setData stores in the
        // tags and returns early when they are missing.
        setData();
        getReport();
    }

    private void setData() {
        Calendar calendar = Calendar.getInstance();
        String date = getDateFromCalendar(calendar, "dd-MMM-yyyy");
        tv_from_date.setText(date);
        tv_to_date.setText(date);
        // Only the tags feed the request, so it does not matter that this initial text uses
        // dd-MMM-yyyy while picked dates are shown as dd-MM-yyyy.
        tv_from_date.setTag(calendar);
        tv_to_date.setTag(calendar);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_earning:
                Bundle bundle = new Bundle();
                // The range passed here is the last one requested, which can differ from what the
                // fields show if the latest pick was rejected.
                bundle.putBoolean("from_reports", true);
                bundle.putString("FROM", FROM);
                bundle.putString("TO", TO);
                goToPastOrdersActivity(bundle);
                break;

            case R.id.tv_from_date:
                showDatePickerDialog(tv_from_date);
                break;

            case R.id.tv_to_date:
                showDatePickerDialog(tv_to_date);
                break;
        }
    }

    /**
     * The picked Calendar replaces the field's tag before getReport runs, so the new request uses
     * the new date at once.
     */
    private void showDatePickerDialog(final TextView textView) {
        DatePickerUtil.showDatePicker(this, textView, false, new DatePickerUtil.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                Date date = calendar.getTime();
                String selectedDate = new SimpleDateFormat("dd-MM-yyyy").format(date);
                textView.setTag(calendar);
                textView.setText(selectedDate);
                getReport();
            }
        });
    }

    public boolean isValidDate(Calendar calendar, String msg) {
        if (calendar == null) {
            showErrorMsg(msg);
            return false;
        }
        return true;
    }

    /**
     * Only a start strictly after the end is rejected, so the same day for both passes; a start of
     * day 5 with an end of day 4 shows "Invalid Date" and sends nothing.
     */
    public boolean validDatesValidation(Calendar fromDate, Calendar toDate) {

        if (!isValidDate(fromDate, "Invalid Date"))
            return false;

        if (!isValidDate(toDate, "Invalid Date"))
            return false;

        if (fromDate.after(toDate)) {
            showErrorMsg("Invalid Date");
            return false;
        }
        return true;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_reports;
    }

    public void getReport() {

        Calendar fromCalendar = (Calendar) tv_from_date.getTag();
        Calendar toCalendar = (Calendar) tv_to_date.getTag();
        // The tags are set in setData before the first call, so this only guards against a call
        // made before initialization.
        if (fromCalendar == null || toCalendar == null)
            return;

        if (!validDatesValidation(fromCalendar, toCalendar)) {
            return;
        }

        String fromDate = getDateFromCalendar(fromCalendar, "yyyy-MM-dd");
        String toDate = getDateFromCalendar(toCalendar, "yyyy-MM-dd");

        // FROM and TO change only when a request is actually sent, which keeps them matching the
        // data on screen.
        if (getWebRequestHelper() != null) {
            FROM = fromDate;
            TO = toDate;
            displayProgressBar(false);
            OrderRequestModel requestModel = new OrderRequestModel();
            requestModel.from_date = fromDate;
            requestModel.to_date = toDate;

            getWebRequestHelper().getReportData(requestModel, this);
        }
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The progress bar closes before any other step, so it also closes on error and 401
        // responses.
        dismissProgressBar();
        super.onWebRequestResponse(webRequest);
        // 401: unauthorized, handled by the base activity
        if (webRequest.getResponseCode() == 401) {
            return;
        }
        switch (webRequest.getWebRequestId()) {
            case WebRequestConstants.ID_DASHBOARD_DATA:
                handleDashboardDataResponse(webRequest);
                break;
        }
    }

    private void handleDashboardDataResponse(WebRequest webRequest) {
        DashboardDataResponseModel responseModel = webRequest.getResponsePojo(DashboardDataResponseModel.class);
        if (responseModel == null)
            return;
        // On an error response only a non-empty message is shown, and the counters keep their
        // previous values.
        if (!responseModel.isError()) {
            DashboardDataModel model = responseModel.getData();

            if (model != null) {
                tv_total_orders.setText(model.getTotalOrder());
                tv_completed_orders.setText(model.getTotal_completed_orders());
                tv_cancelled_orders.setText(model.getTotal_cancel_orders());
                // Unlike the adapter's earnings text, this puts the currency symbol right against
                // the amount, with no space.
                tv_total_earning.setText(getResources().getString(R.string.currency_symbol)+model.getTotal_earning());
            }

        } else {
            String msg = responseModel.getMessage();
            if (isValidString(msg))
                showErrorMsg(msg);
        }
    }

    /**
     * A null bundle opens past orders without the report range; the alpha animations replace the
     * default transition.
     */
    private void goToPastOrdersActivity(Bundle bundle) {
        Intent intent = new Intent(this, PastOrdersActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }
}
