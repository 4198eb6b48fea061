/*
 * Describes one optional extra for a menu item, with its price and two Y/N flags, one for non-veg
 * and one for being selected. The flag checks compare with "Y" ignoring case, so "y" counts as yes
 * and any other text as no.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class ExtraModel extends AppBaseModel {

    private long menu_extra_id;
    private long id;
    private String name;
    private float price;
    private String is_nonveg;
    private String is_selected;

    public long getMenu_extra_id() {
        return menu_extra_id;
    }

    public void setMenu_extra_id(long menu_extra_id) {
        this.menu_extra_id = menu_extra_id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Unlike the other string getters, the name is returned without getValidString, so it may be
     * null when it was never set.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getIs_nonveg() {
        return getValidString(is_nonveg);
    }

    public void setIs_nonveg(String is_nonveg) {
        this.is_nonveg = is_nonveg;
    }

    public String getIs_selected() {
        return getValidString(is_selected);
    }

    public void setIs_selected(String is_selected) {
        this.is_selected = is_selected;
    }

    public boolean isNonveg() {
        return getIs_nonveg().equalsIgnoreCase("Y");
    }

    public boolean isSelected() {
        return getIs_selected().equalsIgnoreCase("Y");
    }

    /**
     * The price text drops every ".00" after formatting, so a formatted "20.00" shows as "20".
     */
    public String getPriceText() {
        return getValidDecimalFormat(getPrice()).replaceAll("\\.00", "");
    }

}
