/*
 * Checks the shared toolbar on three screens. The dashboard shows its title with the menu icon and
 * no back icon. Inner screens show their own title and a back icon that finishes them.
 */
package com.app.ui.main;

import android.view.View;

import com.R;
import com.app.AppTestBase;
import com.app.ui.main.dashboard.DashboardActivity;
import com.app.ui.main.menus.MenusActivity;
import com.app.ui.main.reviews.ReviewsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ToolbarFragmentTest extends AppTestBase {

    @Test
    public void eachScreenShowsItsTitleAndBackIconGoesBack() throws Exception {
        DashboardActivity dashboard = signIn();
        assertEquals("New Orders", text(dashboard, R.id.tv_title_center));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.iv_nav).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.iv_back).getVisibility());

        // The menus screen is built directly rather than reached through the dashboard, so its
        // toolbar is checked on its own.
        MenusActivity menus = Robolectric.setupActivity(MenusActivity.class);
        assertEquals("Menus", text(menus, R.id.tv_title_center));
        assertEquals(View.GONE, menus.findViewById(R.id.iv_nav).getVisibility());
        // The menu icon is hidden here, and tapping back finishes the activity rather than
        // starting another.
        click(menus, R.id.iv_back);
        assertTrue(menus.isFinishing());

        ReviewsActivity reviews = Robolectric.setupActivity(ReviewsActivity.class);
        assertEquals("Reviews", text(reviews, R.id.tv_title_center));
        click(reviews, R.id.iv_back);
        assertTrue(reviews.isFinishing());
    }
}
