/*
 * Extends the branch model with the menus in a cart and the bill for them; both fields are
 * package-private, so other classes in this package can reach them without the getters.
 */
package com.app.model;

import java.util.List;

public class CartBranchModel extends BranchModel {

    List<CartMenuModel> cart_menus;
    BillDetailModel billDetail;

    public List<CartMenuModel> getCart_menus() {
        return cart_menus;
    }

    public void setCart_menus(List<CartMenuModel> cart_menus) {
        this.cart_menus = cart_menus;
    }

    public BillDetailModel getBillDetail() {
        return billDetail;
    }

    public void setBillDetail(BillDetailModel billDetail) {
        this.billDetail = billDetail;
    }
}
