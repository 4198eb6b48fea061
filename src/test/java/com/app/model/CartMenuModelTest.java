/*
 * Checks how a cart line joins option and extra names and formats its prices.
 */
package com.app.model;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CartMenuModelTest {

    @Test
    public void namesAndPriceTexts() {
        CartMenuModel line = new CartMenuModel();
        line.setSelectedExtrasNames("Mint chutney");
        // A blank name list is dropped, so no leading comma appears.
        line.setSelectedAttrsOptionNames(" ");
        assertEquals("Mint chutney", line.getAttributeExtrasName());
        line.setSelectedAttrsOptionNames("Full");
        assertEquals("Full, Mint chutney", line.getAttributeExtrasName());

        line.setCart_item_attributes_price(100f);
        line.setCart_item_extras_price(20.5f);
        line.setCart_item_total_price(340f);
        line.setCart_item_quantity_total_price(680f);
        line.setCart_item_quantity_packing_charges(10f);
        // Whole values print with no decimals; 20.5 prints with two, as "20.50".
        assertEquals("100", line.getAttributesPriceText());
        assertEquals("20.50", line.getExtrasPriceText());
        assertEquals("340", line.getTotalPriceText());
        assertEquals("680", line.getQuantityTotalPriceText());
        assertEquals("10", line.getPackingChargeText());
    }
}
