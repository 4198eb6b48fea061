/*
 * Shows a branch's menu as nested super-category, category and menu-item lists with
 * pull-to-refresh, and lets the user switch each menu item's availability. getBranchMenu requests
 * the menus for the logged-in user's branch. onWebRequestResponse sends each reply, by request id,
 * either to handleBranchResponse, which refills the shared list, or to
 * handleMenuAvailabilityResponse. A switch tap stores its three positions in fields and sends an
 * update. When the reply arrives, those fields are read back to find the same item, update it and
 * redraw its row.
 */
package com.app.ui.main.menus;

import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.model.BranchModel;
import com.app.model.CategoryModel;
import com.app.model.MenuModel;
import com.app.model.SuperCategoryModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.BranchMenusRequestModel;
import com.app.model.webrequestmodel.MenuAvailableRequestModel;
import com.app.model.webresponsemodel.BranchMenusResponseModel;
import com.app.model.webresponsemodel.MenuAvailableResponseModel;
import com.app.ui.main.menus.adapter.SuperCategoryAdapter;
import com.medy.retrofitwrapper.WebRequest;
import com.rest.WebRequestConstants;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class MenusActivity extends AppBaseActivity
{

    RecyclerView recycler_view;
    SwipeRefreshLayout swipe_layout;


    /**
     * The adapter holds this same instance, so it is refilled in place rather than replaced.
     */
    List<SuperCategoryModel> list = new ArrayList<>();
    SuperCategoryAdapter adapter;


    /**
     * Branch returned by the last successful menu load.
     */
    BranchModel data;


    /**
     * These three fields stay -1 until the first switch tap and then hold the last tapped item's
     * position, used when the availability reply arrives.
     */
    private int superParentPosition = -1;
    private int parentPosition = -1;
    private int childPosition = -1;

    @Override
    public int getLayoutResourceId()
    {
        return R.layout.activity_branch_detail;
    }

    @Override
    public void initializeComponent()
    {
        super.initializeComponent();
        swipe_layout = findViewById(R.id.swipe_layout);

        // The recycler and swipe layout are set up before the first load, because getBranchMenu
        // calls setRefreshing on swipe_layout and the reply refreshes the adapter.
        initializeRecyclerView();


        setupSwipeLayout();

        getBranchMenu();
    }


    private void setupSwipeLayout()
    {
        swipe_layout = findViewById(R.id.swipe_layout);

        swipe_layout.setColorSchemeResources(R.color.colorAccent, R.color.color_black);

        swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                swipe_layout.setRefreshing(true);
                getBranchMenu();

            }
        });

    }


    private void initializeRecyclerView()
    {
        recycler_view = findViewById(R.id.recycler_view);
        // Positions arrive as super-category index, category index within it, and menu-item index
        // within that category.
        adapter = new SuperCategoryAdapter(this, list)
        {

            @Override
            public void setOnClick(int superParentPosition, int parentPosition, int childPosition, View view)
            {
                MenusActivity.this.superParentPosition = superParentPosition;
                MenusActivity.this.parentPosition = parentPosition;
                MenusActivity.this.childPosition = childPosition;

                CategoryModel category = adapter.getItem(superParentPosition, parentPosition);
                if (category == null)
                {
                    return;
                }

                List<MenuModel> data = category.getItems();
                if (data == null)
                {
                    return;
                }
                MenuModel menuModel = data.get(childPosition);

                if (menuModel == null)
                {
                    return;
                }

                if (view.getId() == R.id.switch_menu)
                {
                    Switch switch_menu = (Switch) view;
                    // The switch's checked state when the tap arrives is sent as "Y" for on or "N"
                    // for off.
                    updateMenuAvailability(menuModel, switch_menu.isChecked() ? "Y" : "N");
                }

            }
        };

        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        recycler_view.setAdapter(adapter);

        recycler_view.setNestedScrollingEnabled(true);
        ItemClickSupport itemClickSupport = new ItemClickSupport(recycler_view)
        {
            @Override
            public void onChildItemClicked(RecyclerView parent, int groupPosition, int childPosition, View v)
            {

                CategoryModel categoryModel = adapter.getItem(groupPosition, childPosition);

                if (categoryModel == null)
                {
                    return;
                }
                categoryModel.setVisible(!categoryModel.isSelected());
                // Redraws the whole list so the category's expanded or collapsed state shows.
                adapter.notifyDataSetChanged();

            }
        };
        itemClickSupport.setOnItemClickListener(new ItemClickSupport.OnItemClickListener()
        {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v)
            {

            }
        });


    }


    /**
     * No request is sent when there is no logged-in user or the user has no branch.
     */
    private void getBranchMenu()
    {
        UserModel userModel = getUserModel();
        if (userModel == null)
        {
            return;
        }

        if (userModel.getBranch() == null)
        {
            return;
        }


        BranchMenusRequestModel requestModel = new BranchMenusRequestModel();
        requestModel.branch_id = userModel.getBranch().getId();


        if (getWebRequestHelper() != null)
        {
            swipe_layout.setRefreshing(true);
            getWebRequestHelper().getBranchMenus(requestModel, this);
        }

    }


    /**
     * The request carries the menu item's id and the "Y"/"N" flag; the local model stays unchanged
     * until the reply succeeds.
     */
    private void updateMenuAvailability(MenuModel menuModel, String availability)
    {
        if (getWebRequestHelper() != null)
        {
            displayProgressBar(false);
            MenuAvailableRequestModel requestModel = new MenuAvailableRequestModel();
            requestModel.menu_id = menuModel.getId();
            requestModel.is_available = availability;
            getWebRequestHelper().updateMenuAvailability(requestModel, this);
        }

    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest)
    {
        // Both loading indicators are stopped for every reply, so either request type clears
        // whatever spinner it started.
        swipe_layout.setRefreshing(false);
        dismissProgressBar();

        super.onWebRequestResponse(webRequest);

        // A 401 reply gets no further handling here after the base class has seen it.
        if (webRequest.getResponseCode() == 401)
        {
            return;
        }
        switch (webRequest.getWebRequestId())
        {
            case WebRequestConstants.ID_BRANCH_MENUS:
                handleBranchResponse(webRequest);
                break;

            case WebRequestConstants.ID_UPDATE_MENU_AVAILABILITY:
                handleMenuAvailabilityResponse(webRequest);
                break;
        }
    }

    /**
     * Error replies and replies with no data or no menus leave the list as it was.
     */
    private void handleBranchResponse(WebRequest webRequest)
    {
        BranchMenusResponseModel response = webRequest.getResponsePojo(BranchMenusResponseModel.class);
        if (response == null)
        {
            return;
        }
        if (!response.isError())
        {
            data = response.getData();
            if (data == null)
            {
                return;
            }
            List<SuperCategoryModel> menus = data.getMenus();
            if (menus == null)
            {
                return;
            }
            // Clearing and refilling keeps the adapter's reference valid; a pull-to-refresh
            // replaces every category.
            list.clear();
            list.addAll(menus);
            if (adapter != null)
            {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void handleMenuAvailabilityResponse(WebRequest webRequest)
    {

        // The menu model was never changed, so redrawing its row puts the switch back to its
        // previous state whenever the update fails.
        if (webRequest.getWebRequestException() != null)
        {
            showErrorMsg(webRequest.getWebRequestException().getMessage());
            adapter.notifyMenuUpdated(superParentPosition, parentPosition, childPosition);
            return;
        }


        MenuAvailableResponseModel
                response = webRequest.getResponsePojo(MenuAvailableResponseModel.class);
        if (response == null)
        {
            adapter.notifyMenuUpdated(superParentPosition, parentPosition, childPosition);
            return;
        }

        if (response.isError())
        {

            // If the activity is closing, no message is shown and no row is redrawn.
            if (isFinishing())
            {
                return;
            }
            showErrorMsg(response.getMessage());
            adapter.notifyMenuUpdated(superParentPosition, parentPosition, childPosition);

        }
        else
        {
            if (isFinishing())
            {
                return;
            }

            // The positions saved at tap time locate the item again.
            CategoryModel category = adapter.getItem(superParentPosition, parentPosition);
            if (category == null)
            {
                return;
            }

            List<MenuModel> data = category.getItems();
            if (data == null)
            {
                return;
            }
            MenuModel menuModel = data.get(childPosition);
            // The availability stored is the value the server returns, not the value that was
            // sent.
            menuModel.setIs_available(response.getData());
            adapter.notifyMenuUpdated(superParentPosition, parentPosition, childPosition);


        }
    }
}
