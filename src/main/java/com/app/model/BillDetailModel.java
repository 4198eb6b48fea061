/*
 * Carries the bill figures for a cart: item total, packing, tax and restaurant charges, offer and
 * coupon discounts, delivery fees, the amount to pay, an applied promo code and a per-tax
 * breakdown. Every accessor only stores or returns its field. Nothing here adds the parts up, so
 * no rule ties the amount to pay or the total discount to the other fields, and values come back
 * exactly as they were set.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

import java.util.List;

public class BillDetailModel extends AppBaseModel {

    /**
     * Unlike the getters in the sibling models, the string getters here skip getValidString, so a
     * value that was never set comes back as null.
     */
    private String cart_delivery_available;
    private float cart_bill_item_total;
    private float cart_bill_packing_charges;
    /**
     * Tax, restaurant charges and the amount to pay are double while the other amounts are float,
     * so arithmetic that mixes them widens the result to double.
     */
    private double cart_bill_total_tax_charges;
    private double cart_bill_restaurant_charges;
    private float cart_bill_offer_discount;
    private float cart_bill_coupon_discount;
    private float cart_bill_total_discount;
    /**
     * The standard delivery fee is held as text, not a number, so it must be parsed before it can
     * be added to the distance fee or the delivery total.
     */
    private String cart_bill_delivery_standard_fee;
    private float cart_bill_delivery_distance_fee;
    private float cart_bill_total_delivery_fee;
    private double cart_bill_to_pay;
    /**
     * The promo code and the tax list are held by reference: the setter keeps the object passed in
     * and the getter hands back that same object, so a change made through either side shows on
     * the other. Either one is null until it is set.
     */
    private PromoCodeModel promocode_detail;
    private List<TaxesDetailModel> taxes_detail;

    public String getCart_delivery_available() {
        return cart_delivery_available;
    }

    public void setCart_delivery_available(String cart_delivery_available) {
        this.cart_delivery_available = cart_delivery_available;
    }

    public float getCart_bill_item_total() {
        return cart_bill_item_total;
    }

    public void setCart_bill_item_total(float cart_bill_item_total) {
        this.cart_bill_item_total = cart_bill_item_total;
    }

    public float getCart_bill_packing_charges() {
        return cart_bill_packing_charges;
    }

    public void setCart_bill_packing_charges(float cart_bill_packing_charges) {
        this.cart_bill_packing_charges = cart_bill_packing_charges;
    }

    public double getCart_bill_total_tax_charges() {
        return cart_bill_total_tax_charges;
    }

    public void setCart_bill_total_tax_charges(double cart_bill_total_tax_charges) {
        this.cart_bill_total_tax_charges = cart_bill_total_tax_charges;
    }

    public double getCart_bill_restaurant_charges() {
        return cart_bill_restaurant_charges;
    }

    public void setCart_bill_restaurant_charges(double cart_bill_restaurant_charges) {
        this.cart_bill_restaurant_charges = cart_bill_restaurant_charges;
    }

    public float getCart_bill_offer_discount() {
        return cart_bill_offer_discount;
    }

    public void setCart_bill_offer_discount(float cart_bill_offer_discount) {
        this.cart_bill_offer_discount = cart_bill_offer_discount;
    }

    public float getCart_bill_coupon_discount() {
        return cart_bill_coupon_discount;
    }

    public void setCart_bill_coupon_discount(float cart_bill_coupon_discount) {
        this.cart_bill_coupon_discount = cart_bill_coupon_discount;
    }

    public float getCart_bill_total_discount() {
        return cart_bill_total_discount;
    }

    public void setCart_bill_total_discount(float cart_bill_total_discount) {
        this.cart_bill_total_discount = cart_bill_total_discount;
    }

    public String getCart_bill_delivery_standard_fee() {
        return cart_bill_delivery_standard_fee;
    }

    public void setCart_bill_delivery_standard_fee(String cart_bill_delivery_standard_fee) {
        this.cart_bill_delivery_standard_fee = cart_bill_delivery_standard_fee;
    }

    public float getCart_bill_delivery_distance_fee() {
        return cart_bill_delivery_distance_fee;
    }

    public void setCart_bill_delivery_distance_fee(float cart_bill_delivery_distance_fee) {
        this.cart_bill_delivery_distance_fee = cart_bill_delivery_distance_fee;
    }

    public float getCart_bill_total_delivery_fee() {
        return cart_bill_total_delivery_fee;
    }

    public void setCart_bill_total_delivery_fee(float cart_bill_total_delivery_fee) {
        this.cart_bill_total_delivery_fee = cart_bill_total_delivery_fee;
    }

    public double getCart_bill_to_pay() {
        return cart_bill_to_pay;
    }

    public void setCart_bill_to_pay(double cart_bill_to_pay) {
        this.cart_bill_to_pay = cart_bill_to_pay;
    }

    public PromoCodeModel getPromocode_detail() {
        return promocode_detail;
    }

    public void setPromocode_detail(PromoCodeModel promocode_detail) {
        this.promocode_detail = promocode_detail;
    }

    public List<TaxesDetailModel> getTaxes_detail() {
        return taxes_detail;
    }

    public void setTaxes_detail(List<TaxesDetailModel> taxes_detail) {
        this.taxes_detail = taxes_detail;
    }
}
