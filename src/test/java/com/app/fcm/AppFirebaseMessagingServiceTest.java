/*
 * Covers the two push paths: a new registration token is stored locally and sent to the server
 * under the signed-in session, and a new-order push refreshes an open dashboard. The order status
 * is changed through the app's own request helper first, so the refresh has new data to show.
 */
package com.app.fcm;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.AppTestBase;
import com.app.model.webrequestmodel.ChangeOrderStatusRequestModel;
import com.app.ui.MyApplication;
import com.app.ui.main.dashboard.DashboardActivity;
import com.fcm.NotificationPrefs;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class AppFirebaseMessagingServiceTest extends AppTestBase {

    @Test
    public void newTokenIsSavedAndSentToServer() throws Exception {
        signIn();
        // The session token is how the stub server files the device token, so signIn must come
        // first.
        String session = MyApplication.getInstance().getUserPrefs().getLoggedInUser().getToken();
        AppFirebaseMessagingService service = Robolectric.buildService(AppFirebaseMessagingService.class).create().get();
        service.onNewToken("fcm-token-1");
        assertEquals("fcm-token-1", NotificationPrefs.getInstance(service).getNotificationToken());
        // Sending the token is asynchronous, so the test polls the server.
        waitFor(() -> "fcm-token-1".equals(server.getDeviceToken(session)));
    }

    @Test
    public void newOrderPushReloadsOpenDashboard() throws Exception {
        DashboardActivity dashboard = signIn();
        RecyclerView rv = dashboard.findViewById(R.id.recycler_view);
        // Waits for the first load to finish: 5 listed orders and 2 accepted.
        waitFor(() -> rv.getAdapter().getItemCount() == 5 && text(dashboard, R.id.tv_total_accepted).equals("2"));
        assertEquals("INV1027", firstInvoice(rv));

        ChangeOrderStatusRequestModel accept = new ChangeOrderStatusRequestModel();
        accept.order_id = 1027;
        accept.status = "A";
        boolean[] accepted = {false};
        MyApplication.getInstance().getWebRequestHelper().changeStatus(accept, request -> accepted[0] = true);
        // The change is on the server only; the dashboard still shows the old data until the push
        // arrives.
        waitFor(() -> accepted[0]);

        Bundle data = new Bundle();
        data.putString("type", AppNotificationModel.TYPE_NEW_ORDER);
        Robolectric.buildService(AppFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        // The accepted count rises from 2 to 3 only if the push made the dashboard reload.
        waitFor(() -> text(dashboard, R.id.tv_total_accepted).equals("3"));
        waitFor(() -> "INV1026".equals(firstInvoice(rv)));
    }

    private String firstInvoice(RecyclerView rv) {
        // Measures and lays out again at the current size so the holder at position 0 shows the
        // reloaded data.
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        return text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.tv_order_number);
    }
}
