/*
 * Describes one menu item: its id, rating, price, text, image, Y/N flags, and the attributes and
 * extras a customer can pick. The is_ flags are read through getValidString and tested against "Y"
 * ignoring case. Extras are chosen through setSelectedExtras, which flips the selected flag on
 * matching entries in the extras list. Attribute options are chosen on each AttributeModel in the
 * attributes list.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

import java.util.List;

public class MenuModel extends AppBaseModel {
    private long id;
    private float avg_rating;
    private int tot_rating_count;
    private String is_nonveg;
    private String is_new;
    private String is_available;
    private String name;
    private String description;
    private String is_featured;
    private String image;
    private float price;
    private String super_category_name;
    private String is_customizable;
    /**
     * Attributes and extras are held by reference, so selection changes made on their elements are
     * seen by anyone holding the same list.
     */
    private List<AttributeModel> attributes;
    private List<ExtraModel> extras;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public float getAvg_rating() {
        return avg_rating;
    }

    public void setAvg_rating(float avg_rating) {
        this.avg_rating = avg_rating;
    }

    public int getTot_rating_count() {
        return tot_rating_count;
    }

    public void setTot_rating_count(int tot_rating_count) {
        this.tot_rating_count = tot_rating_count;
    }

    public String getIs_nonveg() {
        return getValidString(is_nonveg);
    }

    public void setIs_nonveg(String is_nonveg) {
        this.is_nonveg = is_nonveg;
    }

    public String getIs_new() {
        return getValidString(is_new);
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public String getIs_available() {
        return getValidString(is_available);
    }

    public void setIs_available(String is_available) {
        this.is_available = is_available;
    }

    public String getName() {
        return getValidString(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return getValidString(description);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIs_featured() {
        return getValidString(is_featured);
    }

    public void setIs_featured(String is_featured) {
        this.is_featured = is_featured;
    }

    public String getImage() {
        return getValidString(image);
    }

    public void setImage(String image) {
        this.image = image;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getSuper_category_name() {
        return getValidString(super_category_name);
    }

    public void setSuper_category_name(String super_category_name) {
        this.super_category_name = super_category_name;
    }

    public String getIs_customizable() {
        return getValidString(is_customizable);
    }

    public void setIs_customizable(String is_customizable) {
        this.is_customizable = is_customizable;
    }

    public List<AttributeModel> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<AttributeModel> attributes) {
        this.attributes = attributes;
    }

    public List<ExtraModel> getExtras() {
        return extras;
    }

    public void setExtras(List<ExtraModel> extras) {
        this.extras = extras;
    }

    /**
     * The price text drops every ".00" after formatting, so a formatted "8.00" reads "8" while
     * "8.25" is kept.
     */
    public String getPriceText() {
        return getValidDecimalFormat(getPrice()).replaceAll("\\.00", "");
    }

    /**
     * Each flag check compares case-insensitively with "Y", so "y" counts as yes and any other
     * text counts as no.
     */
    public boolean isNonVeg() {
        return getIs_nonveg().equalsIgnoreCase("Y");
    }

    public boolean isCustomizable() {
        return getIs_customizable().equalsIgnoreCase("Y");
    }

    public boolean isAvailable() {
        return getIs_available().equalsIgnoreCase("Y");
    }

    /**
     * Matches by id rather than by object, so the extra passed in may be a separate copy. Every
     * extra in the list with that id is flipped, so an extra with id 4 marked "Y" becomes "N", and
     * the reverse. A null or empty list, or an id with no match, changes nothing.
     */
    public void setSelectedExtras(ExtraModel extraModel) {
        if (extras == null || extras.size() == 0) return;
        for (ExtraModel em : extras) {
            if (extraModel.getId() == em.getId()) {
                if (em.isSelected()) em.setIs_selected("N");
                else em.setIs_selected("Y");
            }
        }
    }

}
