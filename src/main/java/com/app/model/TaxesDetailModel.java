/*
 * Holds one titled tax or charge amount and formats each for display.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class TaxesDetailModel extends AppBaseModel {
    private String title;
    private float tax;
    private float charge;

    public TaxesDetailModel() {

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getTax() {
        return tax;
    }

    public void setTax(float tax) {
        this.tax = tax;
    }

    public float getCharge() {
        return charge;
    }

    public void setCharge(float charge) {
        this.charge = charge;
    }

    public String getTaxText() {
        // replaceAll drops every ".00" match, so "5.00" shows as "5" while "5.50" stays as it is.
        return getValidDecimalFormat(getTax()).replaceAll("\\.00", "");
    }

    public String getChargeText() {
        return getValidDecimalFormat(getCharge()).replaceAll("\\.00", "");
    }
}
