/*
 * Drives the navigation drawer of its host activity: it binds the drawer header and menu items,
 * opens or closes the drawer on request, and starts one screen per menu item. The header shows the
 * logged-in user from user prefs; it is filled in onResume and again whenever the prefs report a
 * user update, but only while the fragment is registered between onResume and onPause. Logout goes
 * through a ConfirmationDialog, then a logout web request whose reply arrives in
 * onWebRequestResponse. The drawer layout is found in the host activity, so the fragment has to
 * sit inside a layout containing drawer_layout.
 */
package com.app.ui.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.model.BranchModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.LogoutRequestModel;
import com.app.model.webresponsemodel.LogoutResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.ConfirmationDialog;
import com.app.ui.main.accepted.AcceptedOrdersActivity;
import com.app.ui.main.menus.MenusActivity;
import com.app.ui.main.pastOrder.PastOrdersActivity;
import com.app.ui.main.prepredOrder.PreparingOrdersActivity;
import com.app.ui.main.profile.ProfileActivity;
import com.app.ui.main.report.ReportActivity;
import com.app.ui.main.reviews.ReviewsActivity;
import com.medy.retrofitwrapper.WebRequest;
import com.rest.WebRequestConstants;

public class NavMenuFragment extends AppBaseFragment implements View.OnClickListener {

    ImageView iv_sidemenu_top_bg;
    TextView tv_reataurant_name;
    LinearLayout ll_login_user_layout;
    ImageView iv_profile_image;
    TextView tv_profile_name, tv_mobile_no, tv_profile_email, tv_logout;
    LinearLayout ll_home;
    TextView tv_order_current, tv_order_accepted, tv_order_preparing, tv_past_orders, tv_menus, tv_past_reviews, tv_earning_reports;
    TextView tv_app_version;

    /**
     * Looked up in the host activity; handleDrawer and closeDrawer use it directly, and onResume
     * treats null as a sign that the views were never bound.
     */
    DrawerLayout drawerLayout;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_nav_menu;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        // Any early return here leaves every view field null, which is why onResume stops before
        // setupUserDetail when drawerLayout is null.
        if (getActivity() == null || getView() == null) {
            return;
        }
        drawerLayout = getActivity().findViewById(R.id.drawer_layout);
        if(drawerLayout == null){
            return;
        }
        // Removing before adding keeps a single registration of this listener if
        // initializeComponent runs more than once on the same drawer.
        drawerLayout.removeDrawerListener(drawerListener);
        drawerLayout.addDrawerListener(drawerListener);

        tv_logout = getView().findViewById(R.id.tv_logout);
        iv_sidemenu_top_bg = getView().findViewById(R.id.iv_sidemenu_top_bg);

        tv_reataurant_name = getView().findViewById(R.id.tv_reataurant_name);

        ll_login_user_layout = getView().findViewById(R.id.ll_login_user_layout);
        iv_profile_image = getView().findViewById(R.id.iv_profile_image);
        tv_profile_name = getView().findViewById(R.id.tv_profile_name);
        tv_mobile_no = getView().findViewById(R.id.tv_mobile_no);
        tv_profile_email = getView().findViewById(R.id.tv_profile_email);

        // The header block opens the profile; the logout text opens the confirmation dialog rather
        // than logging out at once.
        ll_login_user_layout.setOnClickListener(this);
        tv_logout.setOnClickListener(this);

        ll_home = getView().findViewById(R.id.ll_home);
        tv_order_current = getView().findViewById(R.id.tv_order_current);
        tv_order_accepted = getView().findViewById(R.id.tv_order_accepted);
        tv_order_preparing = getView().findViewById(R.id.tv_order_preparing);
        tv_past_orders = getView().findViewById(R.id.tv_past_orders);
        tv_menus = getView().findViewById(R.id.tv_menus);
        tv_past_reviews = getView().findViewById(R.id.tv_past_reviews);
        tv_earning_reports = getView().findViewById(R.id.tv_earning_reports);

        // All menu items share this fragment's onClick, which dispatches on the view id.
        ll_home.setOnClickListener(this);
        tv_order_current.setOnClickListener(this);
        tv_order_accepted.setOnClickListener(this);
        tv_order_preparing.setOnClickListener(this);
        tv_past_orders.setOnClickListener(this);
        tv_menus.setOnClickListener(this);
        tv_past_reviews.setOnClickListener(this);
        tv_earning_reports.setOnClickListener(this);

        tv_app_version = getView().findViewById(R.id.tv_app_version);
        tv_app_version.setText("version " + "1.0.3");
    }

    /**
     * Starts true, is cleared once the drawer slides past 10% open and is set again when the
     * drawer is fully closed, so it stays true only for the first part of each opening slide.
     */
    boolean needAnim = true;
    DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            if (needAnim) {
                // For example, offsets 0.05 and 0.10 leave it true, and 0.15 clears it until the
                // next close.
                if (slideOffset > 0.1) {
                    needAnim = false;
                }
            }
        }

        @Override
        public void onDrawerOpened(@NonNull View drawerView) {

        }

        @Override
        public void onDrawerClosed(@NonNull View drawerView) {
            needAnim = true;
        }

        @Override
        public void onDrawerStateChanged(int newState) {
        }
    };

    /**
     * Acts as a toggle: closeDrawer returns true when it closed an open drawer, and only otherwise
     * is the fragment_navigation_drawer view opened.
     */
    public void handleDrawer() {
        if (!closeDrawer()) {
            if (getActivity() == null) {
                return;
            }
            drawerLayout.openDrawer(getActivity().findViewById(R.id.fragment_navigation_drawer));
        }
    }

    /**
     * Returns true only when the drawer was open and this call closed it; a detached fragment or
     * an already closed drawer gives false.
     */
    public boolean closeDrawer() {
        if (getActivity() == null) {
            return false;
        }
        if (drawerLayout.isDrawerOpen(getActivity().findViewById(R.id.fragment_navigation_drawer))) {
            drawerLayout.closeDrawers();
            return true;
        }
        return false;
    }

    /**
     * Every click ends with closeDrawer. Home and current orders have no case, so tapping them
     * only closes the drawer; logout closes it while the dialog is shown.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_login_user_layout:
                goToProfileActivity(null);
                break;
            case R.id.tv_order_accepted:
                goToAcceptedOrdersActivity(null);
                break;
            case R.id.tv_order_preparing:
                goToPreparedOrdersActivity(null);
                break;
            case R.id.tv_past_orders:
                goToPastOrdersActivity(null);
                break;
            case R.id.tv_menus:
                goToMenusActivity(null);
                break;
            case R.id.tv_past_reviews:
                goToReviewsActivity(null);
                break;
            case R.id.tv_earning_reports:
                goToReportActivity(null);
                break;
            case R.id.tv_logout:
                showLogoutDialog();
                break;
        }
        closeDrawer();
    }

    /**
     * Each goTo helper has this same shape: it returns when the fragment is detached, copies
     * extras only from a non-null bundle and applies the fade transition on the host activity.
     * Every caller here passes null, so no extras are sent.
     */
    private void goToProfileActivity(Bundle bundle) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), ProfileActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToAcceptedOrdersActivity(Bundle bundle) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), AcceptedOrdersActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToPreparedOrdersActivity(Bundle bundle) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), PreparingOrdersActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToPastOrdersActivity(Bundle bundle) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), PastOrdersActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToMenusActivity(Bundle bundle) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), MenusActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToReviewsActivity(Bundle bundle) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), ReviewsActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToReportActivity(Bundle bundle) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), ReportActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    /**
     * No "title" key is set, so the dialog title is empty and left at its layout visibility; "NO"
     * replaces the dialog's default "CANCEL" label.
     */
    private void showLogoutDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("message", "Are you sure want to logout?");
        bundle.putString("pos_btn", "YES");
        bundle.putString("neg_btn", "NO");
        ConfirmationDialog confirmationDialog = ConfirmationDialog.getInstance(bundle);
        // ConfirmationDialog does not dismiss itself once a listener is set, so both branches call
        // dismiss; the positive branch then starts the logout request.
        confirmationDialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int buttonId) {
                switch (buttonId) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialogInterface.dismiss();
                        callLogout();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialogInterface.dismiss();
                        break;
                }
            }
        });
        // The tag is the simple class name, "ConfirmationDialog".
        confirmationDialog.show(getChildFm(), confirmationDialog.getClass().getSimpleName());
    }

    /**
     * The progress bar is shown before the request and cleared when any reply reaches
     * onWebRequestResponse. The request carries the device id from MyApplication.
     */
    private void callLogout() {
        displayProgressBar(false);
        LogoutRequestModel logoutRequestModel = new LogoutRequestModel();
        logoutRequestModel.device_id = MyApplication.getInstance().getDeviceId_2();
        getWebRequestHelper().logout(logoutRequestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // As in the login flow, the progress bar closes for every reply, and a 401 stops after the
        // base class has handled it.
        dismissProgressBar();
        super.onWebRequestResponse(webRequest);

        if (webRequest.getResponseCode() == 401) {
            return;
        }

        switch (webRequest.getWebRequestId()) {
            // Only the logout request is handled here. Other ids get only the base-class handling.
            case WebRequestConstants.ID_LOGOUT:
                handleLogoutResponse(webRequest);
                break;
        }

    }

    /**
     * On success the server message is toasted and control passes to
     * MyApplication.unAuthorizedResponse with null. On error the message is shown unless the host
     * is finishing; an unparsed body is ignored.
     */
    private void handleLogoutResponse(WebRequest webRequest) {
        LogoutResponseModel responseModel = webRequest.getResponsePojo(LogoutResponseModel.class);
        if (responseModel == null) {
            return;
        }
        if (!responseModel.isError()) {
            showCustomToast(responseModel.getMessage());
            MyApplication.getInstance().unAuthorizedResponse(null);
        } else {
            if (isFinishing()) {
                return;
            }
            showErrorMsg(responseModel.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing before adding prevents a duplicate registration across repeated resumes;
        // onPause removes it, so header updates arrive only while the fragment is resumed.
        getUserPrefs().removeListener(this);
        getUserPrefs().addListener(this);
        // A null drawerLayout means initializeComponent returned before binding the header views,
        // so filling them would hit null fields.
        if(drawerLayout == null){
            return;
        }
        setupUserDetail();
    }

    @Override
    public void onPause() {
        super.onPause();
        getUserPrefs().removeListener(this);
    }

    @Override
    public void loggedInUserUpdate(UserModel userModel) {
        super.loggedInUserUpdate(userModel);
        setupUserDetail();
    }

    /**
     * A null user leaves the header as it was. A missing branch shows "-", and mobile and email
     * are hidden when isValidString rejects them.
     */
    private void setupUserDetail() {
        UserModel userModel = getUserModel();
        if (userModel != null) {

            BranchModel branchModel = userModel.getBranch();
            if (branchModel != null) {
                tv_reataurant_name.setText(branchModel.getName());
            } else {
                tv_reataurant_name.setText("-");
            }

            tv_profile_name.setText(userModel.getFullName());
            if (isValidString(userModel.getFullMobile())) {
                tv_mobile_no.setText(userModel.getFullMobile());
                updateViewVisibitity(tv_mobile_no, View.VISIBLE);
            } else {
                updateViewVisibitity(tv_mobile_no, View.GONE);
            }
            if (isValidString(userModel.getEmail())) {
                tv_profile_email.setText(userModel.getEmail());
                updateViewVisibitity(tv_profile_email, View.VISIBLE);
            } else {
                updateViewVisibitity(tv_profile_email, View.GONE);
            }
            // A picture URL is loaded through the host activity's loadImage with user_pic passed
            // in; this needs the host to be an AppBaseActivity for the cast. Without a URL the
            // user_pic drawable is set directly.
            String url = userModel.getProfile_pic();
            if (isValidString(url)) {
                if (getActivity() != null) {
                    AppBaseActivity baseActivity = (AppBaseActivity) getActivity();
                    baseActivity.loadImage(this, iv_profile_image, null, url, R.drawable.user_pic);
                }
            } else {
                iv_profile_image.setImageResource(R.drawable.user_pic);
            }
        }
    }

}
