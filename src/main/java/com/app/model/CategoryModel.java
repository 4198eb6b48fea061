/*
 * A menu category and its items as sent by the server.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

import java.util.List;

public class CategoryModel extends AppBaseModel {

    private long id;
    private String name;
    /**
     * null when the answer carries no items.
     */
    private List<MenuModel> items;
    /**
     * Whether the category's items are shown; kept on the screen only, the server never sends it.
     * setVisible writes it and isSelected reads it.
     */
    private boolean visible;

    public long getId() {
        return id;
    }

    public String getName() {
        return getValidString(name);
    }

    public List<MenuModel> getItems() {
        return items;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isSelected() {
        // A new model starts with the flag false, so this stays false until setVisible(true) is
        // called.
        return visible;
    }
}
