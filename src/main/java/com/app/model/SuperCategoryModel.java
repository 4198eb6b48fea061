/*
 * A top-level menu group holding categories.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

import java.util.List;

public class SuperCategoryModel extends AppBaseModel {

    private String name;
    private List<CategoryModel> categories;

    public String getName() {
        return getValidString(name);
    }

    public List<CategoryModel> getCategories() {
        // null when the answer has no categories; callers check before iterating.
        return categories;
    }
}
