/*
 * Adds a shared toolbar to its host activity and sets which toolbar controls and which title are
 * shown, based on the host's concrete class. initializeComponent finds the views, hides both
 * titles, routes taps on the nav and back icons to this fragment, and then calls setToolbarView,
 * which picks visibility and title text through a chain of instanceof checks. A back tap calls the
 * host's onBackPressed. Any other tap is forwarded to the host cast to ToolbarFragmentListener, so
 * a host that shows the nav icon must implement that interface. While resumed, the fragment
 * registers itself as a listener on the user prefs, and it unregisters in onPause.
 */
package com.app.ui.main;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.model.UserModel;
import com.app.ui.main.accepted.AcceptedOrdersActivity;
import com.app.ui.main.changePassword.ChangePasswordActivity;
import com.app.ui.main.dashboard.DashboardActivity;
import com.app.ui.main.menus.MenusActivity;
import com.app.ui.main.pastOrder.PastOrdersActivity;
import com.app.ui.main.prepredOrder.PreparingOrdersActivity;
import com.app.ui.main.profile.ProfileActivity;
import com.app.ui.main.report.ReportActivity;
import com.app.ui.main.reviews.ReviewsActivity;

public class ToolbarFragment extends AppBaseFragment {

    private ImageView iv_nav, iv_back;
    private TextView tv_title_left, tv_title_center;
    private static int toolBarHeight = -1;


    @Override
    public void initializeComponent() {
        super.initializeComponent();
        // Without a host or an inflated view the lookups below cannot run, so the view fields stay
        // null and setCenterTitle or setLeftTitle would fail if called.
        if (getActivity() == null || getView() == null) {
            return;
        }

        iv_nav = getView().findViewById(R.id.iv_nav);
        iv_back = getView().findViewById(R.id.iv_back);
        tv_title_left = getView().findViewById(R.id.tv_title_left);
        tv_title_center = getView().findViewById(R.id.tv_title_center);

        // Both titles start hidden. setToolbarView shows the center title only for the hosts it
        // recognizes, so an unlisted host keeps both titles hidden.
        updateViewVisibitity(tv_title_left, View.GONE);
        updateViewVisibitity(tv_title_center, View.GONE);

        iv_nav.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        // This runs last because it uses the view fields found above.
        setToolbarView(getActivity());
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.include_toolbar;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with removal in onPause, so user updates reach this fragment only
        // while it is resumed.
        getUserPrefs().addListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getUserPrefs().removeListener(this);
    }

    @Override
    public void loggedInUserUpdate(UserModel userModel) {
        // Only the base behaviour runs, and the toolbar's title is not changed by user updates.
        super.loggedInUserUpdate(userModel);
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.iv_back:
                if (getActivity() == null) {
                    return;
                }
                getActivity().onBackPressed();
                break;

            // Every id other than iv_back ends up here, including iv_nav. A host that does not
            // implement ToolbarFragmentListener makes this cast throw ClassCastException.
            default:
                if (getActivity() == null) {
                    return;
                }
                ((ToolbarFragment.ToolbarFragmentListener) getActivity()).onToolbarItemClick(view);
        }
    }

    /**
     * This needs initializeComponent to have found tv_title_center, and a later setToolbarView
     * call overwrites the text set here.
     */
    public void setCenterTitle(String title) {
        tv_title_center.setText(title);
    }

    public void setLeftTitle(String title) {
        tv_title_left.setText(title);
    }

    /**
     * Hosts implement this to handle toolbar taps other than back, the nav icon being one.
     */
    public interface ToolbarFragmentListener {
        void onToolbarItemClick(View view);
    }


    /**
     * Each branch sets all four views: the dashboard shows the nav icon and hides back, and every
     * other listed screen shows back and hides nav. The left title is always hidden and the center
     * title always shown. An unlisted activity leaves the views as they are.
     */
    public void setToolbarView(Activity activity) {
        if (activity == null) {
            return;
        }

        if (activity instanceof DashboardActivity) {

            updateViewVisibitity(iv_nav, View.VISIBLE);
            updateViewVisibitity(iv_back, View.GONE);
            updateViewVisibitity(tv_title_left, View.GONE);
            updateViewVisibitity(tv_title_center, View.VISIBLE);

            tv_title_center.setText("New Orders");


        } else if (activity instanceof AcceptedOrdersActivity) {

            updateViewVisibitity(iv_nav, View.GONE);
            updateViewVisibitity(iv_back, View.VISIBLE);
            updateViewVisibitity(tv_title_left, View.GONE);
            updateViewVisibitity(tv_title_center, View.VISIBLE);

            tv_title_center.setText("Accepted Orders");

        } else if (activity instanceof PreparingOrdersActivity) {

            updateViewVisibitity(iv_nav, View.GONE);
            updateViewVisibitity(iv_back, View.VISIBLE);
            updateViewVisibitity(tv_title_left, View.GONE);
            updateViewVisibitity(tv_title_center, View.VISIBLE);

            tv_title_center.setText("Preparing Orders");

        } else if (activity instanceof PastOrdersActivity) {

            updateViewVisibitity(iv_nav, View.GONE);
            updateViewVisibitity(iv_back, View.VISIBLE);
            updateViewVisibitity(tv_title_left, View.GONE);
            updateViewVisibitity(tv_title_center, View.VISIBLE);

            PastOrdersActivity pastOrdersActivity = (PastOrdersActivity) activity;
            // The dashboard flag is checked first, so when both flags are true the title is "Today
            // Past Orders". When neither flag is set, the generic title is used.
            if (pastOrdersActivity.isFromDashboard()) {
                tv_title_center.setText("Today Past Orders");
            } else if (pastOrdersActivity.isFromReports()) {
                tv_title_center.setText("Orders");
            } else {
                tv_title_center.setText("Past Orders");
            }

        } else if (activity instanceof ReportActivity) {

            updateViewVisibitity(iv_nav, View.GONE);
            updateViewVisibitity(iv_back, View.VISIBLE);
            updateViewVisibitity(tv_title_left, View.GONE);
            updateViewVisibitity(tv_title_center, View.VISIBLE);

            tv_title_center.setText("Earning Report");

        } else if (activity instanceof ProfileActivity) {

            updateViewVisibitity(iv_nav, View.GONE);
            updateViewVisibitity(iv_back, View.VISIBLE);
            updateViewVisibitity(tv_title_left, View.GONE);
            updateViewVisibitity(tv_title_center, View.VISIBLE);

            tv_title_center.setText("Profile");

        } else if (activity instanceof ChangePasswordActivity) {

            updateViewVisibitity(iv_nav, View.GONE);
            updateViewVisibitity(iv_back, View.VISIBLE);
            updateViewVisibitity(tv_title_left, View.GONE);
            updateViewVisibitity(tv_title_center, View.VISIBLE);

            tv_title_center.setText("Change Password");

        } else if (activity instanceof MenusActivity) {

            updateViewVisibitity(iv_nav, View.GONE);
            updateViewVisibitity(iv_back, View.VISIBLE);
            updateViewVisibitity(tv_title_left, View.GONE);
            updateViewVisibitity(tv_title_center, View.VISIBLE);

            tv_title_center.setText("Menus");


        } else if (activity instanceof ReviewsActivity) {

            updateViewVisibitity(iv_nav, View.GONE);
            updateViewVisibitity(iv_back, View.VISIBLE);
            updateViewVisibitity(tv_title_left, View.GONE);
            updateViewVisibitity(tv_title_center, View.VISIBLE);

            tv_title_center.setText("Reviews");

        }
    }
}
