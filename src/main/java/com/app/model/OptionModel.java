/*
 * A priced menu option whose selection is kept as the server's text flag.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class OptionModel extends AppBaseModel {

    private long id;
    private float price;
    private String is_selected;

    public long getId() {
        return id;
    }

    public float getPrice() {
        return price;
    }

    public void setIs_selected(String is_selected) {
        // Pass "Y" to select; null or any other text deselects.
        this.is_selected = is_selected;
    }

    /**
     * "Y" in any case counts as selected.
     */
    public boolean isSelected() {
        return getValidString(is_selected).equalsIgnoreCase("Y");
    }
}
