/*
 * Extends a menu item with cart data: quantity, the chosen attribute options and extras with their
 * prices, item and line totals, and packing charges. Prices are stored as given and never
 * recomputed here. The Text methods only format them for display, and getAttributeExtrasName joins
 * the two name strings into one label.
 */
package com.app.model;

public class CartMenuModel extends MenuModel {

    /**
     * Quantity is stored apart from the totals, so changing it does not update the quantity total
     * price or the packing charges.
     */
    private long quantity;
    private String selectedAttrsOptionNames;
    private float cart_item_attributes_price;
    private String selectedExtrasNames;
    private float cart_item_extras_price;
    private float cart_item_total_price;
    private float cart_item_quantity_total_price;
    private float cart_item_quantity_packing_charges;

    public String getSelectedAttrsOptionNames() {
        return getValidString(selectedAttrsOptionNames);
    }

    public void setSelectedAttrsOptionNames(String selectedAttrsOptionNames) {
        this.selectedAttrsOptionNames = selectedAttrsOptionNames;
    }

    public String getSelectedExtrasNames() {
        return getValidString(selectedExtrasNames);
    }

    public void setSelectedExtrasNames(String selectedExtrasNames) {
        this.selectedExtrasNames = selectedExtrasNames;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public float getCart_item_attributes_price() {
        return cart_item_attributes_price;
    }

    public void setCart_item_attributes_price(float cart_item_attributes_price) {
        this.cart_item_attributes_price = cart_item_attributes_price;
    }

    public float getCart_item_extras_price() {
        return cart_item_extras_price;
    }

    public void setCart_item_extras_price(float cart_item_extras_price) {
        this.cart_item_extras_price = cart_item_extras_price;
    }

    public float getCart_item_total_price() {
        return cart_item_total_price;
    }

    public void setCart_item_total_price(float cart_item_total_price) {
        this.cart_item_total_price = cart_item_total_price;
    }

    public float getCart_item_quantity_total_price() {
        return cart_item_quantity_total_price;
    }

    public void setCart_item_quantity_total_price(float cart_item_quantity_total_price) {
        this.cart_item_quantity_total_price = cart_item_quantity_total_price;
    }

    public float getCart_item_quantity_packing_charges() {
        return cart_item_quantity_packing_charges;
    }

    public void setCart_item_quantity_packing_charges(float cart_item_quantity_packing_charges) {
        this.cart_item_quantity_packing_charges = cart_item_quantity_packing_charges;
    }

    /**
     * Each Text method formats its amount with getValidDecimalFormat and then removes every ".00"
     * in the result, so a formatted "12.00" shows as "12" while "12.50" is kept as it is.
     */
    public String getAttributesPriceText() {
        return getValidDecimalFormat(getCart_item_attributes_price()).replaceAll("\\.00", "");
    }

    public String getExtrasPriceText() {
        return getValidDecimalFormat(getCart_item_extras_price()).replaceAll("\\.00", "");
    }

    public String getTotalPriceText() {
        return getValidDecimalFormat(getCart_item_total_price()).replaceAll("\\.00", "");
    }

    public String getQuantityTotalPriceText() {
        return getValidDecimalFormat(getCart_item_quantity_total_price()).replaceAll("\\.00", "");
    }

    public String getPackingChargeText() {
        return getValidDecimalFormat(getCart_item_quantity_packing_charges()).replaceAll("\\.00", "");
    }

    /**
     * When the option names pass isValidString they come first and are joined to the extras names
     * by a comma and a space, so "Large" and "Cheese" give "Large, Cheese". Otherwise only the
     * extras names are returned.
     */
    public String getAttributeExtrasName() {
        if (isValidString(getSelectedAttrsOptionNames()))
            return getSelectedAttrsOptionNames() + ", " + getSelectedExtrasNames();
        else return getSelectedExtrasNames();
    }

}
