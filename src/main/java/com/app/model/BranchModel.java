/*
 * Branch data from the server, with text getters that never return null.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

import java.util.List;

/**
 * A restaurant branch. menus is only filled by the branch menus answer; distance is in km.
 */
public class BranchModel extends AppBaseModel {

    private long id;
    private String name;
    private float distance;
    private List<SuperCategoryModel> menus;

    public long getId() {
        return id;
    }

    public String getName() {
        return getValidString(name);
    }

    public List<SuperCategoryModel> getMenus() {
        // null for answers that carry no menus.
        return menus;
    }

    /**
     * The distance with ".00" trimmed, e.g. "2.50 km" or "3 km".
     */
    public String getDistanceText() {
        // 3f becomes "3.00" and then "3"; 2.5f stays "2.50"; the escaped dot makes only ".00"
        // match.
        return getValidDecimalFormat(distance).replaceAll("\\.00", "") + " km";
    }
}
